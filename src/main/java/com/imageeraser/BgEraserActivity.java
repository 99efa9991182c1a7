/*
 * Erases the photo in place. EraserView draws on a Canvas bound to the photo bitmap with a CLEAR
 * paint, so Done returns that same bitmap with the erased areas transparent. The view fits the
 * photo centred with a matrix and stretches the suit over the whole view at half opacity. Each
 * touch is mapped back through the inverse of that matrix into photo pixels. A Canvas over a
 * bitmap requires the bitmap to be mutable.
 */
package com.imageeraser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import app.tool.ui.ToolScreen;

import com.traditionaldress.photosuit.R;

/**
 * The finger erases the photo to transparent, with the suit shown over it, half see-through, for
 * reference. Done returns the erased photo.
 */
public class BgEraserActivity extends ToolScreen {

    @Override
    protected void showTool() {
        // A decoded JPEG is marked opaque; erased pixels must show what lies behind the photo
        photo.setHasAlpha(true);
        // The suit may be null or recycled, and onDraw then shows the photo alone.
        content.addView(new EraserView(this, photo, EraserInput.inputBitmap));
        addButton(R.string.done);
    }

    @Override
    public void onClick(View view) {
        returnPhoto(photo);
    }

    static class EraserView extends View {
        /**
         * The radius is in view pixels, and each touch converts it to photo pixels.
         */
        static final float BRUSH_RADIUS = 30;

        final Bitmap photo;
        final Bitmap suit;
        final Canvas photoCanvas;
        final Matrix matrix = new Matrix();
        final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Paint suitPaint = new Paint();
        float[] last;

        EraserView(Context context, Bitmap photo, Bitmap suit) {
            super(context);
            this.photo = photo;
            this.suit = suit;
            photoCanvas = new Canvas(photo);
            erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // Alpha 128 out of 255 draws the suit about half see-through.
            suitPaint.setAlpha(128);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // The matrix is rebuilt on every resize. For example, a 2000x1000 photo in a 1000x1000
            // view scales by 0.5 and sits from y 250 to 750.
            matrix.setRectToRect(new RectF(0, 0, photo.getWidth(), photo.getHeight()), new RectF(0, 0, w, h),
                    Matrix.ScaleToFit.CENTER);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(photo, matrix, null);
            if (suit != null && !suit.isRecycled()) {
                // The suit is stretched to fill the whole view, whatever its proportions.
                canvas.drawBitmap(suit, null, new RectF(0, 0, getWidth(), getHeight()), suitPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            Matrix inverse = new Matrix();
            matrix.invert(inverse);
            float[] point = {event.getX(), event.getY()};
            inverse.mapPoints(point);
            // With the 0.5 scale above, a touch at (500, 500) lands at (1000, 500) in the photo,
            // and the radius of 30 becomes 60.
            float radius = inverse.mapRadius(BRUSH_RADIUS);
            // Touch samples lie apart on a quick stroke: the band between them is erased too
            if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
                // The stroke width equals the circle's diameter, so the band is as wide as each
                // dot.
                erasePaint.setStrokeWidth(2 * radius);
                photoCanvas.drawLine(last[0], last[1], point[0], point[1], erasePaint);
            }
            photoCanvas.drawCircle(point[0], point[1], radius, erasePaint);
            // The next move draws its line from this point.
            last = point;
            invalidate();
            return true;
        }
    }
}
