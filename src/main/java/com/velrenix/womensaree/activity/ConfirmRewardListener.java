/*
 * Positive button of the rewarded-video dialog in BaseActivity: it closes the dialog first, then
 * passes the activity and the stored callback to AdBanner.unlockSticker.
 */
package com.velrenix.womensaree.activity;

import android.content.DialogInterface;

import app.suit.AdBanner;

import com.stickers.ads.RewardCallback;

class ConfirmRewardListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;
    final RewardCallback sticker;

    ConfirmRewardListener(BaseActivity activity, RewardCallback sticker) {
        this.activity = activity;
        this.sticker = sticker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AdBanner.unlockSticker(activity, sticker);
    }
}
