/*
 * Opens ImageSelectAcivity for a result with request code 5 and no extras, so the picker's type is
 * -1. The picked file Uri comes back to the editor through onActivityResult.
 */
package com.velrenix.womensaree.activity;

import android.content.Intent;
import android.view.View;

import com.lanbetec.activity.ImageSelectAcivity;

/**
 * Control action. Call the gallery.
 */
class GalleryOpenListener implements View.OnClickListener {

    final EditorActivity editor;

    GalleryOpenListener(EditorActivity editorActivity) {
        this.editor = editorActivity;
    }

    @Override
    public void onClick(View v) {
        Intent gallery=new Intent(editor, ImageSelectAcivity.class);
        editor.startActivityForResult(gallery,5);

    }
}
