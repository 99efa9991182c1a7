/*
 * Custom View keeping an ordered list of Sticker objects, drawn first to last so the last is on
 * top, plus at most one selected sticker whose corners get a border and three coloured icon
 * circles. On a down, onTouchEvent first checks the selected sticker's icons, then hit-tests
 * stickers from the top, selects and raises the one hit and enters DRAG; a second finger or the
 * zoom icon enters ZOOM, which rebuilds the matrix from a saved copy on each move. On lift, onUp
 * reports a zoom, a drag or a click to the optional listener, depending on the mode and whether
 * the finger passed CLICK_SLOP.
 */
package com.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.sticker.StickerItem;

import java.util.ArrayList;
import java.util.List;

import sticker.core.Sticker;

/**
 * The sticker layer. A touch selects the topmost sticker under it; dragging moves it, two fingers
 * or the bottom-right icon zoom and turn it, the top-left icon deletes it and the top-right icon
 * flips it. A touch on empty space is passed on to the views below.
 */
public class StickerView extends View {

    /**
     * Optional observer; every call site checks it for null, so leaving it unset is allowed.
     */
    public interface OnStickerEventListener {

        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerTouchedDown(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onEmptyAreaTouched();
    }

    /**
     * Gesture modes: NONE ignores moves, DRAG translates by finger steps, ZOOM scales and rotates
     * about zoomCenter.
     */
    private static final int NONE = 0, DRAG = 1, ZOOM = 2;
    /**
     * Icon ids double as indices into ICON_CORNER and ICON_COLOR, and iconAt returns them.
     */
    private static final int ICON_DELETE = 0, ICON_FLIP = 1, ICON_ZOOM = 2;
    /**
     * Corner number per icon; corner k is the point (c[2k], c[2k+1]) from getCorners, so delete
     * uses corner 0, flip 1 and zoom 2.
     */
    private static final int[] ICON_CORNER = {0, 1, 2};
    private static final int[] ICON_COLOR = {Color.RED, Color.BLUE, Color.GREEN};
    /**
     * The same radius in pixels is used to draw the icons and to hit-test them, so a touch inside
     * the drawn circle counts.
     */
    private static final float ICON_RADIUS = 20;
    /**
     * Pixels the finger may stray from the down point and still count as a click.
     */
    private static final float CLICK_SLOP = 10;

    /**
     * List order is drawing order; the last entry is drawn on top and is hit-tested first.
     */
    private final List<Sticker> stickers = new ArrayList<>();
    /**
     * The selected sticker, or null; icons, drag and zoom all act on it.
     */
    private Sticker handlingSticker;
    private boolean showIcons = true;
    private boolean showBorder = true;
    private OnStickerEventListener listener;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mode = NONE;
    private float downX, downY, lastX, lastY;
    private float startDistance, startAngle;
    /**
     * The sticker's matrix as it was when the zoom began; every move applies scale and rotation to
     * this copy, so rounding errors do not build up.
     */
    private final android.graphics.Matrix startMatrix = new android.graphics.Matrix();
    private boolean moved;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);
        borderPaint.setColor(Color.WHITE);
    }

    public void setOnStickerEventListener(OnStickerEventListener listener) {
        this.listener = listener;
    }

    public void setShowIcons(boolean showIcons) {
        this.showIcons = showIcons;
        invalidate();
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        invalidate();
    }

    /**
     * The live list is returned, so a caller's changes alter what is drawn and hit.
     */
    public List<Sticker> getStickers() {
        return stickers;
    }



    /** Places the sticker in the middle of the layer, once the layer has its size. */
    public void addSticker(Sticker sticker) {
        StickerItem item = new StickerItem(sticker);
        // Before the first layout the width is 0 and centring would be wrong, so the placement is
        // deferred by posting a StickerDrawTask with the current end index.
        if (getWidth() == 0) {
            post(new StickerDrawTask(this, item, stickers.size()));
        } else {
            drawSticker(item, stickers.size());
        }
    }

    void drawSticker(StickerItem item, int index) {
        Sticker sticker = item.sticker;
        // Fits the sticker into half the view each way but never enlarges it: a 400x200 sticker in
        // a 600x1000 view gives min(1, min(300/400, 500/200)) = 0.75.
        float scale = Math.min(1f, Math.min(getWidth() / 2f / sticker.getWidth(), getHeight() / 2f / sticker.getHeight()));
        sticker.getMatrix().setScale(scale, scale);
        // Translating after scaling centres it: for that example, (600 - 300) / 2 = 150 across and
        // (1000 - 150) / 2 = 425 down.
        sticker.getMatrix().postTranslate((getWidth() - sticker.getWidth() * scale) / 2, (getHeight() - sticker.getHeight() * scale) / 2);
        // The index is clamped because the list may have shrunk since the index was taken.
        stickers.add(Math.min(index, stickers.size()), sticker);
        // A newly added sticker becomes the selected one.
        handlingSticker = sticker;
        invalidate();
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
    }

    /** No sticker stays selected. */
    public void clearSelection() {
        handlingSticker = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (handlingSticker == null) {
            return;
        }
        // Eight floats, the x and y of four corners in turn.
        float[] c = handlingSticker.getCorners();
        if (showBorder) {
            for (int i = 0; i < 4; i++) {
                // Each side joins corner i to corner i + 1, and the modulo 8 closes the last side
                // back to corner 0.
                canvas.drawLine(c[2 * i], c[2 * i + 1], c[(2 * i + 2) % 8], c[(2 * i + 3) % 8], borderPaint);
            }
        }
        if (showIcons) {
            for (int icon = 0; icon < ICON_CORNER.length; icon++) {
                iconPaint.setColor(ICON_COLOR[icon]);
                canvas.drawCircle(c[2 * ICON_CORNER[icon]], c[2 * ICON_CORNER[icon] + 1], ICON_RADIUS, iconPaint);
            }
        }
    }

    private int iconAt(float x, float y) {
        // Icons can be hit only while they are shown and a sticker is selected; -1 means no icon.
        if (handlingSticker == null || !showIcons) {
            return -1;
        }
        float[] c = handlingSticker.getCorners();
        for (int icon = 0; icon < ICON_CORNER.length; icon++) {
            // Icons are tested in id order, so where circles overlap on a tiny sticker delete wins
            // over flip and zoom.
            if (Math.hypot(x - c[2 * ICON_CORNER[icon]], y - c[2 * ICON_CORNER[icon] + 1]) <= ICON_RADIUS) {
                return icon;
            }
        }
        return -1;
    }

    private Sticker stickerAt(float x, float y) {
        // Searching from the end makes the topmost sticker under the point win.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only the down's result decides whether this view keeps the gesture; every other
                // action returns true.
                return onDown(x, y);
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the moment a second finger lands starts this zoom, pivoting on the fingers'
                // midpoint and measured from the second finger.
                if (handlingSticker != null && event.getPointerCount() == 2) {
                    float[] center = {(event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2};
                    startZoom(center, event.getX(1), event.getY(1));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                onMove(event);
                break;
            case MotionEvent.ACTION_UP:
                // Only the last finger's lift ends the gesture and reports it.
                onUp();
                break;
        }
        return true;
    }

    private boolean onDown(float x, float y) {
        downX = lastX = x;
        downY = lastY = y;
        // moved is reset per gesture so onUp can tell a click from a drag.
        moved = false;
        int icon = iconAt(x, y);
        // Icons are checked before stickers, so a tap on an icon over another sticker still acts
        // on the selected one.
        if (icon == ICON_DELETE) {
            Sticker deleted = handlingSticker;
            stickers.remove(deleted);
            handlingSticker = null;
            mode = NONE;
            invalidate();
            if (listener != null) {
                listener.onStickerDeleted(deleted);
            }
            return true;
        }
        if (icon == ICON_FLIP) {
            handlingSticker.flip();
            mode = NONE;
            invalidate();
            if (listener != null) {
                listener.onStickerFlipped(handlingSticker);
            }
            return true;
        }
        if (icon == ICON_ZOOM) {
            startZoom(handlingSticker.getCenter(), x, y);
            return true;
        }
        // A tap on a sticker replaces the selection, and a miss clears it.
        handlingSticker = stickerAt(x, y);
        invalidate();
        if (handlingSticker == null) {
            mode = NONE;
            if (listener != null) {
                listener.onEmptyAreaTouched();
            }
            // Returning false on the down means the rest of this touch is not delivered to this
            // view.
            return false;
        }
        // Removing and re-adding moves the touched sticker to the end, on top for drawing and for
        // hit-testing.
        stickers.remove(handlingSticker);
        stickers.add(handlingSticker);
        mode = DRAG;
        if (listener != null) {
            listener.onStickerTouchedDown(handlingSticker);
        }
        return true;
    }

    /**
     * Pivot of the current zoom, the sticker centre for the icon or the finger midpoint for two
     * fingers; it stays fixed for the whole gesture.
     */
    private float[] zoomCenter;

    /** Zooming works on the distance and angle from the centre to the point (px, py). */
    private void startZoom(float[] center, float px, float py) {
        mode = ZOOM;
        zoomCenter = center;
        // For example, centre (100, 100) and point (130, 140) give distance 50 and angle about
        // 53.13 degrees.
        startDistance = (float) Math.hypot(px - center[0], py - center[1]);
        startAngle = (float) Math.toDegrees(Math.atan2(py - center[1], px - center[0]));
        startMatrix.set(handlingSticker.getMatrix());
    }

    private void onMove(MotionEvent event) {
        if (handlingSticker == null) {
            return;
        }
        // Follows the highest-indexed pointer, which is the second finger during a two-finger
        // zoom.
        int pointer = event.getPointerCount() - 1;
        float x = event.getX(pointer);
        float y = event.getY(pointer);
        // Once past the slop the gesture stays marked as moved, even if the finger comes back.
        if (Math.hypot(x - downX, y - downY) > CLICK_SLOP) {
            moved = true;
        }
        if (mode == DRAG) {
            // A drag adds only the step since the previous event.
            handlingSticker.getMatrix().postTranslate(x - lastX, y - lastY);
        } else if (mode == ZOOM && startDistance > 0) {
            float distance = (float) Math.hypot(x - zoomCenter[0], y - zoomCenter[1]);
            float angle = (float) Math.toDegrees(Math.atan2(y - zoomCenter[1], x - zoomCenter[0]));
            // Resets to the saved matrix, then scales and turns about the pivot: from the example
            // above, a finger at (20, 160) has distance 100 and angle about 143.13, giving scale 2
            // and a 90-degree turn.
            handlingSticker.getMatrix().set(startMatrix);
            handlingSticker.getMatrix().postScale(distance / startDistance, distance / startDistance, zoomCenter[0], zoomCenter[1]);
            handlingSticker.getMatrix().postRotate(angle - startAngle, zoomCenter[0], zoomCenter[1]);
        }
        lastX = x;
        lastY = y;
        invalidate();
    }

    private void onUp() {
        if (handlingSticker != null && listener != null) {
            // A zoom reports as a zoom however little the finger moved; a drag within the slop
            // reports as a click.
            if (mode == ZOOM) {
                listener.onStickerZoomFinished(handlingSticker);
            } else if (mode == DRAG && moved) {
                listener.onStickerDragFinished(handlingSticker);
            } else if (mode == DRAG) {
                listener.onStickerClicked(handlingSticker);
            }
        }
        // Each lift returns to NONE, so moves before the next down change nothing.
        mode = NONE;
    }
}
