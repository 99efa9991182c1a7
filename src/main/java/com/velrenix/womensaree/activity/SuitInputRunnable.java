package com.velrenix.womensaree.activity;

/**
 * Helper class. Applies the loaded bitmap to the suit view.
 */
class SuitInputRunnable implements Runnable {

    final BitmapLoadRunnable holder;

    SuitInputRunnable(BitmapLoadRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Skipped when the activity is finishing or no bitmap has loaded, so a late run does
        // nothing.
        if (!this.holder.activity.isFinishing() && this.holder.activity.loadedBitmap != null) {
            this.holder.activity.suitView.setSuitInputBitmap(this.holder.activity.loadedBitmap);
        }
    }
}
