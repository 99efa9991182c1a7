/*
 * Decodes pictures from content uris at a reduced size, and makes empty camera files in the shared
 * Pictures folder. decodeSampledBitmap reads the picture twice through decode. The first pass
 * reads only its bounds, and the second reads the pixels at the sample size picked from those
 * bounds. createImageFile is static and stands apart, while getInstance hands out one shared
 * instance for the process.
 */
package app.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BitmapLoader {

    private static BitmapLoader instance;

    public static BitmapLoader getInstance() {
        if (instance == null) {
            instance = new BitmapLoader();
        }
        return instance;
    }

    /**
     * Decodes the picture at the uri, halving its size until it is no more than twice the given
     * size. Null when it cannot be read.
     */
    public Bitmap decodeSampledBitmap(Context context, Uri uri, int reqWidth, int reqHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This bounds-only pass fills outWidth and outHeight without allocating pixels, and
            // decodeStream returns null here.
            options.inJustDecodeBounds = true;
            decode(context, uri, options);
            options.inSampleSize = 1;
            // The sample size doubles while the next halving still meets both sizes. For example,
            // 4000x3000 asked for 1000x750 goes 1, 2, 4 and stops because 4000/8 is below 1000,
            // giving 1000x750. A zero or negative requested size keeps the full size.
            while (reqWidth > 0 && reqHeight > 0
                    && options.outWidth / (options.inSampleSize * 2) >= reqWidth
                    && options.outHeight / (options.inSampleSize * 2) >= reqHeight) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            // This opens a fresh stream, because the first pass has used up the earlier one.
            return decode(context, uri, options);
        } catch (IOException e) {
            Log.d("BitmapLoader", "decodeSampledBitmap: " + e.getMessage());
            return null;
        }
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /** A new, empty JPEG file in the shared Pictures folder, for the camera to write to. */
    public static File createImageFile() throws IOException {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        // createTempFile puts random digits before the suffix and creates the file, so two calls
        // in the same second still get distinct names.
        return File.createTempFile("IMG_" + stamp + "_", ".jpg", folder);
    }
}
