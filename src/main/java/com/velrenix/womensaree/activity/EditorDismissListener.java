/*
 * Negative button for an EditorActivity dialog; it only dismisses the dialog and changes nothing
 * else.
 */
package com.velrenix.womensaree.activity;

import android.content.DialogInterface;

class EditorDismissListener implements DialogInterface.OnClickListener {

    final EditorActivity activity;

    EditorDismissListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
