/*
 * Last Glide target on the sticker path: the bitmap decoded from a cached file goes to
 * addStickerToView, which drops it when no StickerView is attached.
 */
package com.velrenix.womensaree.activity;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class StickerBitmapTarget extends SimpleTarget<Bitmap> {
    final BaseActivity activity;

    StickerBitmapTarget(final BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        activity.addStickerToView(bitmap);
    }
}
