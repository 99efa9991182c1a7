package com.velrenix.womensaree;

import android.content.DialogInterface;

/**
 * No button of the update dialog: closes it and stays on the menu.
 */
class UpdateDeclineListener implements DialogInterface.OnClickListener {
    final WomenSareMenu menu;

    UpdateDeclineListener(WomenSareMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
