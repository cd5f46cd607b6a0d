package com.app.goldensticker.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import com.app.goldensticker.WhatsappSticker.StickerBook;
import com.app.goldensticker.WhatsappSticker.StickerPack;
import com.app.goldensticker.activity.StickerPackDetailsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.UUID;

/**
 * Downloads the pack's first image into file, creates a new pack with a fresh random identifier
 * using it as the tray image, and starts adding the pack's stickers.
 */
public class DownloadStickerAsync extends AsyncTask<String, Void, Bitmap> {

    private final Activity activity;
    private final File file;
    private final String cat_title;
    private String from;
    private final String imageUrl;
    private ProgressDialog progressDialog;

    public DownloadStickerAsync(Activity activity, File file, String cat_title, String imageUrl, String from) {

        this.activity = activity;
        this.file = file;
        this.cat_title = cat_title;
        this.from = from;
        this.imageUrl = imageUrl;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected Bitmap doInBackground(String... params) {
        try {
            URL url = new URL(imageUrl);
            InputStream input = url.openStream();

            OutputStream output = new FileOutputStream(file);

            // The local count plays no part outside the copy loop.
            byte[] data = new byte[2048];
            int count = -1;
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }
            input.close();
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        // The pack is built even when the download failed, so the tray Uri may point to an empty
        // file.
        final Uri uri = Uri.fromFile(file);
        activity.grantUriPermission(activity.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        final String identifier = UUID.randomUUID().toString();

        StickerPack sp = new StickerPack(identifier, cat_title, "الملصق الذهبي الملصقات", uri, "", "", "", "", activity);
        StickerBook.addStickerPackExisting(sp);
        // The id must be stored before AddPackMethod, because DownloadMultipleStickerAsync reads
        // it when it is constructed to find this pack.
        StickerPackDetailsActivity.setStickerPackId(activity,identifier);
        // This uses the static responseModel held by StickerPackDetailsActivity, which must
        // already be filled in.
        StickerPackDetailsActivity.AddPackMethod(activity,StickerPackDetailsActivity.responseModel);
    }
}
