/*
 * When an ad reward is granted, this callback posts the page unlock to the UI thread of the
 * fragment's shared host activity.
 */
package app.suit;

import com.stickers.ads.RewardCallback;

class CloseCallback implements RewardCallback {

    final LayoutClickListener parent;

    CloseCallback(LayoutClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onRewarded() {

        try {

            // Any exception here is swallowed, including one from a null host activity, and the
            // page stays locked.
            SuitFragment.hostActivity.runOnUiThread(new UnlockRunnable(this));

        } catch (Exception ex) {
        }

    }

}
