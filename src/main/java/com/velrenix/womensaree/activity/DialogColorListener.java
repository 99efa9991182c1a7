/*
 * Each time a dialog using this listener is shown, it colours the text of the editor's exitDialog
 * positive and neutral buttons white, reading the buttons only once the dialog is showing.
 */
package com.velrenix.womensaree.activity;

import android.content.DialogInterface;
import android.graphics.Color;

/**
 * Control button colours.
 */
class DialogColorListener implements DialogInterface.OnShowListener {

    final EditorActivity editor;

    DialogColorListener(EditorActivity editorActivity) {
        this.editor = editorActivity;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        this.editor.exitDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.WHITE);
        this.editor.exitDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(Color.WHITE);
    }
}
