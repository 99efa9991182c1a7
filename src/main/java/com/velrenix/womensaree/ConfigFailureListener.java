/*
 * Reports a failed remote config fetch with a short toast on the menu activity, showing the
 * exception's message after "Exception:".
 */
package com.velrenix.womensaree;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

class ConfigFailureListener implements OnFailureListener {
    final WomenSareMenu menu;

    ConfigFailureListener(WomenSareMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onFailure(Exception e) {
        Toast.makeText(this.menu, "Exception:" + e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
