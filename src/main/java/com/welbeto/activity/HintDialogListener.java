package com.welbeto.activity;

import android.content.DialogInterface;

/**
 * OK button of the cutting hint: closes it, leaving the screen ready to trace.
 */
class HintDialogListener implements DialogInterface.OnClickListener {
    final FeatureCutActivity activity;

    HintDialogListener(FeatureCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
