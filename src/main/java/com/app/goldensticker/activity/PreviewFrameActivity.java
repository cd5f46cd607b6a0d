/*
 * Previews one picture and lets the user share it or copy it to a folder on external storage.
 * onCreate builds a custom header, reads the picture path from the "image" extra, starts loading
 * an interstitial ad and shows the picture. The share button sends the file through a chooser. The
 * download button calls savefile, which shows the ad if it is ready, copies the file under a new
 * random name and asks the media scanner to index it. compoundPath is read once in onCreate and
 * used by both buttons.
 */
package com.app.goldensticker.activity;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.app.goldensticker.R;
import com.app.goldensticker.util.Global_App;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public class PreviewFrameActivity extends AppCompatActivity {
    private ImageView mDisplayImageView;
    private RelativeLayout loutShare;
    private RelativeLayout loutDownload;
    /**
     * Holds either a plain file path or a file URI string; both buttons pass it through Uri.parse.
     */
    private String compoundPath = "";
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_frame);

        // setHeaderView relies on getSupportActionBar, so the toolbar is installed as the action
        // bar before it runs.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setHeaderView();

        mDisplayImageView = findViewById(R.id.iv_dis);
        loutShare = findViewById(R.id.loutShare);
        loutDownload = findViewById(R.id.loutDownload);
        compoundPath = getIntent().getStringExtra("image");

        // Loaded once per screen. savefile shows the ad only if loading has finished by then, and
        // the save goes ahead either way.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admoob_interestial));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        // TextUtils.isEmpty also covers a missing extra, so a null or empty path leaves the image
        // view as the layout set it.
        if (!TextUtils.isEmpty(compoundPath)) {
            mDisplayImageView.setImageURI(Uri.parse(compoundPath));
        }

        loutShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                    sharingIntent.setType("image/*");
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        sharingIntent.addFlags(
                                Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        uri = FileProvider.getUriForFile(
                                getApplicationContext(),
                                getPackageName(),
                                new File(Uri.parse(compoundPath).toString()));

                    } else {
                        uri = Uri.parse(compoundPath);
                    }
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, Global_App.msg_Sharemsg);
                    // The chooser is always shown. Any exception is only logged, such as
                    // FileProvider rejecting a path outside its configured roots.
                    startActivity(Intent.createChooser(sharingIntent, "مشاركة"));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        loutDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savefile(Uri.parse(compoundPath));
            }
        });

    }
    /**
     * The ad is shown before any file work, whether or not the copy then succeeds.
     */
    void savefile(Uri sourceuri) {
        showInterstial();
        // The result of mkdirs is not checked; if the folder cannot be made, the FileOutputStream
        // fails and the save reports that it failed.
        File directory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/goldensticker/");
        if (!directory.exists()) {
            directory.mkdirs(); // make directory if not exist
        }

        String sourceFilename = sourceuri.getPath();
        // A random number from 999 to 9999 gives 9001 possible names; a name that is already taken
        // is drawn again, so no earlier picture is overwritten.
        String destinationFilename;
        do {
            // Names look like Pic_4821.png inside the same goldensticker folder created above.
            destinationFilename = Environment.getExternalStorageDirectory().getPath() + File.separatorChar + "goldensticker/Pic_" + getRandomNumber(999, 9999) + ".png";
        } while (new File(destinationFilename).exists());
        Log.v("AAAAAAAA", "" + destinationFilename + "");
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;

        try {
            bis = new BufferedInputStream(new FileInputStream(sourceFilename));
            bos = new BufferedOutputStream(new FileOutputStream(destinationFilename, false));
            // Copies in 1 KB chunks. read returns -1 only at end of stream, and the last chunk may
            // be shorter than 1024, so only len bytes are written each time.
            byte[] buf = new byte[1024];
            int len;
            while ((len = bis.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "فشل التحميل", Toast.LENGTH_SHORT).show();
            return;
        } finally {
            // Both streams are closed even after a failure. Closing bos also flushes its buffer,
            // so the final bytes reach the file only at this point.
            try {
                if (bis != null) bis.close();
                if (bos != null) bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only when the copy succeeded; a failed copy shows its own toast and returns above.
        Toast.makeText(this, "تحميل ناجح", Toast.LENGTH_SHORT).show();
        // The scan makes the new file visible in gallery apps; its callback runs off the main
        // thread, so its toast is posted to the UI thread.
        MediaScannerConnection.scanFile(this,
                new String[]{new File(destinationFilename).toString()},
                null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(PreviewFrameActivity.this, "Download successful", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                });
    }

    private void showInterstial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Inclusive on both ends. For 999 and 9999, nextInt(9001) gives 0 to 9000, and adding 999
     * yields 999 to 9999.
     */
    private int getRandomNumber(int min, int max) {

        Random random = new Random();
        return random.nextInt((max - min) + 1) + min;
    }


    /**
     * Must run after the toolbar is set as the action bar. It fills R.layout.actionbar_frame with
     * two fixed labels and a back button, and hides the right-side group.
     */
    public void setHeaderView() {
        LayoutInflater mInflater = LayoutInflater.from(this);

        View customView = mInflater.inflate(R.layout.actionbar_frame, null);

        ImageView imgNavigation = customView.findViewById(R.id.imgNavigation);
        TextView txtTitle = customView.findViewById(R.id.txtTitle);
        TextView actionBarTitle = customView.findViewById(R.id.action_bar_title);
        txtTitle.setText("Save");
        actionBarTitle.setText("تحميل  & مشاركة");

        LinearLayout loutRight = customView.findViewById(R.id.loutRight);
        loutRight.setVisibility(View.GONE);
        imgNavigation.setImageResource(R.drawable.icon_back);

        getSupportActionBar().setCustomView(customView);

        imgNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
