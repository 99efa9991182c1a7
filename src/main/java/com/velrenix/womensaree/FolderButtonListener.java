/*
 * Click listener that starts FolderActivity from the WomenSareMenu it was built with, using the
 * menu as the launching context.
 */
package com.velrenix.womensaree;

import android.content.Intent;
import android.view.View;

import com.velrenix.womensaree.activity.FolderActivity;

/**
 * My Work button: opens the saved pictures.
 */
class FolderButtonListener implements View.OnClickListener {
    final WomenSareMenu menu;

    FolderButtonListener(WomenSareMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        this.menu.startActivity(new Intent(this.menu, FolderActivity.class));
    }
}
