/*
 * Glide target that passes a loaded bitmap to the editor's suitView. It skips the bitmap when
 * suitView is null or the editor is finishing, so a late load does not touch a closing screen.
 */
package com.velrenix.womensaree.activity;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Bitmap target implementation.
 */
class EditorBitmapTarget extends SimpleTarget<Bitmap> {

    final EditorActivity editor;

    EditorBitmapTarget(EditorActivity editor) {
        this.editor = editor;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

        if (editor.suitView != null && !editor.isFinishing()) {
            editor.suitView.setSuitImage(resource);
        }

    }
}
