/*
 * Glide target that, once the requested bitmap is ready, hands it to SuitView.setSuitImage, so it
 * fills the suit image rather than the background.
 */
package com.view;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class BitmapTarget extends SimpleTarget<Bitmap> {
    final SuitView suitView;

    BitmapTarget(SuitView suitView) {
        this.suitView = suitView;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        suitView.setSuitImage(bitmap);
    }
}
