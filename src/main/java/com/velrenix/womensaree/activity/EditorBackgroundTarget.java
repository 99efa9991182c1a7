package com.velrenix.womensaree.activity;

import android.graphics.Bitmap;

/**
 * Sets the loaded bitmap as the suit background. It is skipped when suitView is null or the
 * activity is finishing.
 */
class EditorBackgroundTarget extends b.b.a.f.a.f<Bitmap> {
    final EditorActivity activity;

    EditorBackgroundTarget(final EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Bitmap bitmap, b.b.a.f.b.b_2<? super Bitmap> transition) {
        if (activity.suitView != null && !activity.isFinishing()) {
            activity.suitView.setSuitViewBackGround(bitmap);
        }
    }
}
