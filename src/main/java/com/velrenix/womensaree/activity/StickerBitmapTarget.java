package com.velrenix.womensaree.activity;

import android.graphics.Bitmap;

/**
 * Places a decoded sticker bitmap on the sticker view. The bitmap is dropped if no view has been
 * set.
 */
class StickerBitmapTarget extends b.b.a.f.a.f<Bitmap> {
    final BaseActivity activity;

    StickerBitmapTarget(final BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Bitmap bitmap, b.b.a.f.b.b_2<? super Bitmap> transition) {
        activity.addStickerToView(bitmap);
    }
}
