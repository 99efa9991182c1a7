package com.welbeto.activity;

import android.app.Activity;
import android.view.View;

import app.suit.BitmapHolder;

/**
 * Feather dialog's done button: it closes the preview, puts the cut bitmap into the BitmapHolder
 * singleton for the caller, then returns RESULT_OK and finishes.
 */
class DoneClickListener implements View.OnClickListener {
    final FeatureCutActivity activity;

    DoneClickListener(FeatureCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.featherDialog.cancel();
        // Stored before finish, so the bitmap is already in place when the caller receives the
        // result.
        BitmapHolder.getInstance().setBitmap(activity.cutBitmap);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
