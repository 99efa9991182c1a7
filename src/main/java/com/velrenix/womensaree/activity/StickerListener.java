/*
 * Forwards StickerView events to BaseActivity. Most go to the onStickerEvent hook, clicks and
 * touch-downs also turn the selection border and icons back on, touching empty space hides them
 * through hideStickerControls, and flips are ignored. It reads the activity's stickerView field
 * directly, which setStickerView assigns before registering this listener.
 */
package com.velrenix.womensaree.activity;

import com.view.StickerView;

import sticker.core.Sticker;

class StickerListener implements StickerView.OnStickerEventListener {

    final BaseActivity activity;

    StickerListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStickerAdded(Sticker sticker) {
        activity.onStickerEvent(sticker);
    }

    @Override
    public void onStickerClicked(Sticker sticker) {
        activity.stickerView.setShowBorder(true);
        activity.stickerView.setShowIcons(true);
        activity.onStickerEvent(sticker);
    }

    @Override
    public void onStickerDeleted(Sticker sticker) {
        activity.onStickerEvent(sticker);
    }

    @Override
    public void onStickerTouchedDown(Sticker sticker) {
        activity.stickerView.setShowBorder(true);
        activity.stickerView.setShowIcons(true);
        activity.onStickerEvent(sticker);
    }

    @Override
    public void onStickerDragFinished(Sticker sticker) {
        activity.onStickerEvent(sticker);
    }

    @Override
    public void onStickerFlipped(Sticker sticker) {
    }

    @Override
    public void onStickerZoomFinished(Sticker sticker) {
        activity.onStickerEvent(sticker);
    }

    @Override
    public void onEmptyAreaTouched() {
        activity.hideStickerControls();
    }
}
