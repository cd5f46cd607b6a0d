/*
 * Downloads imageUrl into file in the background, then offers it to other apps through a share
 * chooser together with the app's share message. The progress dialog is shown in onPreExecute and
 * dismissed first thing in onPostExecute. Whether the file exists after doInBackground decides the
 * path: an existing file leads to an image share, while a missing file, or any exception while
 * building or starting the image share, leads to a plain-text share of the same message.
 */
package com.app.goldensticker.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.app.goldensticker.util.Global_App;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class DownloadImageShareAsync extends AsyncTask<String, Void, Bitmap> {

    private final Activity activity;
    private final String imageUrl;
    private final File file;
    private ProgressDialog progressDialog;

    public DownloadImageShareAsync(Activity activity, File file, String imageUrl) {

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
        if (!activity.isFinishing())
            progressDialog.show();

    }

    @Override
    protected Bitmap doInBackground(String... params) {
        try (InputStream input = new URL(imageUrl).openStream();
             OutputStream output = new FileOutputStream(file)) {
            byte[] data = new byte[2048];
            int count = -1;
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed download leaves no partial file, so onPostExecute shares the text alone.
            file.delete();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        progressDialog.dismiss();

        try {
            // Throwing here sends a failed download straight to the text-only share in the catch
            // block.
            if (!file.exists())
                throw new FileNotFoundException(file.getPath());
            Intent shareIntent = new Intent(Intent.ACTION_SEND);

            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
            shareIntent.setType("image/*");
            if (imageUrl.contains(".gif"))
                shareIntent.setType("image/gif");
            else
                shareIntent.setType("image/*");
            Uri imageUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The provider authority passed here is the package name itself.
                imageUri = FileProvider.getUriForFile(activity.getApplicationContext(), activity.getPackageName(), file);
            } else {
                imageUri = Uri.fromFile(file);
            }

            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "الملصق الذهبي");
            shareIntent.putExtra(Intent.EXTRA_TEXT, Global_App.msg_Sharemsg);
            activity.startActivity(Intent.createChooser(shareIntent, "مشاركة"));
        }catch (Exception e)
        {
            e.printStackTrace();
            // If the download failed, or building or starting the image share fails, for example
            // when getUriForFile rejects the path, the share message is sent as plain text instead.
            try {
                // The fallback builds a fresh intent, so no stream extra or image type from the
                // failed attempt carries over.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "الملصق الذهبي");
                shareIntent.putExtra(Intent.EXTRA_TEXT, Global_App.msg_Sharemsg);
                shareIntent.setType("text/plain");
                activity.startActivity(Intent.createChooser(shareIntent, "مشاركة"));
            }catch (Exception e1)
            {
                e1.printStackTrace();
            }
        }
    }
}
