/*
 * Each task downloads one sticker of a batch into its own file and, back on the UI thread, adds it
 * to the pack whose id StickerPackDetailsActivity currently stores. The caller numbers the tasks
 * from 0 with count and passes the batch size. Only the task numbered size minus one dismisses
 * that activity's shared static progress dialog and asks WhatsApp to enable the pack. The pack is
 * looked up in the constructor, so the id must be stored before the tasks are built.
 */
package com.app.goldensticker.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.app.goldensticker.WhatsappSticker.StickerBook;
import com.app.goldensticker.WhatsappSticker.StickerPack;
import com.app.goldensticker.activity.StickerPackDetailsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class DownloadMultipleStickerAsync extends AsyncTask<String, Void, Bitmap> {

    private final Activity activity;
    private final File file;
    String imageUrl;
    /**
     * These hold the batch size and this task's 0-based position in it. With 5 stickers, counts
     * run 0 to 4, and the task with count 4 sends the intent.
     */
    int urlsize;
    int count;
    StickerPack stickerPack;
    String from;
    String pack_id;
    private ProgressDialog progressDialog;

    public DownloadMultipleStickerAsync(Activity activity, File file, String pack_id, String imageUrl,String from,int size,int count) {

        this.activity = activity;
        this.imageUrl = imageUrl;
        this.file = file;
        stickerPack = StickerBook.getStickerPackById(StickerPackDetailsActivity.getStickerPackId(activity));
        urlsize = size;
        this.count = count;
        this.from = from;
        this.pack_id = pack_id;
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
            // This local count holds the bytes of one read and hides the count field inside this
            // method, while onPostExecute still sees the field.
            int count = -1;
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed download leaves no partial file, so onPostExecute leaves the sticker out.
            file.delete();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        // A sticker whose download failed is left out of the pack.
        final Uri uri = Uri.fromFile(file);
        activity.grantUriPermission(activity.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (file.exists())
            stickerPack.addSticker(uri,activity);
        // the last download of the batch hands the pack over to WhatsApp
        if(urlsize-1 == count) {
            StickerPackDetailsActivity.progressDialog.dismiss();
            Intent intent = new Intent();
            intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
            Log.w("IS IT A NEW IDENTIFIER?",stickerPack.getIdentifier());
            // WhatsApp receives the pack's identifier and name, plus the content provider
            // authority to read the stickers from.
            intent.putExtra("sticker_pack_id", stickerPack.getIdentifier());
            intent.putExtra("sticker_pack_authority", "com.whatsapp.sticker.app.WhatsAppLicensedCode.StickerContentProvider");
            intent.putExtra("sticker_pack_name", stickerPack.getName());
            try {
                // Request code 200 lets the activity's onActivityResult tell this result apart
                // from others.
                activity.startActivityForResult(Intent.createChooser(intent, "AddtoWhatsapp"), 200);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, "Error", Toast.LENGTH_LONG).show();
            }

        }

    }
}
