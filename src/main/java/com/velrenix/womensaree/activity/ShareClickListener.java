package com.velrenix.womensaree.activity;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final ShareActivity activity;

    ShareClickListener(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    /**
     * Every click sends the feedback mail through sendFeedbackEmail.
     */
    public void onClick(View v) {
        this.activity.sendFeedbackEmail();
    }
}
