/*
 * Dialog button handler that closes the dialog and then opens this app's store listing through
 * MarketLauncherTask; the menu's update prompt uses it for its "Update" button.
 */
package com.velrenix.womensaree;

import android.content.DialogInterface;

import app.suit.MarketLauncherTask;

class RateDialogListener implements DialogInterface.OnClickListener {
    final WomenSareMenu menu;

    RateDialogListener(WomenSareMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        new MarketLauncherTask(this.menu).execute("https://play.google.com/store/apps/details?id=" + this.menu.getPackageName());

    }
}
