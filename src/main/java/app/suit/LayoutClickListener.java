/*
 * Handles a tap on a page's lock overlay by asking the host activity for a rewarded video dialog.
 * The CloseCallback it passes keeps this listener, so the later unlock can reach the page index
 * and the overlay.
 */
package app.suit;

import android.view.View;
import android.widget.RelativeLayout;

import com.velrenix.womensaree.activity.BaseActivity;

class LayoutClickListener implements View.OnClickListener {

    final SuitFragment.SuitChildFragment fragment;
    final RelativeLayout layout;

    LayoutClickListener(SuitFragment.SuitChildFragment fragment, RelativeLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {

        BaseActivity ac = (BaseActivity) SuitFragment.hostActivity;
        ac.showRewardedVideoDialog(true, new CloseCallback(this));

    }

}
