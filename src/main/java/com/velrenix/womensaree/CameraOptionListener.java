/*
 * Click handler for the camera entry of the image source dialog: it closes that dialog first, then
 * asks the menu to start a camera capture.
 */
package com.velrenix.womensaree;

import android.app.Dialog;
import android.view.View;

class CameraOptionListener implements View.OnClickListener {
    final WomenSareMenu menu;
    final Dialog dialog;

    CameraOptionListener(WomenSareMenu menu, Dialog dialog) {
        this.menu = menu;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.menu.openCamera();
    }
}
