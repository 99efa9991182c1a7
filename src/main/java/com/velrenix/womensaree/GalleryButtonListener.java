/*
 * Start button handler on the menu: it opens the dialog in which the user picks the gallery or the
 * camera as image source.
 */
package com.velrenix.womensaree;

import android.view.View;

class GalleryButtonListener implements View.OnClickListener {
    final WomenSareMenu menu;

    GalleryButtonListener(WomenSareMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        this.menu.showImageSourceDialog();
    }
}
