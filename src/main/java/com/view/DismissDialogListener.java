/*
 * Positive-button handler of the SuitView hint dialog; it only dismisses the dialog and stores
 * nothing.
 */
package com.view;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final SuitView suitView;

    DismissDialogListener(SuitView suitView) {
        this.suitView = suitView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
