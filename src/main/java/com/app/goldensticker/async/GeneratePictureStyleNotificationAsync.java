/*
 * Posts a notification that carries a downloaded picture. doInBackground fetches and decodes the
 * image at imageUrl on a worker thread. onPostExecute then builds and shows the notification on
 * the main thread. Tapping it starts SplashScreenActivity in a fresh task with payload as the
 * "bundle" extra. If the download fails, picture is null and the notification is still posted,
 * without the image.
 */
package com.app.goldensticker.async;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.AsyncTask;
import android.os.Build;

import com.app.goldensticker.R;
import com.app.goldensticker.activity.SplashScreenActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.Random;

/**
 * Downloads the notification's picture off the main thread, then posts a big-picture notification
 * whose tap opens the splash screen with the payload, as the text notification does.
 */
public class GeneratePictureStyleNotificationAsync extends AsyncTask<String, Void, Bitmap> {
    private final Context context;
    private final String title, message, imageUrl, payload;

    public GeneratePictureStyleNotificationAsync(Context context, String title, String message, String imageUrl, String payload) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.imageUrl = imageUrl;
        this.payload = payload;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        // The URL comes from the constructor; arguments passed to execute are not read.
        try (InputStream input = new URL(imageUrl).openStream()) {
            return BitmapFactory.decodeStream(input);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap picture) {
        super.onPostExecute(picture);
        Intent intent = new Intent(context, SplashScreenActivity.class);
        intent.putExtra("bundle", payload);
        // NEW_TASK allows starting the activity from a non-activity context, and CLEAR_TASK drops
        // the app's existing activity stack first.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // A random id in 0..499 is both the PendingIntent request code and the notification id.
        // Each post thus usually gets its own entry, but two posts that draw the same number
        // replace each other.
        int notificationId = new Random().nextInt(500);
        // CANCEL_CURRENT cancels an earlier PendingIntent with the same request code, so the tap
        // carries this post's payload.
        PendingIntent pending = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(pending)
                .setAutoCancel(true)
                .setLargeIcon(picture)
                .setPriority(Notification.PRIORITY_HIGH)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setStyle(new Notification.BigPictureStyle().bigPicture(picture).setSummaryText(message));
        // Android 8 and later require a channel. The same channel id is created again on each
        // post.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("channel_01", "Playback Notification", NotificationManager.IMPORTANCE_HIGH);
            // The channel's sound is cleared. On Android 8 and later the channel's setting takes
            // precedence over the builder's setSound.
            channel.setSound(null, null);
            nm.createNotificationChannel(channel);
            builder.setChannelId("channel_01");
        }
        nm.notify(notificationId, builder.build());
    }
}
