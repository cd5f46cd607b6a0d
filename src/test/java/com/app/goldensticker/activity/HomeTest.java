/*
 * Checks the home screen against the backend: the launcher path through splash, the slider, the
 * item counts of the five home rows, the notification badge and the progress bars. It also checks
 * where each "more" link and section header leads, and that an unreachable backend ends in a
 * service error dialog that closes home. Because BACKEND is shared by all tests, a test that sets
 * its down flag clears it again.
 */
package com.app.goldensticker.activity;

import static com.app.goldensticker.AppTestSupport.BACKEND;
import static com.app.goldensticker.AppTestSupport.await;
import static com.app.goldensticker.AppTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.goldensticker.R;
import com.app.goldensticker.util.AddsClass;
import com.app.goldensticker.util.Global_App;
import com.app.goldensticker.util.RoundedLetterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Clears BACKEND.down first, in case an earlier test left the backend failing. The wait on
     * loutMain holds until the home data has been shown.
     */
    static MainActivity openHome() {
        BACKEND.down = false;
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        await(() -> main.findViewById(R.id.loutMain).getVisibility() == View.VISIBLE);
        return main;
    }

    /**
     * Throws if the row's adapter has not been set yet.
     */
    private static int rows(MainActivity main, int id) {
        return ((RecyclerView) main.findViewById(id)).getAdapter().getItemCount();
    }

    private static Intent click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * MainCategoryActivity receives the main category id in catId. The list screens receive it in
     * MaincatId, with catId and subCatId empty. A null id skips the id checks, as the sticker
     * screens take none.
     */
    private static void assertOpens(Intent intent, Class<?> screen, String mainCatId, String title) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
        if (screen == MainCategoryActivity.class) {
            assertEquals(mainCatId, intent.getStringExtra("catId"));
        } else if (mainCatId != null) {
            assertEquals(mainCatId, intent.getStringExtra("MaincatId"));
            assertEquals("", intent.getStringExtra("catId"));
            assertEquals("", intent.getStringExtra("subCatId"));
        }
    }

    /**
     * Idling three seconds of main-looper time moves the three-page slider from page 0 to page 1.
     * The row counts and the badge value "2" are what the backend serves for home.
     */
    @Test
    public void launcherOpensHomeFilledFromBackend() {
        MainActivity main = openHome();
        ViewPager pager = main.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, pager.getCurrentItem());
        ViewGroup dots = main.findViewById(R.id.dots_indicator);
        assertTrue(dots.getChildCount() > 0);
        assertEquals(3, rows(main, R.id.rcImageList));
        assertEquals(2, rows(main, R.id.rcVideoList));
        assertEquals(2, rows(main, R.id.rcQuatesList));
        assertEquals(2, rows(main, R.id.rcStickerList));
        assertEquals(3, rows(main, R.id.rcSpecialList));
        assertEquals("2", ((RoundedLetterView) main.findViewById(R.id.txtCountNotification)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.probr).getVisibility());
        // The first slider page and the first image row each hide their own progress bar once
        // their picture has loaded, so both are awaited.
        await(() -> pager.getChildAt(0).findViewById(R.id.probr).getVisibility() == View.GONE);
        final View image = row(main.findViewById(R.id.rcImageList), 0);
        await(() -> image.findViewById(R.id.probr).getVisibility() == View.GONE);
    }

    @Test
    public void moreLinksAndSectionHeadersOpenTheirScreens() {
        MainActivity main = openHome();
        // The anonymous AddsClass counts displayAddView calls instead of showing ads, so the test
        // can see which taps show an ad.
        final int[] adsShown = {0};
        main.addsClass = new AddsClass(main) {
            @Override
            public void displayAddView() {
                adsShown[0]++;
            }
        };
        assertOpens(click(main, R.id.txtImagesMore), SourceListActivity.class, "1", "الصور");
        assertOpens(click(main, R.id.txtVideosMore), SourceListActivity.class, "2", "Frame");
        assertOpens(click(main, R.id.txtQuatesMore), SourceListActivity.class, "4", "Quotes");
        assertOpens(click(main, R.id.txtSpecialMore), PictogramSpecialActivity.class, "5", "Goldensticker Special");
        assertOpens(click(main, R.id.txtStickrsMore), StickerPackListActivity.class, null, "الملصقات");
        // The five "more" links open their lists without an ad.
        assertEquals(0, adsShown[0]);
        assertOpens(click(main, R.id.loutImage), MainCategoryActivity.class, "1", "الصور");
        // The first section header shows one ad, and the count stays at 1 through all the taps
        // that follow.
        assertEquals(1, adsShown[0]);
        assertOpens(click(main, R.id.loutVideo), MainCategoryActivity.class, "2", "Frame");
        assertOpens(click(main, R.id.loutQuates), MainCategoryActivity.class, "4", "Quotes");
        assertOpens(click(main, R.id.loutSpecial), MainCategoryActivity.class, "5", "Goldensticker Special");
        // The sticker header's title comes from the string resource, while the sticker "more" link
        // above passes the text literally.
        assertOpens(click(main, R.id.loutSticker), StickerPackListActivity.class, null, main.getString(R.string.title_activity_sticker_pack_list));
        assertEquals(NotificationListActivity.class.getName(), click(main, R.id.loutNotification).getComponent().getClassName());
        assertEquals(1, adsShown[0]);
    }

    @Test
    public void unreachableBackendShowsServiceErrorAndClosesHome() {
        // The flag is cleared in the finally block because BACKEND is static and shared by later
        // tests.
        BACKEND.down = true;
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(Global_App.msg_Service_Error, shadowOf(dialog).getMessage().toString());
            // Home stays open while the dialog is up and finishes only after its positive button
            // is pressed and the looper has run.
            assertFalse(main.isFinishing());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(main.isFinishing());
        } finally {
            BACKEND.down = false;
        }
    }
}
