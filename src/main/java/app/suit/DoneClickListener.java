/*
 * Handles the done control in the same way as the close control: it casts the shared host activity
 * to BaseActivity and invokes its back action.
 */
package app.suit;

import android.view.View;

import com.velrenix.womensaree.activity.BaseActivity;

class DoneClickListener implements View.OnClickListener {

    final SuitFragment fragment;

    DoneClickListener(SuitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        BaseActivity ac = (BaseActivity) SuitFragment.hostActivity;
        ac.onBackPressed();

    }

}
