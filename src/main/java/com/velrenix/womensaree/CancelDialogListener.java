/*
 * Button handler that only dismisses the dialog it is attached to; the menu's exit dialog uses it
 * for its no_text button, so the activity stays open.
 */
package com.velrenix.womensaree;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final WomenSareMenu menu;

    CancelDialogListener(WomenSareMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
