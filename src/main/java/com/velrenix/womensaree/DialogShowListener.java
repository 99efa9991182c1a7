/*
 * Show listener attached to the menu's exit dialog; its callback takes no action when the dialog
 * appears.
 */
package com.velrenix.womensaree;

import android.content.DialogInterface;

class DialogShowListener implements DialogInterface.OnShowListener {
    final WomenSareMenu menu;

    DialogShowListener(WomenSareMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onShow(DialogInterface dialog) {
    }
}
