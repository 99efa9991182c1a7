/*
 * Writes a downloaded suit bitmap as PNG into the cache file that BaseActivity.loadSuit created,
 * then reports the file through onSuitLoaded; a failed download deletes the placeholder instead.
 * PNG is lossless, so the quality value 90 does not change the output.
 */
package com.velrenix.womensaree.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class SuitFileTarget extends SimpleTarget<Bitmap> {
    final BaseActivity activity;
    final File file;

    SuitFileTarget(final BaseActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition)
    {
        // Declared outside the try so the finally block can close it whether or not opening the
        // file succeeded.
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            // Runs only after compress returns; if the file cannot be opened, the callback is
            // skipped and only the debug log remains.
            activity.onSuitLoaded(file);
        } catch (FileNotFoundException e) {
            Log.d(BaseActivity.class.getSimpleName(), "File not found: " + e.getMessage());
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** A failed download leaves no empty file behind, so the next request downloads again. */
    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        file.delete();
    }
}
