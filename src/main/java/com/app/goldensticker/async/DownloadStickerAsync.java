/*
 * Downloads a pack's tray image and, once it is on disk, creates a new sticker pack around it and
 * starts the pack-building flow. onPostExecute registers the pack in StickerBook, stores its id in
 * StickerPackDetailsActivity and then calls AddPackMethod with that activity's static
 * responseModel, so the id is already stored when that method runs.
 */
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
import com.app.goldensticker.util.Global_App;
import com.app.goldensticker.util.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.UUID;

public class DownloadStickerAsync extends AsyncTask<String, Void, Bitmap> {

    private final Activity activity;
    private final File file;
    /**
     * Passed to the new StickerPack beside the identifier, so each pack carries the title of the
     * category it came from.
     */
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
        try (InputStream input = new URL(imageUrl).openStream();
             OutputStream output = new FileOutputStream(file)) {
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
        // No pack is built when the tray image failed to download; the service error shows instead.
        if (!file.exists()) {
            Utility.Notify(activity, Global_App.APPNAME, Global_App.msg_Service_Error);
            return;
        }
        final Uri uri = Uri.fromFile(file);
        activity.grantUriPermission(activity.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // A random UUID per call means downloading the same category twice creates two separate
        // packs rather than reusing one.
        final String identifier = UUID.randomUUID().toString();

        StickerPack sp = new StickerPack(identifier, cat_title, "الملصق الذهبي الملصقات", uri, "", "", "", "", activity);
        StickerBook.addStickerPackExisting(sp);
        // DownloadMultipleStickerAsync reads this id in its constructor, so any sticker tasks
        // built after this line attach to the new pack.
        StickerPackDetailsActivity.setStickerPackId(activity,identifier);
        StickerPackDetailsActivity.AddPackMethod(activity,StickerPackDetailsActivity.responseModel);
    }
}
