package com.velrenix.womensaree.activity;

import android.graphics.Bitmap;

/**
 * Bitmap target implementation.
 */
class EditorBitmapTarget extends b.b.a.f.a.f<Bitmap> {

    final EditorActivity editor;

    EditorBitmapTarget(EditorActivity editor) {
        this.editor = editor;
    }

    @Override
    public void a(Bitmap resource, b.b.a.f.b.b_2<? super Bitmap> transition) {

        // A bitmap that arrives once the editor is finishing, or before suitView exists, is
        // dropped.
        if (editor.suitView != null && !editor.isFinishing()) {
            editor.suitView.applyBitmap(resource);
        }

    }
}
