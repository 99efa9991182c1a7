/*
 * Resizes a bitmap by one factor, the smaller of its width and height ratios, so both sides fit;
 * for example, 400x200 into 100x100 gives a factor of 0.25 and a 100x50 result.
 */
package app.crop.util;

import android.graphics.Bitmap;

public class BitmapScaler {

    public enum ScaleMode {
        /** The whole picture fits inside the size, keeping its proportions. */
        FIT
    }

    public static Bitmap scale(Bitmap source, int width, int height, ScaleMode mode) {
        float factor = Math.min(width / (float) source.getWidth(), height / (float) source.getHeight());
        return Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * factor)),
                Math.max(1, Math.round(source.getHeight() * factor)), true);
    }
}
