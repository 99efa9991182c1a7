/*
 * Composes a photo-suit editor from a photo layer the user can drag, pinch-scale and twist, a suit
 * image, a background layer and a sticker layer. The photo is copied into a mutable workBitmap and
 * placed with imageMatrix; each gesture rebuilds that matrix from savedMatrix, the snapshot taken
 * when the gesture began, and pushes it to the photo ImageView. Setting a new photo shows a hint
 * dialog unless the don't-show-again flag is stored in prefs. Backgrounds arrive directly or
 * through BackgroundBitmapCallback, and the suit image through a Glide BitmapTarget.
 */
package com.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.crop.view.CropView;
import app.image.filter.ImageFilter;
import app.suit.ViewUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.stickers.StickerController;
import com.traditionaldress.photosuit.R;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class SuitView extends RelativeLayout implements View.OnTouchListener {
    /**
     * Mutable copy of the image given to either input setter, shown in suitBgImage and replaced by
     * applyFilter.
     */
    public Bitmap workBitmap;
    /**
     * Bitmap shown in suitImage, kept as the caller passed it rather than copied.
     */
    public Bitmap inputBitmap;
    /**
     * Package-private so DontShowAgainListener can write the flag that stops the hint dialog.
     */
    SharedPreferences prefs;
    private String prefName = "hintDPrefN";
    String dontShowAgainKey = "dontshowagain";
    AlertDialog dialog;
    /**
     * Finger spacing when the second finger went down; a pinch scales by the current spacing
     * divided by this.
     */
    private float startSpan = 1f;
    private float startAngle = 0f;

    private float currentAngle = 0f;
    /**
     * Filled when a second finger goes down; its values are not read here, only its being non-null
     * lets rotation run.
     */
    private float[] pointerCoords = null;
    private PointF startTouch = new PointF();
    private PointF midPoint = new PointF();
    /**
     * Snapshot of imageMatrix at gesture start; each move rebuilds from it, so offsets and scales
     * are measured from the start and do not compound.
     */
    private Matrix savedMatrix = new Matrix();
    private Matrix imageMatrix = new Matrix();
    private final ImageView suitImage;
    private ImageView suitBgImage;
    private ImageView bgImage;
    private StickerView stickerView;
    private FrameLayout mainView;
    // 0 = idle, 1 = dragging, 2 = scaling/rotating with two fingers
    private int touchMode = 0;

    private Context context;

    /**
     * Inflates with attachToRoot true, so the returned view is this SuitView and the lookups
     * search its children.
     */
    public SuitView(Context context) {
        super(context);
        this.context = context;
        prefs = getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.suit_view, this, true);
        mainView = view
                .findViewById(R.id.main_suit_view);
        suitImage = view.findViewById(R.id.suit_src);
        suitBgImage = view.findViewById(R.id.suit_bg);
        bgImage = view.findViewById(R.id.img_bg);
        suitBgImage.setOnTouchListener(this);
        stickerView = view
                .findViewById(R.id.sticker_view_bear);

        // topView is static on StickerController, so the most recently constructed SuitView's
        // layer replaces any earlier one.
        StickerController.topView = (RelativeLayout) view
                .findViewById(R.id.sticker_topView);

        StickerController.topView.setOnTouchListener(new StickerTouchListener(this));

        StickerController.topView.bringToFront();
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setTitle(R.string.hintDialogTitle);
        builder.setCancelable(true);
        builder.setMessage(R.string.hintDialogMessage);

        builder.setPositiveButton(R.string.okk, new DismissDialogListener(this));

        builder.setNeutralButton(R.string.dontShowAgain, new DontShowAgainListener(this));

        dialog = builder.create();

    }

    public StickerView getStickerView() {
        return stickerView;
    }

    public View getView() {
        return mainView;
    }

    /**
     * Puts the photo back where it was first placed: centred, unscaled and unturned.
     */
    public void reset() {
        // Drops drag, scale and rotation, then shifts right only, leaving the top edge at y 0;
        // width 1081 and bitmap 601 give 540 - 300 = 240.
        imageMatrix.reset();
        if (workBitmap != null) {
            imageMatrix.postTranslate(getWidth() / 2 - workBitmap.getWidth() / 2, 0.0f);
        }
        suitBgImage.setImageMatrix(imageMatrix);
    }

    /** A photo placed before the first layout is centred once the view has its width. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // oldw is 0 on the first layout, so later size changes keep the user's placement.
        if (oldw == 0) {
            reset();
        }
    }

    /**
     * Constructor used when inflated from XML; it repeats the one-argument setup, so a change to
     * either must be copied to the other.
     */
    public SuitView(Context context, AttributeSet paramAttributeSet) {
        super(context, paramAttributeSet);
        this.context = context;
        prefs = getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.suit_view, this, true);
        mainView = view
                .findViewById(R.id.main_suit_view);
        suitImage = view.findViewById(R.id.suit_src);
        suitBgImage = view.findViewById(R.id.suit_bg);
        bgImage = view.findViewById(R.id.img_bg);
        suitBgImage.setOnTouchListener(this);
        stickerView = view
                .findViewById(R.id.sticker_view_bear);

        StickerController.topView = (RelativeLayout) view
                .findViewById(R.id.sticker_topView);

        StickerController.topView.setOnTouchListener(new StickerTouchListener(this));
        StickerController.topView.bringToFront();

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setTitle(R.string.hintDialogTitle);
        builder.setCancelable(true);
        builder.setMessage(R.string.hintDialogMessage);

        builder.setPositiveButton(R.string.okk, new DismissDialogListener(this));

        builder.setNeutralButton(R.string.dontShowAgain, new DontShowAgainListener(this));

        dialog = builder.create();

    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // ACTION_MASK strips the pointer index, so a second finger's down and up match the POINTER
        // cases whichever pointer it is.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(imageMatrix);
                startTouch.set(event.getX(), event.getY());
                touchMode = 1;
                break;

            case MotionEvent.ACTION_UP:
            // Lifting any finger ends the gesture; the finger left down will not drag until all
            // are lifted and a new ACTION_DOWN starts mode 1.
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = 0;

                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                startSpan = getFingerSpacing(event);

                // Spans of 10 px or less are ignored, so a near-zero start span cannot blow up the
                // scale ratio; the mode then stays as it was.
                if (startSpan > 10f) {
                    savedMatrix.set(imageMatrix);
                    computeMidPoint(midPoint, event);
                    touchMode = 2;
                }

                pointerCoords = new float[4];
                pointerCoords[0] = event.getX(0);
                pointerCoords[1] = event.getX(1);
                pointerCoords[2] = event.getY(0);
                pointerCoords[3] = event.getY(1);
                // Taken even when the span was too small, since rotation below only needs
                // pointerCoords set.
                startAngle = getRotationAngle(event);
                break;

            case MotionEvent.ACTION_MOVE:
                // Drag uses the total movement since ACTION_DOWN: down at (100, 200) and now at
                // (130, 180) translates the snapshot by (30, -20).
                if (touchMode == 1) {
                    imageMatrix.set(savedMatrix);
                    imageMatrix.postTranslate(event.getX() - startTouch.x,
                            event.getY() - startTouch.y);
                } else if (touchMode == 2) {
                    // Fingers 200 px apart at the start and 300 px now give scale 1.5 about
                    // midPoint, applied to the snapshot rather than the last frame.
                    float endSpan = getFingerSpacing(event);
                    if (endSpan > 10f) {
                        imageMatrix.set(savedMatrix);
                        float scale = (endSpan / startSpan);
                        imageMatrix.postScale(scale, scale, midPoint.x,
                                midPoint.y);
                    }

                    // Rotation needs exactly two pointers; with a third finger down the scale
                    // above still applies but the angle is skipped.
                    if (pointerCoords == null
                            || event.getPointerCount() != 2) {
                        break;
                    }
                    currentAngle = getRotationAngle(event);
                    // Turn since the second finger went down: 10 then 40 degrees rotates 30 about
                    // the fresh midpoint, which is also the pivot for the next move's scale.
                    float deltaAngle = currentAngle - startAngle;
                    computeMidPoint(midPoint, event);

                    imageMatrix.postRotate(deltaAngle, midPoint.x, midPoint.y);


                }
                break;
        }

        // Applied after every event, including down and up, so the view always shows imageMatrix.
        suitBgImage.setImageMatrix(imageMatrix);


        // Consuming ACTION_DOWN is what lets the later move and up events reach this listener.
        return true;
    }

    /**
     * Straight-line distance between pointers 0 and 1; (0, 0) and (300, 400) give 500. Needs at
     * least two pointers.
     */
    private float getFingerSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private void computeMidPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Returns the angle in degrees of the line between the first and the
     * second pointer of the event.
     */
    private float getRotationAngle(MotionEvent event) {
        // atan2 yields -180 to 180 degrees; pointer 0 at (100, 100) and pointer 1 at (0, 0) give
        // 45.
        double deltaX = (event.getX(0) - event.getX(1));
        double deltaY = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(deltaY, deltaX);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Sets the top margin of the suit image to the given height in dp,
     * and its left and right margins to a quarter of it,
     * then calls invalidate to request the view to be redrawn.
     *
     * @param height the top margin in dp
     */
    public void setSuitHeight(int height) {
        LayoutParams lp = (LayoutParams) suitImage.getLayoutParams();
        // Dp become pixels by display density: height 50 at density 2 gives a 100 px top margin.
        lp.topMargin = (int) (height * getResources().getDisplayMetrics().density);
        // height / 4 is integer division before scaling, so 50 gives 12, then 24 px at density 2.
        int res = (int) (height / 4 * getResources().getDisplayMetrics().density);
        lp.leftMargin = res;
        lp.rightMargin = res;

        suitImage.setLayoutParams(lp);
        invalidate();
    }

    public void setSuitInputBitmap(final Bitmap bitmap) {
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                // Shown before the copy is made, unless the don't-show-again flag was saved.
                if (!prefs.getBoolean(dontShowAgainKey, false))
                    dialog.show();


                if (bitmap == null) {
                    return;
                }

                if (workBitmap != null) {
                    workBitmap.isRecycled();
                }
                Bitmap.Config workBitmapConfig = bitmap.getConfig();

                // getConfig can return null for some bitmaps; the copy then falls back to
                // ARGB_8888.
                if (workBitmapConfig == null) {
                    workBitmapConfig = Bitmap.Config.ARGB_8888;
                }

                // Mutable copy, so the caller's bitmap stays untouched and filters can edit
                // workBitmap; a null copy leaves the previous image on screen.
                workBitmap = bitmap.copy(workBitmapConfig, true);
                if (workBitmap != null) {

                    // Centers the bitmap horizontally with integer math. A 1080 px view and a 600
                    // px bitmap give 240. Before layout, getWidth() is 0: onSizeChanged centres it
                    // once the view has its width.
                    reset();


                    suitBgImage.setImageBitmap(workBitmap);
                }

            }
        }

    }

    /**
     * Unlike setSuitInputBitmap, the hint can show even for a null bitmap, the copy is always
     * ARGB_8888, and the vertical offset follows CropView.points.
     */
    public void setSuitInputBitmapOnWelbeTo(final Bitmap bitmap) {

        if (!prefs.getBoolean(dontShowAgainKey, false))
            dialog.show();

        if (bitmap == null) {
            return;
        }

        if (workBitmap != null) {
            workBitmap.isRecycled();
        }

        workBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

        if (workBitmap != null) {

            imageMatrix.reset();

            // Aligns the topmost crop point with the view's top: dy is the smallest y in
            // CropView.points, and the photo moves up by it truncated, so 120.7 moves it 120.
            if (CropView.points != null && CropView.points.get(0) != null) {
                try {
                    int dx = getWidth() / 2 - workBitmap.getWidth() / 2;


                    int min_index = findMinIndex();
                    float dy = CropView.points.get(min_index).y;
                    imageMatrix.postTranslate(dx, -(int) dy);
                } catch (Exception ex) {
                    // Fallback when the crop lookup throws: the bitmap's vertical centre goes to y
                    // 100, so height 400 gives 100 - 200 = -100.
                    imageMatrix.postTranslate(
                            getWidth() / 2 - workBitmap.getWidth() / 2, (100 - workBitmap.getHeight() / 2));
                }
            } else {
                imageMatrix.postTranslate(getWidth() / 2 - workBitmap.getWidth() / 2, (100 - workBitmap.getHeight() / 2));
            }

            suitBgImage.setImageMatrix(imageMatrix);

            suitBgImage.setImageBitmap(workBitmap);
        }
        if (bitmap != null) {
            bitmap.isRecycled();
        }

    }

    public void setSuitViewBackGround(final String assetsBackgroundPath) {
        // The bitmap comes back through BackgroundBitmapCallback into the Bitmap overload, so the
        // background changes only when that callback runs.
        ViewUtils.loadBitmap(assetsBackgroundPath, new BackgroundBitmapCallback(this));
    }

    private void recycleBitmapOf(ImageView image) {
        Drawable drawble = image.getDrawable();
        if (drawble != null) {
            if (drawble instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawble;
                Bitmap bitmap = bitmapDrawable.getBitmap();
                if (bitmap != null) {
                    bitmap.isRecycled();
                }
            }
        }
    }

    public void setSuitViewBackGround(final Bitmap bitmap) {
        // Recycled bitmaps are skipped; wrapping with this view's resources gives the drawable the
        // screen's density.
        if (bitmap != null && !bitmap.isRecycled()) {
            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
            setSuitViewBackGround(bitmapDrawable);
        }
    }

    public void setSuitViewBackGround(final int color) {
        Drawable drawable = new ColorDrawable(color);
        setSuitViewBackGround(drawable);
    }

    /**
     * All setSuitViewBackGround overloads end here; the drawable becomes the background of
     * bgImage, not its image content.
     */
    public void setSuitViewBackGround(final Drawable drawable) {
        recycleBitmapOf(bgImage);
        bgImage.setBackground(drawable);
    }

    public void loadAssetBackground(final String assetsPath) {

        try {
            // Uses the application context, so the request is not bound to an activity's
            // lifecycle; the result reaches setSuitImage through BitmapTarget, leaving bgImage as
            // it is.
            RequestBuilder<Bitmap> requestBuilder = Glide.with(getContext().getApplicationContext()).asBitmap();
            requestBuilder.load("file:///android_asset/" + assetsPath);
            requestBuilder.into(new BitmapTarget(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Keeps the caller's bitmap itself, so the caller must not recycle it while it is shown; null
     * or recycled input is ignored.
     */
    public void setSuitImage(Bitmap bitmap) {
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                if (inputBitmap != null) {
                    inputBitmap.isRecycled();
                }
                inputBitmap = bitmap;
                if (inputBitmap != null)
                    suitImage.setImageBitmap(inputBitmap);
            }
        }
    }

    public void applyFilter() {
        // If the filter returns null, workBitmap becomes null while suitBgImage keeps showing the
        // previous image.
        workBitmap = ImageFilter.getInstance().apply(workBitmap,
                2, true);
        if (workBitmap != null) {
            if (!workBitmap.isRecycled()) {
                suitBgImage.setImageBitmap(workBitmap);
            }
        }
    }

    /**
     * Returns the index of the smallest item of the list,
     * or -1 if the list is empty.
     */
    public static <T extends Comparable<T>> int indexOfMin(List<T> list) {
        // Returning early keeps next() from throwing on an empty list.
        if (list.isEmpty()) return -1;

        ListIterator<T> iterator = list.listIterator();
        T min = iterator.next();
        // previousIndex after next() is the index of the element just returned, here 0.
        int minIdx = iterator.previousIndex();

        while (iterator.hasNext()) {
            T nxt = iterator.next();
            // Strict < keeps the first of equal minima: [3, 1, 1] returns 1.
            if (nxt.compareTo(min) < 0) {
                min = nxt;
                minIdx = iterator.previousIndex();
            }
        }

        return minIdx;
    }

    /**
     * Returns -1 when CropView.points is empty.
     */
    private int findMinIndex() {
        // Only the y values are compared, so the index returned is that of the point nearest the
        // top of the screen.
        List<Float> list = new ArrayList<>();

        for (int i = 0; i < CropView.points.size(); i++) {
            list.add(CropView.points.get(i).y);
        }
        return indexOfMin(list);
    }
}
