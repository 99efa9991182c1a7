/*
 * Handles the close control by casting the shared host activity to BaseActivity and invoking its
 * back action. The host must therefore be a BaseActivity.
 */
package app.suit;

import android.view.View;

import com.velrenix.womensaree.activity.BaseActivity;

class CrossClickListener implements View.OnClickListener {

    final SuitFragment fragment;

    CrossClickListener(SuitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        BaseActivity ac = (BaseActivity) SuitFragment.hostActivity;
        ac.onBackPressed();

    }

}
