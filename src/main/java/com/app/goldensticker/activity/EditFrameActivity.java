/*
 * Builds a framed picture from two images that load independently. onCreate fetches the frame
 * image from the "imageUrl" extra through Glide into frame. The pick button starts the system
 * image picker, and onActivityResult decodes the chosen image into photo. Both bitmaps are shared
 * fields, so save works only once both have arrived, in either order. save layers the photo under
 * the frame on a new bitmap and writes it as a PNG under the Goldensticker folder of external
 * storage. It then passes the file path to PreviewFrameActivity as the "image" extra.
 */
package com.app.goldensticker.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.app.goldensticker.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Shows the frame from the "imageUrl" extra over a photo the user picks from the device; save
 * draws photo and frame into one PNG and opens the preview with its path.
 */
public class EditFrameActivity extends AppCompatActivity {
    /**
     * Request code that ties the picker's result back to onActivityResult.
     */
    private static final int PICK_IMAGE = 21;
    private ImageView imgPhoto, imgFrame;
    /**
     * Both stay null until loaded; save checks both before drawing.
     */
    private Bitmap photo, frame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_frame);
        imgPhoto = findViewById(R.id.imgPhoto);
        imgFrame = findViewById(R.id.imgFrame);
        // Glide decodes asynchronously and calls onResourceReady on the main thread. Until then
        // frame stays null and save shows the toast.
        Glide.with(this).asBitmap().load(getIntent().getStringExtra("imageUrl")).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                frame = resource;
                imgFrame.setImageBitmap(resource);
            }

            // The frame bitmap stays in the field after the view's load is cleared; nothing is
            // released here.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });

        ImageView imgNavigation = findViewById(R.id.imgNavigation);
        imgNavigation.setImageResource(R.drawable.icon_back);
        imgNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Button btnPick = findViewById(R.id.btnPick);
        btnPick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
            }
        });
        Button btnSave = findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result leaves any earlier photo unchanged.
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            try (InputStream input = getContentResolver().openInputStream(data.getData())) {
                // decodeStream returns null for data it cannot decode. That leaves photo null, so
                // save still refuses.
                photo = BitmapFactory.decodeStream(input);
                imgPhoto.setImageBitmap(photo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The composed image takes the frame's size; the photo is stretched under it.
     */
    private void save() {
        if (photo == null || frame == null) {
            // Shown when either bitmap is missing, including a frame that is still loading.
            Toast.makeText(this, "اختر صورة", Toast.LENGTH_SHORT).show();
            return;
        }
        Bitmap composed = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(composed);
        // The destination rectangle stretches the whole photo to the frame's size regardless of
        // aspect ratio. A 1000x500 photo under a 600x600 frame is drawn at 600x600.
        canvas.drawBitmap(photo, null, new Rect(0, 0, frame.getWidth(), frame.getHeight()), null);
        // Drawn second so the frame's opaque parts cover the photo and its transparent parts let
        // it show through.
        canvas.drawBitmap(frame, 0, 0, null);
        File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Goldensticker/");
        // The return value is ignored. If the folder cannot be made, opening the output stream
        // fails and is caught below.
        root.mkdirs();
        // A millisecond timestamp in the name keeps successive saves from overwriting each other.
        File file = new File(root, "Frame_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality value of 100 has no effect for the lossless PNG format.
            composed.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            // After a write failure the preview is not opened.
            return;
        }
        Intent intent = new Intent(this, PreviewFrameActivity.class);
        intent.putExtra("image", file.getAbsolutePath());
        startActivity(intent);
    }
}
