/*
 * Robolectric tests of VideoPlayerActivity as reached from PictogramSpecialActivity, with a Jzvd
 * player running on JZMediaIjkplayer. They cover playing the chosen video and the next one after a
 * scroll, a pull at the top of the list, sharing, queued downloads with their completion
 * notification, and back. Before each test, openPlayer builds the whole path afresh: shared
 * storage, a connected Wi-Fi network, the special list, a click on its first row, and the player
 * set up from the captured intent. The test fields keep the controller for lifecycle calls, the
 * activity, and its video list.
 */
package com.app.goldensticker.activity;

import static com.app.goldensticker.AppTestSupport.BACKEND;
import static com.app.goldensticker.AppTestSupport.await;
import static com.app.goldensticker.AppTestSupport.forgetFileProviderRoots;
import static com.app.goldensticker.AppTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.app.goldensticker.R;
import com.app.goldensticker.util.JZMediaIjkplayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.time.Duration;

import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    /**
     * The controller is kept so that a test can pause the activity.
     */
    private ActivityController<VideoPlayerActivity> controller;
    private VideoPlayerActivity player;
    private RecyclerView videos;

    @Before
    public void openPlayer() {
        // One shared storage holds the public Downloads folder, as on a device.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        forgetFileProviderRoots();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each test starts with an active, connected Wi-Fi network.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The list opens with an empty subCatId.
        Intent intent = new Intent().putExtra("MaincatId", "5").putExtra("catId", "51").putExtra("subCatId", "").putExtra("title", "Special");
        PictogramSpecialActivity special = Robolectric.buildActivity(PictogramSpecialActivity.class, intent).setup().get();
        final RecyclerView list = special.findViewById(R.id.rcList);
        await(() -> list.getAdapter() != null);
        // Clicking btnEdit on the first row starts the player with selectedpos 0.
        row(list, 0).findViewById(R.id.btnEdit).performClick();
        Intent watch = shadowOf(special).getNextStartedActivity();
        assertEquals(0, watch.getIntExtra("selectedpos", -1));
        // hasData is added by the test, and backWithHasDataOpensHome depends on it.
        controller = Robolectric.buildActivity(VideoPlayerActivity.class, watch.putExtra("hasData", true)).setup();
        player = controller.get();
        videos = player.findViewById(R.id.rv_video);
    }

    /** The screen's renderer makes the player's surface available, which starts preparing. */
    private static Jzvd awaitPlaying() {
        await(() -> JzvdMgr.getCurrentJzvd() != null);
        JZMediaManager.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 470);
        await(() -> JzvdMgr.getCurrentJzvd().currentState == Jzvd.CURRENT_STATE_PLAYING);
        assertTrue(JZMediaManager.instance().jzMediaInterface instanceof JZMediaIjkplayer);
        assertTrue(JZMediaManager.instance().jzMediaInterface.isPlaying());
        return JzvdMgr.getCurrentJzvd();
    }

    @Test
    public void watchPlaysTheSelectedVideoAndTheNextOnScroll() {
        Jzvd first = awaitPlaying();
        assertEquals(BACKEND.fileUrl("video5001.mp4"), first.jzDataSource.getCurrentUrl());

        // The saved texture is cleared so that the next surface callback starts preparing the
        // second video, instead of reusing the first one's surface.
        JZMediaManager.savedSurfaceTexture = null;
        videos.smoothScrollToPosition(1);
        // Three seconds of main-looper time let the smooth scroll and the switch of the playing
        // video finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Jzvd second = awaitPlaying();
        assertEquals(BACKEND.fileUrl("video5002.mp4"), second.jzDataSource.getCurrentUrl());

        // Pausing the activity stops playback and leaves no current Jzvd.
        controller.pause();
        await(() -> !JZMediaManager.instance().jzMediaInterface.isPlaying());
        assertEquals(null, JzvdMgr.getCurrentJzvd());
    }

    /** A pull on the first video settles back on it; the settled, playing video is not paused. */
    @Test
    public void pullingTheFirstVideoDownSettlesBackAndKeepsItPlaying() {
        Jzvd first = awaitPlaying();
        long start = SystemClock.uptimeMillis();
        // Down at y 100, moves to 160 and 220, then up at 280, each 10 ms apart and all at x 160.
        // This is a 180 px downward drag on the first item, with nothing above it to scroll to.
        int[] ys = {100, 160, 220, 280};
        for (int i = 0; i < ys.length; i++) {
            // Index 0 is ACTION_DOWN, the last index is ACTION_UP, and the rest are ACTION_MOVE.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            videos.dispatchTouchEvent(MotionEvent.obtain(start, start + 10 * i, action, 160, ys[i], 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Jzvd.CURRENT_STATE_PLAYING, first.currentState);
    }

    @Test
    public void shareSendsTheThumbnailWithTitleAndUrl() throws Exception {
        row(videos, 0).findViewById(R.id.btnShare).performClick();
        final Intent[] chooser = new Intent[1];
        await(() -> (chooser[0] = shadowOf(player).getNextStartedActivity()) != null);
        Intent share = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text is the video title, a newline, then the video URL; the stream is its
        // thumbnail.
        assertEquals("Golden clip one\n" + BACKEND.fileUrl("video5001.mp4"), share.getStringExtra(Intent.EXTRA_TEXT));
        Uri thumb = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(player.getContentResolver().openInputStream(thumb).readAllBytes().length > 0);

        // With the backend failing, the thumbnail cannot be fetched, so the share falls back to
        // plain text with the same title and URL.
        BACKEND.down = true;
        try {
            row(videos, 0).findViewById(R.id.btnShare).performClick();
            await(() -> (chooser[0] = shadowOf(player).getNextStartedActivity()) != null);
            share = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("text/plain", share.getType());
            assertEquals("Golden clip one\n" + BACKEND.fileUrl("video5001.mp4"), share.getStringExtra(Intent.EXTRA_TEXT));
        } finally {
            BACKEND.down = false;
        }
    }

    @Test
    public void downloadQueuesIntoGoldenstickerAndNotifiesWhenAllComplete() {
        row(videos, 0).findViewById(R.id.btndownload).performClick();
        // The scroll brings row 1 into the list before its download button is clicked.
        videos.scrollToPosition(1);
        row(videos, 1).findViewById(R.id.btndownload).performClick();
        DownloadManager downloads = (DownloadManager) player.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(2, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        // The file lands in Goldensticker under the public Downloads folder. This relies on the
        // external storage root set in openPlayer.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Goldensticker/video5001.mp4"),
                new File(shadowOf(request).getDestination().getPath()));
        NotificationManager notifications = (NotificationManager) player.getSystemService(Context.NOTIFICATION_SERVICE);

        // Ids 0 and 1 are the two requests in the order they were queued. After the first
        // completion no notification is posted; after the second, all are complete and "Download
        // Complete" is shown.
        player.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(notifications).size());
        player.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 1L));
        shadowOf(Looper.getMainLooper()).idle();
        Notification done = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Download Complete", shadowOf(done).getContentText());
    }

    @Test
    public void backWithHasDataOpensHome() {
        // With hasData set, back opens MainActivity and finishes the player.
        player.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        assertTrue(player.isFinishing());
        assertFalse(JZMediaManager.instance().jzMediaInterface == null);
    }
}
