/*
 * Button handler of the restrict dialog: it appends the app's own package name to the store
 * details address and passes the result to a MarketLauncherTask through execute.
 */
package com.velrenix.womensaree.activity;

import android.content.DialogInterface;

import app.suit.MarketLauncherTask;

class RateAppListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    RateAppListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String url = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        new MarketLauncherTask(activity).execute(url);
    }
}
