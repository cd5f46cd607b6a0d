/*
 * Loads the image file passed as the "imagePath" extra into a PhotoEditor view, adds one text
 * button for each PhotoFilter value, and saves the edited result beside the source file. Filter
 * taps go through onFilterSelected, so the editor shows the most recently chosen filter. On a
 * successful save the new path goes to PreviewFrameActivity as the "image" extra; a failure only
 * shows a toast.
 */
package com.app.goldensticker.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.goldensticker.R;
import com.app.goldensticker.util.filters.FilterListener;

import java.io.File;

import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoEditorView;
import ja.burhanrashid52.photoeditor.PhotoFilter;

/**
 * Edits the downloaded image given as the "imagePath" File extra: a row of filters applies each to
 * the image, and save writes the edited image to a file and opens the preview with its path.
 */
public class EditImageActivity extends AppCompatActivity implements FilterListener {
    /**
     * Built once in onCreate, then used by both the filter buttons and the save button.
     */
    private PhotoEditor photoEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);
        // The extra must be a File. If it is missing, imageFile is null and the getAbsolutePath
        // call below throws.
        final File imageFile = (File) getIntent().getSerializableExtra("imagePath");

        PhotoEditorView photoEditorView = findViewById(R.id.photoEditorView);
        // decodeFile returns null for a file it cannot decode, which leaves the view empty.
        photoEditorView.getSource().setImageBitmap(BitmapFactory.decodeFile(imageFile.getAbsolutePath()));
        photoEditor = new PhotoEditor.Builder(this, photoEditorView).build();

        LinearLayout loutFilters = findViewById(R.id.loutFilters);
        // Each filter's enum name is its label. The final loop variable gives each listener its
        // own filter.
        for (final PhotoFilter filter : PhotoFilter.values()) {
            TextView item = new TextView(this);
            item.setPadding(24, 24, 24, 24);
            item.setText(filter.name());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFilterSelected(filter);
                }
            });
            loutFilters.addView(item);
        }

        ImageView imgNavigation = findViewById(R.id.imgNavigation);
        imgNavigation.setImageResource(R.drawable.icon_back);
        imgNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Button btnSave = findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Written as a new timestamped PNG in the source file's folder, so the source
                // image is kept.
                File edited = new File(imageFile.getParentFile(), "Edit_" + System.currentTimeMillis() + ".png");
                photoEditor.saveAsFile(edited.getAbsolutePath(), new PhotoEditor.OnSaveListener() {
                    @Override
                    public void onSuccess(String imagePath) {
                        Intent intent = new Intent(EditImageActivity.this, PreviewFrameActivity.class);
                        intent.putExtra("image", imagePath);
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        Toast.makeText(EditImageActivity.this, "Save failed", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    public void onFilterSelected(PhotoFilter photoFilter) {
        photoEditor.setFilterEffect(photoFilter);
    }
}
