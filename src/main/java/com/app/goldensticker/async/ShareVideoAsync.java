/*
 * Downloads the file at imageUrl into the given File on a background thread, then offers it to
 * other apps in a share chooser together with sharemsg. onPreExecute shows a blocking dialog,
 * doInBackground streams the bytes, and onPostExecute closes the dialog and builds the share
 * Intent. The image is attached only if the file exists after the download; otherwise, or when
 * building the image share throws, a text-only share is sent. Constructing it does not start it;
 * the caller must call execute().
 */
package com.app.goldensticker.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class ShareVideoAsync extends AsyncTask<String, Void, Bitmap> {
    private ProgressDialog progressDialog;
    private final Context context;
    private final String imageUrl;
    private final String sharemsg;
    /**
     * Target path: doInBackground writes it and onPostExecute attaches it, so both steps use the
     * same File.
     */
    private final File file;

    public ShareVideoAsync(Context context, File file, String imageUrl, String sharemsg) {
        this.context = context;
        this.imageUrl = imageUrl;
        this.sharemsg = sharemsg;
        this.file = file;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before the download starts; setCancelable(false) keeps the dialog
        // up until onPostExecute dismisses it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("الملصق الذهبي");
        progressDialog.setMessage("يرجى الانتظار..");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected Bitmap doInBackground(String... strings) {
        // Opening the output stream creates or truncates the target file before any bytes arrive, so
        // a failed download deletes the empty or partial file, and onPostExecute shares the text.
        try (InputStream input = new URL(imageUrl).openStream();
             OutputStream output = new FileOutputStream(file)) {
            byte[] buffer = new byte[2048];

            int bytesRead;
            // read returns -1 at end of stream; each pass writes only the bytesRead bytes just
            // filled, so a short last chunk adds no leftover buffer bytes.
            while ((bytesRead = input.read(buffer)) != -1) {
                output.write(buffer, 0, bytesRead);
            }
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        // Dismissed before either share path, so the dialog closes whether the image or the text
        // is shared.
        progressDialog.dismiss();
        try {
            if (!file.exists())
                throw new FileNotFoundException(file.getPath());
            Intent share = new Intent(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_SUBJECT, "");
            share.setType("image/*");

            if (imageUrl.contains(".gif")) {
                share.setType("image/gif");
            } else {
                share.setType("image/*");
            }

            Uri contentUri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                contentUri =  FileProvider.getUriForFile(context.getApplicationContext(), context.getPackageName(), file);
            }else{
                contentUri = Uri.fromFile(file);
            }
            share.putExtra(Intent.EXTRA_STREAM, contentUri);
            // Overwrites the empty subject put earlier, because an extra with the same key
            // replaces the old value.
            share.putExtra(Intent.EXTRA_SUBJECT, "Pictogram");
            share.putExtra(Intent.EXTRA_TEXT, sharemsg);
            context.startActivity(Intent.createChooser(share, "Share"));
        } catch (Exception e)
        {
            e.printStackTrace();
            try {
                // Text-only share used when the file is missing or the image share fails; a
                // failure here is only logged.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_SUBJECT, "Pictogram");
                share.putExtra(Intent.EXTRA_TEXT, sharemsg);
                share.setType("text/plain");
                context.startActivity(Intent.createChooser(share, "Share"));
            }
            catch (Exception e1)
            {
                e1.printStackTrace();
            }
        }
    }
}
