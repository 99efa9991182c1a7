/*
 * Draws a bitmap through a ColorMatrix onto a new ARGB_8888 bitmap of the same size, with the
 * matrix chosen by type in matrix. NAMES lines up with the types, so index 0 gives the unchanged
 * picture.
 */
package app.image.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Colour filters by number: 1 grey, 2 sepia, 3 negative; any other number keeps the colours.
 */
public class ImageFilter {

    /**
     * The array is indexed by type, and FilterActivity's buttons pass their index here as the
     * type.
     */
    public static final String[] NAMES = {"Original", "Grey", "Sepia", "Negative"};

    private static ImageFilter instance;

    public static ImageFilter getInstance() {
        if (instance == null) {
            instance = new ImageFilter();
        }
        return instance;
    }

    /** A filtered copy; the source is recycled when asked. Null for a missing or recycled source. */
    public Bitmap apply(Bitmap source, int type, boolean recycle) {
        if (source == null || source.isRecycled()) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix(type)));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        // Recycling waits until the draw is done, because drawing needs the source pixels.
        if (recycle) {
            source.recycle();
        }
        return result;
    }

    private static ColorMatrix matrix(int type) {
        // A new ColorMatrix is the identity, and that is what any unmatched type gets back.
        ColorMatrix matrix = new ColorMatrix();
        switch (type) {
            case 1:
                matrix.setSaturation(0);
                break;
            case 2:
                matrix.set(new float[]{
                        0.393f, 0.769f, 0.189f, 0, 0,
                        0.349f, 0.686f, 0.168f, 0, 0,
                        0.272f, 0.534f, 0.131f, 0, 0,
                        0, 0, 0, 1, 0});
                break;
            case 3:
                // Each colour becomes 255 minus itself, so red 200 becomes 55, and the last row
                // keeps alpha as it is.
                matrix.set(new float[]{
                        -1, 0, 0, 0, 255,
                        0, -1, 0, 0, 255,
                        0, 0, -1, 0, 255,
                        0, 0, 0, 1, 0});
                break;
        }
        return matrix;
    }
}
