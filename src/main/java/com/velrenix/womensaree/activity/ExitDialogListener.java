package com.velrenix.womensaree.activity;

import android.content.DialogInterface;

/**
 * Dialog click action. Closes the dialog and finishes the editor.
 */
class ExitDialogListener implements DialogInterface.OnClickListener {

    final EditorActivity editor;

    ExitDialogListener(EditorActivity editorActivity) {
        this.editor = editorActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed before finish so the dialog window is not left attached to a finishing
        // activity.
        dialog.dismiss();
        this.editor.finish();
    }
}
