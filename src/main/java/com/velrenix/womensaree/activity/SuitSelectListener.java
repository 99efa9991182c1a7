/*
 * Relays a choice made in CategoryFragment to BaseActivity.loadSuit, passing the base address and
 * path unchanged.
 */
package com.velrenix.womensaree.activity;

import app.suit.CategoryFragment;

class SuitSelectListener implements CategoryFragment.CategoryListener {
    final BaseActivity activity;

    SuitSelectListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChosen(String base, String path) {
        activity.loadSuit(base, path);
    }
}
