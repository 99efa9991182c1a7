/*
 * Clears any sticker selection when a touch starts on the sticker top layer, returning false so
 * the view's own touch handling still runs.
 */
package com.view;

import android.view.MotionEvent;
import android.view.View;

import com.stickers.StickerController;

class StickerTouchListener implements View.OnTouchListener {
    final SuitView suitView;

    StickerTouchListener(SuitView suitView) {
        this.suitView = suitView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            StickerController.clearSelection();
        }
        return false;
    }
}
