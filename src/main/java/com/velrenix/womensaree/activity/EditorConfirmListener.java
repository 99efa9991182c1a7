/*
 * Positive button for a rewarded-video dialog shown in EditorActivity; it closes the dialog, then
 * passes the activity and stored callback to AdBanner.unlockSticker.
 */
package com.velrenix.womensaree.activity;

import android.content.DialogInterface;

import app.suit.AdBanner;

import com.stickers.ads.RewardCallback;

class EditorConfirmListener implements DialogInterface.OnClickListener {

    final EditorActivity activity;
    final RewardCallback sticker;

    EditorConfirmListener(EditorActivity activity, RewardCallback sticker) {
        this.activity = activity;
        this.sticker = sticker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AdBanner.unlockSticker(activity, sticker);
    }
}
