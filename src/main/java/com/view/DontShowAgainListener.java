/*
 * Neutral-button handler of the SuitView hint dialog: it commits true under the view's
 * don't-show-again key, so later input bitmaps no longer show the hint.
 */
package com.view;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class DontShowAgainListener implements DialogInterface.OnClickListener {
    final SuitView suitView;

    DontShowAgainListener(SuitView suitView) {
        this.suitView = suitView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = suitView.prefs.edit();
        editor.putBoolean(suitView.dontShowAgainKey, true);
        editor.commit();
    }
}
