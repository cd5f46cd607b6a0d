/*
 * Robolectric tests of StickerPackDetailsActivity. Each opens a pack by id and presses the add
 * button. In the full path the stickers are downloaded, a sticker-pack enable intent is started
 * for result, and the pack is then read back through the app's sticker content provider the way
 * the receiving app would read it. Other cases cover a pack with too few stickers, missing storage
 * permission and a failing backend. Storage permission is set on the shared application, and
 * BACKEND.down is reset in a finally block so later tests see a working backend.
 */
package com.app.goldensticker.activity;

import static com.app.goldensticker.AppTestSupport.BACKEND;
import static com.app.goldensticker.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.app.goldensticker.R;
import com.app.goldensticker.util.Global_App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class StickerPackTest {
    /**
     * The provider authority that the enable intent must name and that the test queries directly.
     */
    private static final String AUTHORITY = "com.whatsapp.sticker.app.WhatsAppLicensedCode.StickerContentProvider";
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private static StickerPackDetailsActivity openPack(String id) {
        BACKEND.toString();
        // The extra keys are the ones the activity reads; the main image URL points at the test
        // backend's file server.
        Intent intent = new Intent().putExtra("pcakId", id).putExtra("title", "Pack").putExtra("imgMain", BACKEND.fileUrl("pack" + id + ".png"));
        final StickerPackDetailsActivity pack = Robolectric.buildActivity(StickerPackDetailsActivity.class, intent).setup().get();
        // Loading is asynchronous, so clicks wait until loutMain is shown.
        await(() -> pack.findViewById(R.id.loutMain).getVisibility() == View.VISIBLE);
        return pack;
    }

    @Test
    public void addPackDownloadsEveryStickerAndHandsThePackToWhatsApp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        StickerPackDetailsActivity pack = openPack("301");
        pack.findViewById(R.id.txtBunDownload).performClick();
        final ShadowActivity shadow = shadowOf(pack);
        final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // The downloads run in the background before the pack is handed over, so this polls for a
        // start-for-result.
        await(() -> (started[0] = shadow.getNextStartedActivityForResult()) != null);
        assertEquals(200, started[0].requestCode);
        // The started intent carries the enable intent in EXTRA_INTENT.
        Intent enable = started[0].intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", enable.getAction());
        assertEquals(AUTHORITY, enable.getStringExtra("sticker_pack_authority"));
        assertEquals("Sticker From Pictogram App", enable.getStringExtra("sticker_pack_name"));
        String id = enable.getStringExtra("sticker_pack_id");
        assertEquals(StickerPackDetailsActivity.getStickerPackId(pack), id);

        // WhatsApp's part: read the pack through the provider.
        Uri base = Uri.parse("content://" + AUTHORITY);
        // The metadata query gives one row for the pack id, and its icon is the first downloaded
        // sticker file.
        try (Cursor metadata = pack.getContentResolver().query(Uri.withAppendedPath(base, "metadata/" + id), null, null, null, null)) {
            assertTrue(metadata.moveToFirst());
            assertEquals(id, metadata.getString(metadata.getColumnIndexOrThrow("sticker_pack_identifier")));
            assertEquals("Sticker From Pictogram App", metadata.getString(metadata.getColumnIndexOrThrow("sticker_pack_name")));
            assertEquals("sticker301_1.png", metadata.getString(metadata.getColumnIndexOrThrow("sticker_pack_icon")));
        }
        try (Cursor stickers = pack.getContentResolver().query(Uri.withAppendedPath(base, "stickers/" + id), null, null, null, null)) {
            // Pack 301 has four stickers. Each one must open through the provider with some bytes,
            // which shows that the provider serves the downloaded files.
            assertEquals(4, stickers.getCount());
            while (stickers.moveToNext()) {
                String file = stickers.getString(stickers.getColumnIndexOrThrow("sticker_file_name"));
                Uri asset = Uri.withAppendedPath(base, "stickers_asset/" + id + "/" + file);
                try (InputStream in = pack.getContentResolver().openAssetFileDescriptor(asset, "r").createInputStream()) {
                    assertTrue(in.readAllBytes().length > 0);
                }
            }
        }
    }

    @Test
    public void tooSmallPackOnlySaysSoAndMissingStorageIsAskedFor() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Pack 302 is refused with a toast. Nothing is started, and no Goldensticker folder is
        // created on external storage.
        StickerPackDetailsActivity small = openPack("302");
        small.findViewById(R.id.txtBunDownload).performClick();
        assertEquals("تحتاج 3 ملصقات على الاقل", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(small).getNextStartedActivityForResult());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Goldensticker").exists());

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        StickerPackDetailsActivity pack = openPack("301");
        pack.findViewById(R.id.txtBunDownload).performClick();
        // Without storage permission, the click requests it with request code 12.
        assertEquals(12, shadowOf(pack).getLastRequestedPermission().requestCode);
        // An empty results array, as from a cancelled request, is handled as a denial and shows
        // the same toast.
        pack.onRequestPermissionsResult(12, STORAGE, new int[0]);
        assertEquals("permission denied.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addPackWhileTheServerIsDownShowsTheServiceErrorAndAddsNoPack() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        StickerPackDetailsActivity pack = openPack("301");
        BACKEND.down = true;
        try {
            pack.findViewById(R.id.txtBunDownload).performClick();
            // ProgressDialog is itself an AlertDialog, so the wait skips the progress dialog and
            // stops at the error dialog.
            await(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof AlertDialog && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
            assertEquals(Global_App.msg_Service_Error, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            assertNull(shadowOf(pack).getNextStartedActivityForResult());
            // No sticker file of the pack is left on storage after the failure.
            assertFalse(new File(Environment.getExternalStorageDirectory(), "Goldensticker/sticker301_1.png").exists());
        } finally {
            BACKEND.down = false;
        }
    }
}
