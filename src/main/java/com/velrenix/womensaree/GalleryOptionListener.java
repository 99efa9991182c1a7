/*
 * Click handler for the gallery entry of the image source dialog: it dismisses that dialog, then
 * asks the menu to open the image picker.
 */
package com.velrenix.womensaree;

import android.app.Dialog;
import android.view.View;

class GalleryOptionListener implements View.OnClickListener {
    final WomenSareMenu menu;
    final Dialog dialog;

    GalleryOptionListener(WomenSareMenu menu, Dialog dialog) {
        this.menu = menu;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        this.menu.openGallery();
    }
}
