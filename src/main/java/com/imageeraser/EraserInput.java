package com.imageeraser;

import android.graphics.Bitmap;

/**
 * What the editor hands the eraser: the suit (inputBitmap), shown over the photo for reference,
 * and the photo being edited (workBitmap).
 */
public class EraserInput {

    public static Bitmap inputBitmap;

    public static Bitmap workBitmap;
}
