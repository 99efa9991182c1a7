package com.velrenix.womensaree;

import android.content.Intent;
import android.view.View;

import com.traditionaldress.photosuit.R;

/**
 * Shares a text invitation with this app's Play Store link through a chooser.
 */
class ShareButtonListener implements View.OnClickListener {
    final WomenSareMenu menu;

    ShareButtonListener(WomenSareMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("text/plain");
        // 268435456 is 0x10000000, Intent.FLAG_ACTIVITY_NEW_TASK.
        shareIntent.setFlags(268435456);
        shareIntent.putExtra("android.intent.extra.SUBJECT", "" + this.menu.getResources().getString(R.string.app_name));
        shareIntent.putExtra("android.intent.extra.TEXT", "Hey!\nTry this awesome app '" + this.menu.getResources().getString(R.string.app_name) + "' at\n" + "https://play.google.com/store/apps/details?id=" + this.menu.getPackageName());
        this.menu.startActivity(Intent.createChooser(shareIntent, "Share Via"));

    }
}
