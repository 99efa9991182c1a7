/*
 * Relays an image picked in SuitFragment to BaseActivity.loadBackground, passing the base address
 * and relative path unchanged.
 */
package com.velrenix.womensaree.activity;

import app.suit.SuitFragment;

class BackgroundSelectListener implements SuitFragment.SelectionListener {
    final BaseActivity activity;

    BackgroundSelectListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageSelected(String base, String path) {
        activity.loadBackground(base, path);
    }
}
