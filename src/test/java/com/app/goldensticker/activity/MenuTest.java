/*
 * Robolectric tests that drive MainActivity's side menu on the home screen opened by
 * HomeTest.openHome: the drawer, the terms link, the rate link and the share action. Nothing draws
 * during these tests, so settle moves the drawer's slide along by hand. awaitChooser polls for the
 * started chooser and returns the share intent it wraps. resolve registers a handler so that an
 * intent can start once checkActivities is on. The share test runs four phases in order on one
 * activity, and each phase depends on the permission, backend and network state left by the one
 * before it.
 */
package com.app.goldensticker.activity;

import static com.app.goldensticker.AppTestSupport.BACKEND;
import static com.app.goldensticker.AppTestSupport.await;
import static com.app.goldensticker.AppTestSupport.forgetFileProviderRoots;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.app.goldensticker.R;
import com.app.goldensticker.util.Global_App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * Both permissions are granted or denied together. The order here matches the order of the
     * grant results passed to onRequestPermissionsResult.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /** Plays the renderer's part: each frame lets the drawer's slide go on, as drawing does. */
    private static void settle(DrawerLayout drawer) {
        // 60 frames of 16 ms give about 0.96 s of main-looper time. computeScroll then continues
        // the slide each frame; without this the drawer would stop part way and isDrawerOpen would
        // not change.
        for (int frame = 0; frame < 60; frame++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /**
     * The chooser start may come after background work, so this polls for it. It checks that the
     * started intent is a chooser and returns the share intent carried in EXTRA_INTENT.
     */
    private static Intent awaitChooser(MainActivity main) {
        final ShadowActivity shadow = shadowOf(main);
        final Intent[] next = new Intent[1];
        // A one-element array holds the result because the lambda cannot assign a local variable.
        await(() -> (next[0] = shadow.getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, next[0].getAction());
        return next[0].getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * The drawer opens from the menu icon and closes from the close icon. Once reopened, back
     * closes it without finishing the activity.
     */
    @Test
    public void menuButtonOpensTheDrawerAndCloseOrBackClosesIt() {
        MainActivity main = HomeTest.openHome();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        main.findViewById(R.id.imgMenu).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        main.findViewById(R.id.imgCloseMenu).performClick();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        main.findViewById(R.id.imgMenu).performClick();
        settle(drawer);
        // With the drawer open, back is taken by the drawer, which is why isFinishing stays false
        // below.
        main.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(main.isFinishing());
    }

    @Test
    public void termsOpenInTheInAppBrowser() {
        MainActivity main = HomeTest.openHome();
        main.findViewById(R.id.txtMenuTerms).performClick();
        Intent terms = shadowOf(main).getNextStartedActivity();
        assertEquals(InAppBrowserActivity.class.getName(), terms.getComponent().getClassName());
        // The browser is built from the captured intent, so its title and loaded URL come only
        // from what the menu put in that intent.
        InAppBrowserActivity browser = Robolectric.buildActivity(InAppBrowserActivity.class, terms).setup().get();
        assertEquals("الشروط والاحكام", ((TextView) browser.findViewById(R.id.action_bar_title)).getText().toString());
        assertEquals(main.getString(R.string.terms_and_condition_url), shadowOf((WebView) browser.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** Installs an app that handles the intent. */
    private static void resolve(MainActivity main, Intent intent) {
        // The package and class names are arbitrary; only a match for this exact intent matters to
        // the package manager.
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "handler";
        handler.activityInfo.name = "handler.Viewer";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(intent, handler);
    }

    @Test
    public void rateUsOpensTheStoreOrItsWebPage() {
        MainActivity main = HomeTest.openHome();
        // With checkActivities on, starting an intent that nothing resolves fails, so the menu's
        // choice between the store app and its web page plays out as on a device.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Only the web address resolves here, so the menu falls back to the web page.
        resolve(main, new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.app.goldensticker")));
        main.findViewById(R.id.txtMenuRateUS).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.app.goldensticker",
                shadowOf(main).getNextStartedActivity().getData().toString());

        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.app.goldensticker"));
        // Once the market URI also resolves, the same click opens it instead, so the market link
        // is preferred whenever a handler exists.
        resolve(main, market);
        main.findViewById(R.id.txtMenuRateUS).performClick();
        assertEquals(market.getData(), shadowOf(main).getNextStartedActivity().getData());
    }

    /** The chooser shares the picture fetched from the stand-in, with the share message. */
    private static void assertSharesThePicture(MainActivity main) throws Exception {
        Intent share = awaitChooser(main);
        assertEquals(Global_App.msg_Sharemsg, share.getStringExtra(Intent.EXTRA_TEXT));
        try (InputStream picture = main.getContentResolver().openInputStream(share.getParcelableExtra(Intent.EXTRA_STREAM))) {
            // 64 is the side of the square picture that the backend draws for share.jpg, so the
            // width shows that the shared file holds the fetched picture.
            assertEquals(64, BitmapFactory.decodeStream(picture).getWidth());
        }
    }

    /**
     * Native graphics make BitmapFactory decode the real bytes, which gives the width check its
     * meaning.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareAppSharesThePictureOnceStorageIsGrantedAndNeedsAConnection() throws Exception {
        forgetFileProviderRoots();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        MainActivity main = HomeTest.openHome();
        main.findViewById(R.id.txtMenuShareNow).performClick();
        assertSharesThePicture(main);

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        main.findViewById(R.id.txtMenuShareNow).performClick();
        // With storage denied, the click asks for permission with request code 74 instead of
        // sharing.
        assertEquals(74, shadowOf(main).getLastRequestedPermission().requestCode);
        // A denied result only shows a toast. The granted result that follows goes on to share
        // without another click.
        main.onRequestPermissionsResult(74, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("permission denied.", ShadowToast.getTextOfLatestToast());
        main.onRequestPermissionsResult(74, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertSharesThePicture(main);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // While the backend is down the picture cannot be fetched, so the share falls back to
        // plain text with no stream. The finally block restores the backend for later code.
        BACKEND.down = true;
        try {
            main.findViewById(R.id.txtMenuShareNow).performClick();
            Intent text = awaitChooser(main);
            assertEquals("text/plain", text.getType());
            assertNull(text.getParcelableExtra(Intent.EXTRA_STREAM));
        } finally {
            BACKEND.down = false;
        }

        // With no active network, the click shows the no-internet alert instead of sharing.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.findViewById(R.id.txtMenuShareNow).performClick();
        assertEquals(Global_App.msgINTERNET, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
