/*
 * Share button handler: it sends a plain-text message through a system chooser titled "Share Via",
 * with the app name as subject and a store link built from the package name.
 */
package com.velrenix.womensaree;

import android.content.Intent;
import android.view.View;

import com.traditionaldress.photosuit.R;

class ShareButtonListener implements View.OnClickListener {
    final WomenSareMenu menu;

    ShareButtonListener(WomenSareMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // NEW_TASK is set on the inner send intent; the chooser wrapping it is started from the
        // menu activity.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "" + this.menu.getResources().getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey!\nTry this awesome app '" + this.menu.getResources().getString(R.string.app_name) + "' at\n" + "https://play.google.com/store/apps/details?id=" + this.menu.getPackageName());
        this.menu.startActivity(Intent.createChooser(shareIntent, "Share Via"));

    }
}
