/*
 * Glide target that sets a loaded bitmap as the background of EditorActivity's suitView. The
 * bitmap is skipped when the view is missing or the activity is finishing, since the result can
 * arrive after the screen begins closing.
 */
package com.velrenix.womensaree.activity;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class EditorBackgroundTarget extends SimpleTarget<Bitmap> {
    final EditorActivity activity;

    EditorBackgroundTarget(final EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        if (activity.suitView != null && !activity.isFinishing()) {
            activity.suitView.setSuitViewBackGround(bitmap);
        }
    }
}
