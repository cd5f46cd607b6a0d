/*
 * Opens each list screen with the extras its callers pass and checks how many rows the backend
 * gives it, what the rows show, and the intent each tap starts. It covers main categories,
 * subcategories, sources, the language tabs, special clips, notifications and sticker packs, plus
 * the no-data and server-error cases. Screens are built with Robolectric, and lists count as
 * loaded once their adapter is set.
 */
package com.app.goldensticker.activity;

import static com.app.goldensticker.AppTestSupport.BACKEND;
import static com.app.goldensticker.AppTestSupport.await;
import static com.app.goldensticker.AppTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.goldensticker.R;
import com.app.goldensticker.fragment.AllFragment;
import com.app.goldensticker.fragment.EnglishFragment;
import com.app.goldensticker.fragment.GujratiFragment;
import com.app.goldensticker.fragment.HindiFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /**
     * Extras are given as key, value pairs; an odd number of strings throws
     * ArrayIndexOutOfBoundsException on the missing value.
     */
    private static <T extends Activity> T open(Class<T> screen, String... extras) {
        BACKEND.toString();
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static RecyclerView loadedList(final Activity activity) {
        final RecyclerView list = activity.findViewById(R.id.rcList);
        await(() -> list.getAdapter() != null);
        return list;
    }

    /**
     * Lays the list out first so the row exists, then clicks the view with the given id and
     * returns the intent the screen started.
     */
    private static Intent tap(Activity activity, RecyclerView list, int position, int id) {
        row(list, position).findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The extra's key doubles as the assertion message, so a failure names the extra that differs.
     */
    private static void assertIntent(Intent intent, Class<?> screen, String... extras) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        for (int i = 0; i < extras.length; i += 2) assertEquals(extras[i], extras[i + 1], intent.getStringExtra(extras[i]));
    }

    @Test
    public void mainCategoryListsCategoriesAndRoutesTaps() {
        // In main category 1, "Eid" opens a CategoryListActivity, while "Ramadan" goes straight to
        // its sources with subCatId "0". The WhatsApp image stays hidden here.
        MainCategoryActivity images = open(MainCategoryActivity.class, "catId", "1", "title", "الصور");
        RecyclerView list = loadedList(images);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, images.findViewById(R.id.imgWhatsapp).getVisibility());
        assertEquals("Eid", ((TextView) row(list, 0).findViewById(R.id.txtTitle)).getText().toString());
        assertIntent(tap(images, list, 0, R.id.loutMain), CategoryListActivity.class, "catId", "11", "title", "Eid");
        assertIntent(tap(images, list, 1, R.id.loutMain), SourceListActivity.class,
                "subCatId", "0", "catId", "12", "MaincatId", "1", "title", "Ramadan");

        // Main category 5 shows the WhatsApp image and sends its rows to PictogramSpecialActivity
        // with an empty subCatId.
        MainCategoryActivity special = open(MainCategoryActivity.class, "catId", "5", "title", "Special");
        list = loadedList(special);
        assertEquals(View.VISIBLE, special.findViewById(R.id.imgWhatsapp).getVisibility());
        assertIntent(tap(special, list, 0, R.id.loutMain), PictogramSpecialActivity.class,
                "subCatId", "", "catId", "51", "MaincatId", "5", "title", "Golden clips");

        MainCategoryActivity quotes = open(MainCategoryActivity.class, "catId", "4", "title", "Quotes");
        final ImageView failed = row(loadedList(quotes), 1).findViewById(R.id.imgCat);
        // Row 1's image ends with scale type CENTER_INSIDE and still has a drawable set.
        await(() -> failed.getScaleType() == ImageView.ScaleType.CENTER_INSIDE);
        assertNotNull(failed.getDrawable());
    }

    @Test
    public void categoryListShowsSubCategoriesAndOpensTheirSources() {
        // The screen is not given a main category id in its intent, yet the MaincatId it forwards
        // must be "1", the value of this static.
        MainCategoryActivity.catId = "1";
        CategoryListActivity screen = open(CategoryListActivity.class, "catId", "11", "title", "Eid");
        RecyclerView list = loadedList(screen);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Eid night", ((TextView) row(list, 1).findViewById(R.id.txtTitle)).getText().toString());
        assertIntent(tap(screen, list, 1, R.id.loutMain), SourceListActivity.class,
                "subCatId", "112", "catId", "11", "MaincatId", "1", "title", "Eid night");
    }

    @Test
    public void sourceListShowsMatchingSourcesOrNoData() {
        // An empty subCatId still yields the two sources of category 11.
        SourceListActivity images = open(SourceListActivity.class, "MaincatId", "1", "catId", "11", "subCatId", "", "title", "Eid");
        RecyclerView list = loadedList(images);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Edit & Share", ((Button) row(list, 0).findViewById(R.id.btnEdit)).getText().toString());
        final View loaded = row(list, 0);
        // Once row 0 has loaded, its Edit button is hidden.
        await(() -> loaded.findViewById(R.id.btnEdit).getVisibility() == View.GONE);
        // Clearing the row's Pictogram_Source and binding the row again makes the button visible,
        // so its visibility follows that field.
        AllFragment.data.get(0).setPictogram_Source("");
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(list.findViewHolderForAdapterPosition(0), 0);
        assertEquals(View.VISIBLE, loaded.findViewById(R.id.btnEdit).getVisibility());

        // Main category 2 labels its button "Edit" instead of "Edit & Share".
        SourceListActivity frames = open(SourceListActivity.class, "MaincatId", "2", "catId", "", "subCatId", "", "title", "Frame");
        list = loadedList(frames);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Edit", ((Button) row(list, 1).findViewById(R.id.btnEdit)).getText().toString());

        final SourceListActivity none = open(SourceListActivity.class, "MaincatId", "1", "catId", "99", "subCatId", "", "title", "None");
        // The list and the no-data message are looked up inside R.id.viewpager, where this
        // screen's list lives.
        final View message = none.findViewById(R.id.viewpager).findViewById(R.id.txtNoDataMessage);
        await(() -> message.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.viewpager).findViewById(R.id.rcList).getVisibility());
    }

    /**
     * commitNow makes the fragment's view exist at once, before the static getData call fills its
     * list. The fragment is added over the screen's content.
     */
    private static void assertTabShows(SourceListActivity screen, Fragment tab, Runnable getData, int count) {
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        getData.run();
        final RecyclerView list = tab.getView().findViewById(R.id.rcList);
        await(() -> list.getAdapter() != null);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(count, list.getAdapter().getItemCount());
        assertEquals(View.GONE, tab.getView().findViewById(R.id.loutNoData).getVisibility());
    }

    @Test
    public void languageTabsShowTheSourcesOfTheirLanguage() {
        // Empty ids make page 1 of each language tab show one Gujarati source, one Hindi source
        // and eight English ones.
        final SourceListActivity screen = open(SourceListActivity.class, "MaincatId", "", "catId", "", "subCatId", "", "title", "All");
        assertTabShows(screen, new GujratiFragment(), () -> GujratiFragment.getData(screen, 1), 1);
        assertTabShows(screen, new HindiFragment(), () -> HindiFragment.getData(screen, 1), 1);
        assertTabShows(screen, new EnglishFragment(), () -> EnglishFragment.getData(screen, 1), 8);
    }

    @Test
    public void specialListShowsWatchRowsOrNoDataPanel() {
        PictogramSpecialActivity screen = open(PictogramSpecialActivity.class, "MaincatId", "5", "catId", "51", "subCatId", "", "title", "Special");
        RecyclerView list = loadedList(screen);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Watch", ((Button) row(list, 0).findViewById(R.id.btnEdit)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.loutNoData).getVisibility());
        final View clip = row(list, 1);
        // Once row 1 has loaded, its button is hidden, and the banner is tapped instead.
        await(() -> clip.findViewById(R.id.btnEdit).getVisibility() == View.GONE);
        Intent watch = tap(screen, list, 1, R.id.imgBanner);
        assertIntent(watch, VideoPlayerActivity.class);
        // The player receives the tapped row's position as an int extra.
        assertEquals(1, watch.getIntExtra("selectedpos", -1));

        // Category 99 has no clips, so the no-data panel and its message show and the list is
        // hidden.
        final PictogramSpecialActivity none = open(PictogramSpecialActivity.class, "MaincatId", "5", "catId", "99", "subCatId", "", "title", "Special");
        await(() -> none.findViewById(R.id.txtNoDataMessage).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, none.findViewById(R.id.loutNoData).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.rcList).getVisibility());
    }

    @Test
    public void notificationListOpensTheScreenOfEachMainCategory() {
        NotificationListActivity screen = open(NotificationListActivity.class);
        RecyclerView list = loadedList(screen);
        assertEquals("New Eid cards", ((TextView) row(list, 0).findViewById(R.id.txtTitle)).getText().toString());
        assertIntent(tap(screen, list, 0, R.id.loutMain), SourceListActivity.class,
                "subCatId", "111", "catId", "11", "MaincatId", "1", "title", "Images");
        // subCatId is not checked for the special category row.
        assertIntent(tap(screen, list, 1, R.id.loutMain), PictogramSpecialActivity.class,
                "catId", "51", "MaincatId", "5", "title", "Goldensticker Special");

        // emptyList makes the backend answer the NotificationList request with no items; it is
        // cleared in the finally block because BACKEND is shared.
        BACKEND.emptyList = "NotificationList";
        try {
            final NotificationListActivity none = open(NotificationListActivity.class);
            await(() -> none.findViewById(R.id.txtNoDataMessage).getVisibility() == View.VISIBLE);
            assertEquals("No data found", ((TextView) none.findViewById(R.id.txtNoDataMessage)).getText().toString());
        } finally {
            BACKEND.emptyList = null;
        }
    }

    @Test
    public void stickerPacksShowInAGridAndOpenTheirStickers() {
        StickerPackListActivity packs = open(StickerPackListActivity.class, "title", "الملصقات");
        RecyclerView list = loadedList(packs);
        // The packs are laid out four to a row.
        assertEquals(4, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(2, list.getAdapter().getItemCount());
        Intent details = tap(packs, list, 0, R.id.loutMain);
        // The pack id travels under the key "pcakId", spelled as the screen reads it.
        assertIntent(details, StickerPackDetailsActivity.class, "pcakId", "301", "title", "Golden greetings");

        StickerPackDetailsActivity pack = Robolectric.buildActivity(StickerPackDetailsActivity.class, details).setup().get();
        RecyclerView stickers = loadedList(pack);
        assertEquals(4, stickers.getAdapter().getItemCount());
        // The total count text is built from the number of stickers in the pack.
        assertEquals("4 Stickers", ((TextView) pack.findViewById(R.id.txtTotalCount)).getText().toString());
    }

    @Test
    public void errorStatusShowsTheServersMessage() {
        // Category 9 gets an error status, and the dialog must show the message text the server
        // sent.
        open(MainCategoryActivity.class, "catId", "9", "title", "None");
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("No data found", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
