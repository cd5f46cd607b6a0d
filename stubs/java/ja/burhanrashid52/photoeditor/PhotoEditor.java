/*
 * Stand-in for the PhotoEditor library's editor: applies a filter to the shown image with a colour
 * matrix, and saves the edited image as a PNG file.
 */
package ja.burhanrashid52.photoeditor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Applies a colour-matrix filter to the bitmap shown in the editor view's ImageView, and writes
 * the shown bitmap to a PNG file from a background AsyncTask. setFilterEffect keeps the first
 * bitmap it sees in original, while saveAsFile takes whatever bitmap is shown when called, so a
 * filtered image is saved filtered.
 */
public class PhotoEditor {

    public interface OnSaveListener {
        void onSuccess(String imagePath);

        void onFailure(Exception exception);
    }

    private final PhotoEditorView editorView;
    private Bitmap original;

    private PhotoEditor(PhotoEditorView editorView) {
        this.editorView = editorView;
    }

    public static class Builder {
        private final PhotoEditorView editorView;

        public Builder(android.content.Context context, PhotoEditorView editorView) {
            this.editorView = editorView;
        }

        public PhotoEditor build() {
            return new PhotoEditor(editorView);
        }
    }

    /**
     * Filters always start from the image as it was first shown, so they replace each other.
     */
    public void setFilterEffect(PhotoFilter filter) {
        if (original == null) {
            original = ((BitmapDrawable) editorView.getSource().getDrawable()).getBitmap();
        }
        Bitmap result = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix(filter)));
        new Canvas(result).drawBitmap(original, 0, 0, paint);
        editorView.getSource().setImageBitmap(result);
    }

    static ColorMatrix matrix(PhotoFilter filter) {
        ColorMatrix matrix = new ColorMatrix();
        switch (filter) {
            case GRAY_SCALE:
                matrix.setSaturation(0);
                break;
            case SATURATE:
                matrix.setSaturation(2);
                break;
            case SEPIA:
                matrix.set(new float[]{0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0,
                        0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0});
                break;
            case NEGATIVE:
                matrix.set(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});
                break;
            case BRIGHTNESS:
                matrix.set(new float[]{1, 0, 0, 0, 60, 0, 1, 0, 0, 60, 0, 0, 1, 0, 60, 0, 0, 0, 1, 0});
                break;
            // NONE lands here and keeps the identity matrix, so it puts back the first-shown
            // image.
            default:
                break;
        }
        return matrix;
    }

    /**
     * Writes the shown image off the main thread and reports back on it.
     */
    public void saveAsFile(final String imagePath, final OnSaveListener listener) {
        final Bitmap bitmap = ((BitmapDrawable) editorView.getSource().getDrawable()).getBitmap();
        new AsyncTask<Void, Void, Exception>() {
            @Override
            protected Exception doInBackground(Void... voids) {
                try (FileOutputStream out = new FileOutputStream(imagePath)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    return null;
                } catch (IOException e) {
                    return e;
                }
            }

            @Override
            protected void onPostExecute(Exception e) {
                if (e == null) listener.onSuccess(imagePath);
                else listener.onFailure(e);
            }
        }.execute();
    }
}
