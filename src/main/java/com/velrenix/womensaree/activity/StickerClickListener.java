/*
 * Click handler that first clears the StickerController selection and then hides the editor's
 * controls, in that order.
 */
package com.velrenix.womensaree.activity;

import android.view.View;

import com.stickers.StickerController;

class StickerClickListener implements View.OnClickListener {

    final EditorActivity editor;

    StickerClickListener(EditorActivity activity) {
        this.editor = activity;
    }

    @Override
    public void onClick(View v) {

        StickerController.clearSelection();
        editor.hideControls();
    }
}
