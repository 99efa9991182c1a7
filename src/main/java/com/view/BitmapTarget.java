package com.view;

import android.graphics.Bitmap;

import b.b.a.f.a.f;
import b.b.a.f.b.b_2;

class BitmapTarget extends f<Bitmap> {
    final SuitView suitView;

    BitmapTarget(SuitView suitView2) {
        suitView = suitView2;
    }

    /**
     * The loaded bitmap becomes the suit image, not the background.
     */
    @Override
    public void a(Bitmap bitmap, b_2<? super Bitmap> transition) {
        suitView.setSuitImage(bitmap);
    }
}
