/*
 * Rate button handler: it builds the store listing URL from the app's package name (package a.b
 * gives id=a.b) and hands it to MarketLauncherTask.
 */
package com.velrenix.womensaree;

import android.view.View;

import app.suit.MarketLauncherTask;

class RateButtonListener implements View.OnClickListener {
    final WomenSareMenu menu;

    RateButtonListener(WomenSareMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        new MarketLauncherTask(this.menu).execute("https://play.google.com/store/apps/details?id=" + this.menu.getPackageName());
    }
}
