/*
 * Checks push handling end to end. Data maps are handed straight to
 * MyFirebaseMessagingService.onMessageReceived, and the posted notifications are read back through
 * Robolectric's shadow NotificationManager. A tap is replayed by taking the intent saved in a
 * notification's content PendingIntent and running it through SplashScreenActivity into
 * MainActivity, which must then start the screen for the message's main category. A token given to
 * onNewToken must reach the backend in the next home request.
 */
package com.app.goldensticker;

import static com.app.goldensticker.AppTestSupport.BACKEND;
import static com.app.goldensticker.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.app.goldensticker.activity.MainActivity;
import com.app.goldensticker.activity.PictogramSpecialActivity;
import com.app.goldensticker.activity.SourceListActivity;
import com.app.goldensticker.activity.SplashScreenActivity;
import com.app.goldensticker.util.Global_App;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Longer than 40 characters, so the shortening of the notification text to its first 40
     * characters can be seen.
     */
    private static final String LONG_TEXT = "Fresh golden cards for Eid are waiting for you in the app now";

    /**
     * Every message uses notification id 71, which is the id the tests look up with
     * getNotification.
     */
    private static Map<String, String> message(String mainCategoryId, String title, String thumb) {
        Map<String, String> data = new HashMap<>();
        data.put("Notification_Id", "71");
        data.put("Notification_Title", title);
        data.put("Notification_Description", LONG_TEXT);
        data.put("Main_Category_Id", mainCategoryId);
        data.put("Category_Id", "11");
        data.put("Sub_Category_Id", "111");
        data.put("Pictogram_Thumb_Image", thumb);
        return data;
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * setupService builds and creates the service, so onMessageReceived runs on an initialised
     * instance, as it would for a real push.
     */
    private static void deliver(Map<String, String> data) {
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage("sender", data));
    }

    /**
     * Starts from the exact intent stored in the notification, so the extras the service put there
     * drive splash and home. The wait on loutMain holds until home has finished loading, and only
     * then has MainActivity started the target screen.
     */
    private static MainActivity openFromTap(Notification notification) {
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashScreenActivity.class.getName(), tap.getComponent().getClassName());
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, tap).setup().get();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        await(() -> main.findViewById(R.id.loutMain).getVisibility() == View.VISIBLE);
        return main;
    }

    /**
     * Reading BACKEND initialises AppTestSupport, which starts the backend and sets the API and
     * proxy properties before any request is made.
     */
    @Test
    public void dataMessagesPostTextOrPictureNotificationsAndEmptyOnesNothing() {
        BACKEND.toString();
        deliver(new HashMap<String, String>());
        assertEquals(0, notifications().size());

        // With an empty title, the notification falls back to Global_App.APPNAME, and its text is
        // cut to the first 40 characters of the description.
        deliver(message("1", "", ""));
        Notification text = notifications().getNotification(71);
        assertEquals(Global_App.APPNAME, text.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(LONG_TEXT.substring(0, 40), text.extras.getString(Notification.EXTRA_TEXT));

        deliver(message("5", "Golden clips", BACKEND.fileUrl("video5001_thumb.png")));
        // The picture notification appears only after the thumbnail has been fetched, so the main
        // looper is run until a second notification exists.
        await(() -> notifications().size() == 2);
        for (Notification notification : notifications().getAllNotifications()) {
            // The text notification is skipped by identity, so only the new picture notification
            // must carry the given title and an EXTRA_PICTURE extra.
            if (notification != text) {
                assertEquals("Golden clips", notification.extras.getString(Notification.EXTRA_TITLE));
                assertTrue(notification.extras.containsKey(Notification.EXTRA_PICTURE));
            }
        }
    }

    /**
     * Main category 1 must open SourceListActivity titled "Images", with the message's category
     * ids. Category 5 must open PictogramSpecialActivity. A later plain launch must start nothing,
     * so the target is not carried over.
     */
    @Test
    public void tappingANotificationOpensItsScreenOnce() {
        BACKEND.toString();
        deliver(message("1", "New Eid cards", ""));
        MainActivity main = openFromTap(notifications().getNotification(71));
        Intent target = shadowOf(main).getNextStartedActivity();
        assertEquals(SourceListActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("Images", target.getStringExtra("title"));
        assertEquals("1", target.getStringExtra("MaincatId"));
        assertEquals("11", target.getStringExtra("catId"));
        assertEquals("111", target.getStringExtra("subCatId"));

        // This message reuses id 71, so getNotification(71) returns the newer notification.
        deliver(message("5", "Golden clips", ""));
        main = openFromTap(notifications().getNotification(71));
        assertEquals(PictogramSpecialActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Built without a tap intent, this MainActivity must start no screen once home has loaded.
        final MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> again.findViewById(R.id.loutMain).getVisibility() == View.VISIBLE);
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void aNewTokenIsSentWithTheNextHomeRequest() {
        BACKEND.toString();
        // The token only has to be kept by the service. It is checked in the Device_id field that
        // BACKEND records for the home request made by the next MainActivity.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-42");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> main.findViewById(R.id.loutMain).getVisibility() == View.VISIBLE);
        assertEquals("token-42", BACKEND.lastFields.get("home").get("Device_id"));
    }
}
