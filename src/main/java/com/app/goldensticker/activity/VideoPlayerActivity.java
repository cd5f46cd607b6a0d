/*
 * Shows a full-screen, vertically paged list of videos passed in through the intent, starting at
 * the chosen item. A PagerSnapHelper settles the list on one row at a time. When scrolling stops,
 * the first visible row's player is started. When the row holding the playing URL leaves the
 * window, playback is released unless it is full screen. onPause releases every video and
 * onDestroy hands cleanup to the adapter. The static shareImageData builds a target file under
 * external storage and passes the work to ShareVideoAsync, or shares plain text when no path is
 * given.
 */
package com.app.goldensticker.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import com.app.goldensticker.R;
import com.app.goldensticker.adapter.VideoListAdapter;
import com.app.goldensticker.async.ShareVideoAsync;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class VideoPlayerActivity extends AppCompatActivity {

    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the layout is inflated so the window opens without the status bar; the scroll
        // listener sets the same flag again before it starts a video.
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
                android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_video_player);
        recyclerView = findViewById(R.id.rv_video);
        // Falls back to 0, the first item, when the extra is absent.
        int selectedpos = getIntent().getIntExtra("selectedpos", 0);
        // Null when the extra is absent; the list is handed to the adapter unchecked.
        ArrayList selectedVideoList = (ArrayList) getIntent().getSerializableExtra("selectedVideoList");

        // The request is asynchronous, so the list below is set up without waiting for the user's
        // answer; 1 is the request code the result comes back with.
        if (ContextCompat.checkSelfPermission(VideoPlayerActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(VideoPlayerActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }


        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter also receives the selected position, besides the list being scrolled to it
        // below.
        recyclerView.setAdapter(new VideoListAdapter(VideoPlayerActivity.this, selectedVideoList, selectedpos));
        // Jumps without animation, so the chosen video is the first visible row when the screen
        // opens.
        recyclerView.scrollToPosition(selectedpos);

        PagerSnapHelper snapHelper = new PagerSnapHelper();
        // Snapping makes each fling stop with a single row in place, which lets the scroll
        // listener treat the first visible row as the current video.
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                Log.i("this", "is being called Attached " + JZMediaManager.getCurrentUrl());
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                Log.i("this", "is being called detached " + JZMediaManager.getCurrentUrl());
                // Null for a child that has no view with this id; such rows are skipped.
                Jzvd jzvd = view.findViewById(R.id.player);
                // Only the row whose data source holds the URL the media manager is playing
                // triggers a release; other rows leaving the window stop nothing.
                if (jzvd != null && jzvd.jzDataSource.containsTheUrl(JZMediaManager.getCurrentUrl())) {
                    Jzvd currentJzvd = JzvdMgr.getCurrentJzvd();
                    // A full-screen player keeps playing
                    if (currentJzvd != null && currentJzvd.currentScreen != Jzvd.SCREEN_WINDOW_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Acts only once the list is idle, and clicks the start button only of a video that
                // is not already playing, since the button toggles play and pause.
                int position = layoutManager.findFirstVisibleItemPosition();
                Log.i("Current", "Position: " + layoutManager.findFirstVisibleItemPosition());
                View firstChild = layoutManager.findViewByPosition(position);
                if (firstChild != null && newState == RecyclerView.SCROLL_STATE_IDLE
                        && ((Jzvd) firstChild.findViewById(R.id.player)).currentState != Jzvd.CURRENT_STATE_PLAYING) {
                    getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    ((Jzvd) Objects.requireNonNull(layoutManager.findViewByPosition(position)).findViewById(R.id.player)).startButton
                            .performClick();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Returns true when the player library used the press itself, for example to leave full
        // screen, and then the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        // With hasData set, MainActivity is started and this activity finished;
        // super.onBackPressed still runs afterwards.
        if (getIntent().getBooleanExtra("hasData", false)) {
            startActivity(new Intent(VideoPlayerActivity.this, MainActivity.class));
            finish();
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {

        super.onPause();
        // Stops playback when the activity leaves the foreground; the scroll listener only
        // restarts a video after a scroll settles.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null only if no adapter was set; otherwise the adapter's own onDestroy runs after the
        // activity's.
        if (recyclerView.getAdapter() != null) {
            ((VideoListAdapter) recyclerView.getAdapter()).onDestroy();
        }
    }

    public static void shareImageData(Context context, String imgPath, String storeTitle) {
        // A blank path, including one of only spaces, takes the text-only branch.
        if (imgPath.trim().length() > 0) {
            File mainDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                    "/Goldensticker/");

            // Have the object build the directory structure, if needed.
            if (!mainDir.exists()) {
                // The boolean result of mkdirs is ignored here.
                mainDir.mkdirs();
            }
            /*
             * Get the extension of file
             * */
            String extension = "";

            // The last segment after "/" is taken as the file name; for "a/b/pic.jpeg" it is
            // "pic.jpeg".
            String[] spNamePath = imgPath.trim().split("/");

            if (spNamePath[spNamePath.length - 1].contains(".")) {
                // Takes from the last dot, so "pic.jpeg" gives ".jpeg" and "x.tar.gz" gives ".gz";
                // a name without a dot keeps "".
                extension = spNamePath[spNamePath.length - 1].substring(spNamePath[spNamePath.length - 1].lastIndexOf("."));
            }

            // Names without a known image extension get ".png" appended
            String suffix = "";
            if (!extension.equals(".png") && !extension.equals(".jpg") && !extension.equals(".gif")) {
                // Worked case: ".jpeg" is not in the list, so "pic.jpeg" becomes "pic.jpeg.png",
                // while "pic.jpg" stays "pic.jpg".
                suffix = ".png";
            }

            // Only a File path is built here; nothing is created on disk in this method.
            File videoFile = new File(mainDir, spNamePath[spNamePath.length - 1] + suffix);

            // Runs in the background, so this method returns before the share happens; the task
            // gets the target file, the source path and the title text.
            new ShareVideoAsync(context, videoFile, imgPath, storeTitle).execute();
        } else {
            /*
             * Share plain text only
             * */
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // Subject left empty; the title is the whole message.
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                shareIntent.putExtra(Intent.EXTRA_TEXT, storeTitle);
                shareIntent.setType("text/plain");

                // The chooser lets the user pick the receiving app each time instead of a
                // remembered default.
                context.startActivity(Intent.createChooser(shareIntent, "Share"));
            } catch (Exception e) {
                // Any failure starting the chooser is printed and otherwise ignored.
                e.printStackTrace();
            }
        }
    }

}
