/*
 * Receives a bitmap loaded by ViewUtils and passes it to the owning SuitView, which shows it as
 * its background.
 */
package com.view;

import android.graphics.Bitmap;

import app.suit.ViewUtils;

class BackgroundBitmapCallback implements ViewUtils.BitmapCallback {
    final SuitView suitView;

    BackgroundBitmapCallback(SuitView suitView) {
        this.suitView = suitView;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        suitView.setSuitViewBackGround(bitmap);
    }
}
