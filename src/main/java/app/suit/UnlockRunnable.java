/*
 * Clears one page's lock on the UI thread. It stores false under the key the child fragment reads,
 * bglockPos plus the page index, and hides that page's overlay right away.
 */
package app.suit;

import android.content.SharedPreferences;
import android.view.View;

class UnlockRunnable implements Runnable {

    final CloseCallback parent;

    UnlockRunnable(CloseCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {

        SharedPreferences.Editor editor = SuitFragment.prefs.edit();
        editor.putBoolean("bglockPos" + parent.parent.fragment.pageIndex, false);
        editor.apply();

        parent.parent.layout.setVisibility(View.GONE);

    }
}
