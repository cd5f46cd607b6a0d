/*
 * Runs in three AsyncTask steps: onPreExecute shows a blocking progress dialog on the UI thread,
 * doInBackground streams the URL into the file on a worker thread, and onPostExecute dismisses the
 * dialog back on the UI thread. The steps pass no result object between them, so whether the file
 * exists after doInBackground is the only sign of success.
 */
package com.app.goldensticker.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.app.goldensticker.activity.EditImageActivity;
import com.app.goldensticker.util.Global_App;
import com.app.goldensticker.util.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads imageUrl into file on a background thread, then opens EditImageActivity with that
 * file, or shows the service error when the download failed. The Bitmap result type is unused;
 * doInBackground always returns null.
 */
public class DownloadImageEditAsync extends AsyncTask<String, Void, Bitmap> {

    private final Activity activity;
    private final String imageUrl;
    private final File file;
    /**
     * Created in onPreExecute and dismissed in onPostExecute, so it is always set before it is
     * used.
     */
    private ProgressDialog progressDialog;

    public DownloadImageEditAsync(Activity activity, File file, String imageUrl) {

        this.activity = activity;
        this.imageUrl = imageUrl;
        this.file = file;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle("الملصق الذهبي");
        progressDialog.setMessage("يرجى الانتظار..");
        progressDialog.setCancelable(false);
        // When the activity is finishing, the dialog is still created but not shown, and
        // onPostExecute dismisses it either way.
        if (!activity.isFinishing())
            progressDialog.show();

    }

    @Override
    protected Bitmap doInBackground(String... params) {
        try (InputStream input = new URL(imageUrl).openStream();
             OutputStream output = new FileOutputStream(file)) {
            // Each read returns the number of bytes it actually read, so a 5000-byte image is
            // copied as 2048, 2048 and 904 bytes, and -1 ends the loop.
            byte[] data = new byte[2048];
            int count = -1;
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed download leaves no partial file, so onPostExecute sees that it failed.
            file.delete();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        progressDialog.dismiss();
        if (!file.exists()) {
            Utility.Notify(activity, Global_App.APPNAME, Global_App.msg_Service_Error);
            return;
        }
        try {
            Intent editIntent = new Intent(activity, EditImageActivity.class);
            // File is Serializable, so the whole File object travels in the extra under
            // "imagePath".
            editIntent.putExtra("imagePath", file);
            activity.startActivity(editIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
