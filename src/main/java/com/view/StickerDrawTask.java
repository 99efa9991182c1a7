/*
 * Deferred sticker draw: holds the view, item and index so that running it later calls
 * StickerView.drawSticker with them.
 */
package com.view;

import app.sticker.StickerItem;

class StickerDrawTask implements Runnable {
    final StickerView stickerView;
    final StickerItem item;
    final int index;

    StickerDrawTask(StickerView stickerView, StickerItem item, int index) {
        this.stickerView = stickerView;
        this.item = item;
        this.index = index;
    }

    @Override
    public void run() {
        stickerView.drawSticker(item, index);
    }
}
