package app.sticker;

import sticker.core.Sticker;

/**
 * A sticker waiting to be placed on the sticker layer.
 */
public class StickerItem {

    public final Sticker sticker;

    public StickerItem(Sticker sticker) {
        this.sticker = sticker;
    }
}
