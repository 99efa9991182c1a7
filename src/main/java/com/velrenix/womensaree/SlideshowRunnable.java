package com.velrenix.womensaree;

import android.os.Handler;
import android.widget.RelativeLayout;

/**
 * Shows the next suit picture behind the menu every few seconds. It stops while the menu is
 * paused, and when a newer slideshow has taken over the layout (each resume starts one).
 */
class SlideshowRunnable implements Runnable {
    static final long INTERVAL_MS = 3000;

    final WomenSareMenu menu;
    final int[] currentPosition;
    final int[] nextPosition;
    final RelativeLayout layout;
    final Handler handler;
    private boolean started;

    SlideshowRunnable(WomenSareMenu menu, int[] currentPosition, int[] nextPosition, RelativeLayout layout, Handler handler) {
        this.menu = menu;
        this.currentPosition = currentPosition;
        this.nextPosition = nextPosition;
        this.layout = layout;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (!started) {
            started = true;
            layout.setTag(this);
        }
        if (menu.paused || layout.getTag() != this) {
            return;
        }
        layout.setBackground(menu.loadDrawableFromAssets(menu.suitPaths[currentPosition[0]]));
        currentPosition[0] = nextPosition[0];
        nextPosition[0] = (nextPosition[0] + 1) % menu.suitPaths.length;
        handler.postDelayed(this, INTERVAL_MS);
    }
}
