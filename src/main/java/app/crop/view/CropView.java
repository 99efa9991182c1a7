package app.crop.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.traditionaldress.photosuit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the picture at its own size and records the path the finger traces over it. Once the
 * finger lifts, the trace is closed and the screen's options show.
 */
public class CropView extends View {

    /**
     * The traced points in picture coordinates. Static, so the editor can place the cut by them.
     */
    public static List<PointF> points = new ArrayList<>();

    private Bitmap bitmap;
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(Color.CYAN);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        reset();
    }

    /** Clears the trace. */
    public void reset() {
        points.clear();
        path.reset();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                reset();
                path.moveTo(x, y);
                points.add(new PointF(x, y));
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                points.add(new PointF(x, y));
                break;
            case MotionEvent.ACTION_UP:
                if (!points.isEmpty()) {
                    points.add(new PointF(points.get(0).x, points.get(0).y));
                    path.close();
                    ((Activity) getContext()).findViewById(R.id.optionLyt).setVisibility(View.VISIBLE);
                }
                break;
        }
        invalidate();
        return true;
    }
}
