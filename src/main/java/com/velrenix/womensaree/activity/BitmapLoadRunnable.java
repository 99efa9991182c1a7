/*
 * Runs off the UI thread to replace the editor's loadedBitmap with one decoded from a Uri and
 * sampled against the screen size. On success it hands control back to the UI thread through
 * SuitInputRunnable.
 */
package com.velrenix.womensaree.activity;

import android.net.Uri;

import app.bitmap.BitmapLoader;
import app.suit.ViewUtils;

class BitmapLoadRunnable implements Runnable {
    final EditorActivity activity;
    final Uri uri;

    BitmapLoadRunnable(EditorActivity editorActivity, Uri uri) {
        this.activity = editorActivity;
        this.uri = uri;
    }

    public void run() {
        if (!(this.activity.loadedBitmap == null || this.activity.loadedBitmap.isRecycled())) {
            this.activity.loadedBitmap.recycle();
        }
        // Clearing the field before decoding means a failed decode leaves loadedBitmap null, and
        // then no UI callback is posted.
        this.activity.loadedBitmap = null;
        System.gc();
       this.activity.loadedBitmap = BitmapLoader.getInstance().decodeSampledBitmap(this.activity,this.uri, ViewUtils.screenWidth, ViewUtils.screenHeight);
        if (this.activity.loadedBitmap!= null) {
            this.activity.runOnUiThread(new SuitInputRunnable(this));
        }
    }
}
