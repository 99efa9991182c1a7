/*
 * Stand-in for Android-Image-Cropper's crop view (see CropImage): shows a picture fitted to the
 * view, and the finger drags the rectangle to keep. With no rectangle the whole picture is kept.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {

    private Bitmap bitmap;
    private final RectF imageRect = new RectF();
    private final RectF cropRect = new RectF();
    private float startX;
    private float startY;
    private final Paint framePaint = new Paint();

    public CropImageView(Context context) {
        super(context);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
        framePaint.setColor(Color.YELLOW);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        cropRect.setEmpty();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        cropRect.setEmpty();
    }

    private void fitImage() {
        float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        imageRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        fitImage();
        canvas.drawBitmap(bitmap, null, imageRect, null);
        if (!cropRect.isEmpty()) {
            canvas.drawRect(cropRect, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        fitImage();
        float x = Math.max(imageRect.left, Math.min(imageRect.right, event.getX()));
        float y = Math.max(imageRect.top, Math.min(imageRect.bottom, event.getY()));
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startX = x;
            startY = y;
        }
        // Each new drag replaces the rectangle, rather than moving or resizing it by its edges and
        // corners as the library's crop window does.
        cropRect.set(Math.min(startX, x), Math.min(startY, y), Math.max(startX, x), Math.max(startY, y));
        invalidate();
        return true;
    }

    /** The part of the picture under the rectangle, at the picture's own resolution. */
    public Bitmap getCroppedImage() {
        // With nothing dragged, or before layout, the whole picture is copied, while the library
        // starts with a crop window already laid over the picture.
        if (cropRect.isEmpty() || getWidth() == 0) {
            return bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        fitImage();
        float scale = bitmap.getWidth() / imageRect.width();
        int left = (int) ((cropRect.left - imageRect.left) * scale);
        int top = (int) ((cropRect.top - imageRect.top) * scale);
        int width = Math.max(1, Math.min(bitmap.getWidth() - left, (int) (cropRect.width() * scale)));
        int height = Math.max(1, Math.min(bitmap.getHeight() - top, (int) (cropRect.height() * scale)));
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    public static class CropResult {
        private final Uri uri;
        private final Exception error;

        CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
