package com.velrenix.womensaree.activity;

import android.content.DialogInterface;

/**
 * No button of the rewarded-video dialog. It only closes the dialog; the item stays locked.
 */
class RewardDismissListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    RewardDismissListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
