/*
 * Stands a SeekBar upright with its maximum at the top. Measuring and sizing swap width and
 * height, drawing rotates the canvas, and touches map the vertical position to progress.
 * setProgress reruns the size change after each call.
 */
package com.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar turned upright: the maximum is at the top.
 */
public class VerticalSeekBar extends SeekBar {

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The sizes are passed swapped, so the superclass lays its track out along the view's
        // height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures as if the bar were lying down; the next line swaps the result back so the view
        // takes the tall shape.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Together with the translate, this maps a drawing point (x, y) to (y, height - x), so the
        // superclass's left end lands at the bottom.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    /** Also moves the thumb, which the turned bar does not do by itself. */
    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Going through the swapped override makes the superclass place the thumb again for the
        // new value.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here also keeps a zero height from being used as a divisor below.
        if (!isEnabled() || getHeight() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Clamped to the bar. For example, with max 100 and height 200, a touch at y 50
                // gives 100 - 25 = 75, and a touch below the bar gives 0.
                float fromTop = Math.max(0, Math.min(getHeight(), event.getY()));
                setProgress(getMax() - (int) (getMax() * fromTop / getHeight()));
                break;
        }
        return true;
    }
}
