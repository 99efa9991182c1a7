/*
 * Exit dialog's yes handler: it dismisses the dialog, then finishes the menu activity, whose
 * onDestroy also removes the task on Lollipop and later.
 */
package com.velrenix.womensaree;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final WomenSareMenu menu;

    ExitDialogListener(WomenSareMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.menu.finish();
    }
}
