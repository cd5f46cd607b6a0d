/*
 * Covers the editing path: Edit on an image row downloads the picture, or asks for storage
 * permission, and opens EditImageActivity. A filter changes the shown bitmap, and Save writes a
 * file that PreviewFrameActivity receives by path. It also covers EditFrameActivity drawing a
 * frame over a picked photo, and PreviewFrameActivity sharing through the FileProvider and copying
 * the file out. Storage permissions are granted or denied per test on the shadow application.
 */
package com.app.goldensticker.activity;

import static com.app.goldensticker.AppTestSupport.BACKEND;
import static com.app.goldensticker.AppTestSupport.await;
import static com.app.goldensticker.AppTestSupport.forgetFileProviderRoots;
import static com.app.goldensticker.AppTestSupport.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.goldensticker.R;
import com.app.goldensticker.util.Global_App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditTest {
    /**
     * Both storage permissions are granted or denied together, and the denial result below reports
     * one result for each.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Opens the Ramadan source list of main category 1 and taps Edit on the first row once the
     * adapter is set. Depending on the permissions, that tap starts either the download or a
     * permission request.
     */
    private static SourceListActivity openImages() {
        BACKEND.toString();
        Intent intent = new Intent().putExtra("MaincatId", "1").putExtra("catId", "12").putExtra("subCatId", "0").putExtra("title", "Ramadan");
        SourceListActivity screen = Robolectric.buildActivity(SourceListActivity.class, intent).setup().get();
        final RecyclerView list = screen.findViewById(R.id.rcList);
        await(() -> list.getAdapter() != null);
        row(list, 0).findViewById(R.id.btnEdit).performClick();
        return screen;
    }

    /**
     * The editor is started only after the download on another thread, so this polls. The
     * one-element array carries the found intent out of the lambda.
     */
    private static Intent nextStarted(final Activity activity) {
        final ShadowActivity shadow = shadowOf(activity);
        final Intent[] next = new Intent[1];
        await(() -> (next[0] = shadow.getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Reads pixel (32, 32), so the shown image must be at least 33 pixels on each side, and the
     * source drawable must be a BitmapDrawable or the cast fails.
     */
    private static int shownPixel(PhotoEditorView view) {
        return ((BitmapDrawable) view.getSource().getDrawable()).getBitmap().getPixel(32, 32);
    }

    @Test
    public void editDownloadsFiltersAndSavesToThePreview() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        SourceListActivity screen = openImages();
        Intent edit = nextStarted(screen);
        assertEquals(EditImageActivity.class.getName(), edit.getComponent().getClassName());
        // The editor receives the downloaded picture as a File extra, and that file must be
        // non-empty.
        File image = (File) edit.getSerializableExtra("imagePath");
        assertTrue(image.length() > 0);

        EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class, edit).setup().get();
        PhotoEditorView view = editor.findViewById(R.id.photoEditorView);
        int before = shownPixel(view);
        ViewGroup filters = editor.findViewById(R.id.loutFilters);
        // The filter is found by its label, so the position of GRAY_SCALE among the filter views
        // does not matter.
        for (int i = 0; i < filters.getChildCount(); i++) {
            if (((TextView) filters.getChildAt(i)).getText().toString().equals("GRAY_SCALE")) filters.getChildAt(i).performClick();
        }
        int after = shownPixel(view);
        assertNotEquals(before, after);
        // A gray pixel has equal channels, so red equal to green shows the filter was applied to
        // the pixel that changed.
        assertEquals(Color.red(after), Color.green(after));

        editor.findViewById(R.id.btnSave).performClick();
        Intent preview = nextStarted(editor);
        assertEquals(PreviewFrameActivity.class.getName(), preview.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(preview.getStringExtra("image"));
        // The saved file must hold the filtered pixel, not the original one.
        assertEquals(after, saved.getPixel(32, 32));
    }

    @Test
    public void editWithoutStorageAsksAndADenialSaysSo() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        SourceListActivity screen = openImages();
        // With storage denied, the Edit tap requests permissions with request code 73 instead of
        // downloading.
        assertEquals(73, shadowOf(screen).getLastRequestedPermission().requestCode);
        // Robolectric does not answer the request, so the denial is passed to the screen by hand
        // with the same code.
        screen.onRequestPermissionsResult(73, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("permission denied.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editOfAnImageTheServerLacksShowsTheServiceErrorAndOpensNoEditor() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // EditImage is called directly with a file the server does not have, so no list or row is
        // needed.
        SourceListActivity screen = Robolectric.buildActivity(SourceListActivity.class, new Intent()).setup().get();
        SourceListActivity.EditImage(screen, BACKEND.fileUrl("gone.png"));
        // ProgressDialog is itself an AlertDialog, so the wait skips the loading dialog and holds
        // for the error dialog.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof AlertDialog && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals(Global_App.msg_Service_Error, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // A failed download must leave no partial file under Goldensticker.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Goldensticker/gone.png").exists());
    }

    @Test
    public void frameIsDrawnOverThePickedPhoto() throws Exception {
        // The frame image must have loaded before Pick, so the composition has both layers.
        Intent intent = new Intent().putExtra("imageUrl", BACKEND.fileUrl("frame2001.png"));
        final EditFrameActivity editor = Robolectric.buildActivity(EditFrameActivity.class, intent).setup().get();
        await(() -> ((ImageView) editor.findViewById(R.id.imgFrame)).getDrawable() != null);

        File photo = new File(editor.getCacheDir(), "photo.png");
        // A plain 20 by 20 blue photo makes the checks simple: blue in the middle means the photo
        // shows there, and another colour near the corner means the frame covers the edge.
        Bitmap blue = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            blue.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        editor.findViewById(R.id.btnPick).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Feeds the picker's answer back as RESULT_OK with a file Uri, as a gallery app would.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        editor.findViewById(R.id.btnSave).performClick();
        Intent preview = shadowOf(editor).getNextStartedActivity();
        assertEquals(PreviewFrameActivity.class.getName(), preview.getComponent().getClassName());
        Bitmap composed = BitmapFactory.decodeFile(preview.getStringExtra("image"));
        // The output is 64 pixels wide rather than the photo's 20, so the photo is not saved at
        // its own size.
        assertEquals(64, composed.getWidth());
        assertEquals(Color.BLUE, composed.getPixel(32, 32));
        assertNotEquals(Color.BLUE, composed.getPixel(2, 2));
    }

    @Test
    public void previewSharesThroughTheFileProviderAndDownloadsACopy() throws Exception {
        // Each Robolectric test has its own storage, so FileProvider must read its roots again
        // before it can map this file.
        forgetFileProviderRoots();
        // Four known bytes stand for the image, so sharing and copying can be checked byte for
        // byte without decoding a picture.
        File image = new File(Environment.getExternalStorageDirectory(), "Goldensticker/edited.png");
        image.getParentFile().mkdirs();
        Files.write(image.toPath(), new byte[]{1, 2, 3, 4});
        Intent intent = new Intent().putExtra("image", image.getAbsolutePath());
        PreviewFrameActivity preview = Robolectric.buildActivity(PreviewFrameActivity.class, intent).setup().get();

        preview.findViewById(R.id.loutShare).performClick();
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, and the file travels as a content Uri in
        // EXTRA_STREAM.
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        // The FileProvider authority is the package name, and reading the Uri through the resolver
        // must return the same four bytes.
        assertEquals(preview.getPackageName(), shared.getAuthority());
        assertArrayEquals(new byte[]{1, 2, 3, 4}, preview.getContentResolver().openInputStream(shared).readAllBytes());

        preview.findViewById(R.id.loutDownload).performClick();
        // Copies go to a "goldensticker" directory, and exactly one file there, named with the
        // Pic_ prefix, must hold the bytes.
        File[] copies = new File(Environment.getExternalStorageDirectory(), "goldensticker").listFiles();
        assertNotNull(copies);
        assertEquals(1, copies.length);
        assertTrue(copies[0].getName().startsWith("Pic_"));
        assertArrayEquals(new byte[]{1, 2, 3, 4}, Files.readAllBytes(copies[0].toPath()));
        // The toast must show the success text.
        assertEquals("تحميل ناجح", ShadowToast.getTextOfLatestToast());

        // A source path that does not exist must give the failure toast.
        intent = new Intent().putExtra("image", new File(image.getParentFile(), "gone.png").getAbsolutePath());
        preview = Robolectric.buildActivity(PreviewFrameActivity.class, intent).setup().get();
        preview.findViewById(R.id.loutDownload).performClick();
        assertEquals("فشل التحميل", ShadowToast.getTextOfLatestToast());
        // The copy directory still holds one file, so a failed copy writes nothing.
        assertEquals(1, copies[0].getParentFile().listFiles().length);
    }
}
