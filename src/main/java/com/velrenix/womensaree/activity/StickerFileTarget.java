/*
 * Writes a downloaded sticker bitmap as PNG into the cache file that BaseActivity.loadSticker
 * created, then calls loadStickerImage so the saved file is decoded again and added to the sticker
 * view. A failed download deletes the empty placeholder instead.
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

class StickerFileTarget extends SimpleTarget<Bitmap> {
    final BaseActivity activity;
    final File file;

    StickerFileTarget(final BaseActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        // Declared outside the try so the finally block can close it on every path.
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            // The sticker reaches the view only through this reload; if the file cannot be opened,
            // the catch only logs and nothing is shown.
            activity.loadStickerImage(file);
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
