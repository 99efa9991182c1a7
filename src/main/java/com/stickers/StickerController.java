package com.stickers;

import android.widget.RelativeLayout;

import com.traditionaldress.photosuit.R;
import com.view.StickerView;

/**
 * Works on the sticker layer of the newest SuitView.
 */
public class StickerController {

    public static RelativeLayout topView;

    static StickerView stickerView() {
        return topView == null ? null : (StickerView) topView.findViewById(R.id.sticker_view_bear);
    }

    /** No sticker stays selected. */
    public static void clearSelection() {
        StickerView stickerView = stickerView();
        if (stickerView != null) {
            stickerView.clearSelection();
        }
    }

    /** Back: nothing stays selected, and the next pick shows its border and icons again. */
    public static void reset() {
        StickerView stickerView = stickerView();
        if (stickerView != null) {
            stickerView.clearSelection();
            stickerView.setShowBorder(true);
            stickerView.setShowIcons(true);
        }
    }
}
