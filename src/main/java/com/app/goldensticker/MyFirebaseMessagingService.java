/*
 * Turns Firebase Cloud Messaging data messages into system notifications and keeps the device's
 * messaging token registered. onMessageReceived hands the data map to handleDataMessage, which
 * copies nine known keys into a JSON payload, setting missing values to empty strings.
 * generateNotification then parses that payload back to pick an id, title, text and image.
 * Payloads with no image, or image "0", are posted here as big-text notifications, and the rest go
 * to GeneratePictureStyleNotificationAsync. The text fields and notificationid are instance fields
 * overwritten on every message, and tapping a notification opens SplashScreenActivity with the
 * payload string under the "bundle" extra.
 */
package com.app.goldensticker;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.util.Log;

import com.app.goldensticker.activity.SplashScreenActivity;
import com.app.goldensticker.async.GeneratePictureStyleNotificationAsync;
import com.app.goldensticker.util.Global_App;
import com.app.goldensticker.util.Utility;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "AAAAAAA";
    /**
     * Holds the payload for the latest message and is rebuilt from scratch on each
     * handleDataMessage call.
     */
    private JSONObject jsonObject;
    /**
     * Working values for the message being shown, set in generateNotification; contenttext holds a
     * preview of message of at most 40 characters.
     */
    private String image = "", message = "", title = "", contenttext = "";
    /**
     * Starts at 123 but is replaced on each message, either by the parsed Notification_Id or by a
     * random value from 0 to 499.
     */
    private int notificationid = 123;

    /**
     * Used only by the Jelly Bean and newer branch; the older branch builds into a local variable
     * of the same name.
     */
    private Notification notification = null;


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.v(TAG, "From: " + remoteMessage.getFrom());
        // Only data messages with at least one entry are handled; a message with just a
        // notification section produces nothing here.
        if (remoteMessage.getData().size() > 0) {
            handleDataMessage(remoteMessage.getData());
        }
    }
    private void handleDataMessage(Map<String, String> map) {

        String main_category_id = map.get("Main_Category_Id");
        String notification_description = map.get("Notification_Description");
        String notification_title = map.get("Notification_Title");
        String pictogram_source = map.get("Pictogram_Source");
        String pictogram_thumb_image = map.get("Pictogram_Thumb_Image");
        String category_id = map.get("Category_Id");
        String language_id = map.get("Language_Id");
        String sub_category_id = map.get("Sub_Category_Id");
        String nid = map.get("Notification_Id");
        try {

            // Each of the nine keys is always written, with "" for an absent value, so the
            // getString calls in generateNotification find every key present.
            jsonObject = new JSONObject();
            if (pictogram_thumb_image != null) {
                jsonObject.put("Pictogram_Thumb_Image", pictogram_thumb_image);
            }else {
                jsonObject.put("Pictogram_Thumb_Image", "");
            }
            if (notification_title != null) {
                jsonObject.put("Notification_Title", notification_title);
            }else {
                jsonObject.put("Notification_Title", "");
            }
            if (notification_description != null) {
                jsonObject.put("Notification_Description", notification_description);
            }else {
                jsonObject.put("Notification_Description", "");
            }
            if (main_category_id != null) {
                jsonObject.put("Main_Category_Id", main_category_id);
            }else {
                jsonObject.put("Main_Category_Id", "");
            }
            if (sub_category_id != null) {
                jsonObject.put("Sub_Category_Id", sub_category_id);
            }else {
                jsonObject.put("Sub_Category_Id", "");
            }
            if (pictogram_source != null) {
                jsonObject.put("Pictogram_Source", pictogram_source);
            }else {
                jsonObject.put("Pictogram_Source", "");
            }
            if (language_id != null) {
                jsonObject.put("Language_Id", language_id);
            }else {
                jsonObject.put("Language_Id", "");
            }
            if (category_id != null) {
                jsonObject.put("Category_Id", category_id);
            }else {
                jsonObject.put("Category_Id", "");
            }
            if (nid != null) {
                jsonObject.put("Notification_Id", nid);
            }else {
                jsonObject.put("Notification_Id", "");
            }

            // Passes a string rather than the object because the same text goes into the launch
            // intent and the async task.
            generateNotification(getBaseContext(), jsonObject.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewToken(String token) {
        Log.v("AAAAAA", "token=> " + token);
        // The success listener is empty, so the subscription result is not acted on.
        FirebaseMessaging.getInstance().subscribeToTopic("global")
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                    }
                });

        // Stored through Utility so other code can read the latest token.
        Utility.setFCMtoken(getBaseContext(), token);

    }


    private void generateNotification(final Context context, String payload) {
        PendingIntent pending = null;
        Intent intent = new Intent(context, SplashScreenActivity.class);
        intent.putExtra("bundle", payload);
        // A service has no task of its own, so NEW_TASK is needed to start an activity; CLEAR_TASK
        // makes the splash screen the only activity in that task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            // Notification_Id must be an integer string, so "42" gives id 42. A blank id falls
            // back to a random id, which means two blank-id messages usually post as separate
            // notifications.
            if (new JSONObject(payload).getString("Notification_Id") != null &&
                    new JSONObject(payload).getString("Notification_Id").trim().length() > 0) {
                notificationid = Integer.parseInt(new JSONObject(payload).getString("Notification_Id"));
            } else {
                notificationid = new Random().nextInt(500);
            }
            // The id is also the request code, and FLAG_CANCEL_CURRENT replaces an earlier
            // PendingIntent with the same id, so a tap delivers the newest payload.
            pending = PendingIntent.getActivity(context, notificationid, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        } catch (JSONException e) {
            e.printStackTrace();

        }
        try {
            image = new JSONObject(payload).getString("Pictogram_Thumb_Image").trim();
            title = new JSONObject(payload).getString("Notification_Title").trim();
            message = new JSONObject(payload).getString("Notification_Description").trim();

            // An empty title is replaced with the app name, both here and in the picture
            // notification.
            if (title.trim().length() == 0) {
                title = Global_App.APPNAME;
            }

            // "0" or an empty value means there is no picture, so a text notification is posted
            // directly; any other value is handed to the async task as the image.
            if (image.equalsIgnoreCase("0") || image.equalsIgnoreCase("")) {

                // Worked example: a 55-character message gives its first 40 characters as
                // contenttext, while the full text still shows through BigTextStyle when expanded.
                if (message.trim().length() > 40) {
                    contenttext = message.substring(0, 40);
                } else {
                    contenttext = message;
                }

                //Large icon
                Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);

                // Before Jelly Bean, getNotification is used because build is not available, and
                // no large icon, priority or style is set.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    Notification notification = new Notification.Builder(this)
                            .setContentTitle(title)
                            .setContentText(contenttext)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentIntent(pending)
                            .setAutoCancel(true)
                            .getNotification();

                    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    notificationManager.notify(notificationid, notification);
                } else {
                    NotificationManager nm = (NotificationManager) getApplicationContext()
                            .getSystemService(Context.NOTIFICATION_SERVICE);


                    // From Android O every notification must name a channel; each message
                    // re-registers the same "channel_01" id.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                        String NOTIFICATION_CHANNEL_ID = "channel_01";
                        String NOTIFICATION_CHANNEL_NAME = "Playback Notification";

                        int importance = NotificationManager.IMPORTANCE_HIGH;

                        NotificationChannel mChannel = new NotificationChannel(
                                NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, importance);
                        // On O and newer, sound is taken from the channel, and this channel has
                        // none, so the builder's setSound below has no effect there.
                        mChannel.setSound(null, null);

                        nm.createNotificationChannel(mChannel);

                        notification = new Notification.Builder(getApplicationContext())
                                .setSmallIcon(R.mipmap.ic_launcher)
                                .setContentText(contenttext)
                                .setContentIntent(pending)
                                .setAutoCancel(true)
                                .setLargeIcon(icon)
                                .setPriority(Notification.PRIORITY_HIGH)
                                .setChannelId(NOTIFICATION_CHANNEL_ID)
                                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                                .setStyle(new Notification.BigTextStyle().bigText(message))
                                .setContentTitle(title)
                                .build();

                    } else {
                        notification = new Notification.Builder(getApplicationContext())
                                .setSmallIcon(R.mipmap.ic_launcher)
                                .setContentText(contenttext)
                                .setContentIntent(pending)
                                .setAutoCancel(true)
                                .setLargeIcon(icon)
                                .setPriority(Notification.PRIORITY_HIGH)
                                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                                .setStyle(new Notification.BigTextStyle().bigText(message))
                                .setContentTitle(title)
                                .build();
                    }
                    // getSystemService may return null, and posting is skipped in that case.
                    if (null != nm) {
                        nm.notify(notificationid, notification);
                    }

                }
            } else {
                // Receives the title after trimming and the app-name fallback, the trimmed message
                // and image, and the full payload for its tap intent.
                new GeneratePictureStyleNotificationAsync(context, title, message, image, payload).execute();
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }

    }

}
