/*
 * Dismisses the dialog whose button was pressed, whichever button it was, and leaves the editor
 * running, unlike ExitDialogListener.
 */
package com.velrenix.womensaree.activity;

import android.content.DialogInterface;

/**
 * Just close dialog.
 */
class DismissDialogListener implements DialogInterface.OnClickListener {

    final EditorActivity editor;

    DismissDialogListener(EditorActivity editorActivity) {
        this.editor = editorActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
