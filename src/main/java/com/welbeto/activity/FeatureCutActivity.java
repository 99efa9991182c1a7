/*
 * Lets the user cut a shape out of an image. onCreate takes the bitmap from BitmapHolder, fits it
 * to the screen and shows it in a CropView inside a layout of the same pixel size. The crop button
 * turns the traced CropView.points into a soft-edged cut-out and previews it in a feather dialog.
 * That dialog's Done and Delete listeners either return the cut through BitmapHolder or reset the
 * trace, while Retry resets without a preview.
 */
package com.welbeto.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.crop.util.BitmapScaler;
import app.crop.view.CropView;
import app.suit.AdBanner;
import app.suit.BitmapHolder;

import com.velrenix.womensaree.activity.BaseActivity;
import com.traditionaldress.photosuit.R;

public class FeatureCutActivity extends BaseActivity implements View.OnClickListener {

    private int screenWidth;
    private int screenHeight;

    CropView cropView;
    Bitmap sourceBitmap;
    /**
     * Latest cut-out: recycled and replaced on each crop press, and handed on by
     * DoneClickListener.
     */
    Bitmap cutBitmap;
    RelativeLayout cropLayout;
    /**
     * Package-visible so the Done and Delete listeners can cancel it.
     */
    Dialog featherDialog;

    /**
     * Set in every onCreate, so getInstance returns the most recently created screen, or null
     * before any.
     */
    static FeatureCutActivity instance;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.retryBtn:
                cropView.reset();
                findViewById(R.id.optionLyt).setVisibility(View.GONE);
                break;

            case R.id.InnercropBtn:
                // Frees the previous cut's pixels when crop is pressed again.
                if (cutBitmap != null && !cutBitmap.isRecycled()) {
                    cutBitmap.recycle();
                }
                cutBitmap = createCutBitmap(true);

                featherDialog = new Dialog(this, R.style.aleartDialog);
                featherDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                featherDialog.setContentView(R.layout.feather_dialog);
                ImageView imageView = (ImageView) featherDialog.findViewById(R.id.img);
                imageView.setImageBitmap(cutBitmap);

                featherDialog.findViewById(R.id.btnDone).setOnClickListener(new DoneClickListener(this));
                featherDialog.findViewById(R.id.btnimgDelete).setOnClickListener(new DeleteClickListener(this));
                featherDialog.show();
                break;
        }
    }

    // Fills the traced path and keeps only the source pixels that lie inside it.
    private Bitmap createCutBitmap(boolean blur) {
        Bitmap originalBitmap = sourceBitmap;
        // Same size and config as the source, and fully transparent until drawn on.
        Bitmap resultBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), originalBitmap.getConfig());
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(Color.parseColor("#CCCCCD"));

        if (blur) {
            // A normal blur of radius 40 softens the filled path's edge, so the cut fades out
            // instead of ending sharply.
            paint.setMaskFilter(new BlurMaskFilter(40, BlurMaskFilter.Blur.NORMAL));
        }
        Path path = new Path();
        // The points are used directly as bitmap coordinates; onCreate sizes cropLayout to the
        // bitmap, so view pixels and bitmap pixels line up.
        for (int i = 0; i < CropView.points.size(); i++) {
            path.lineTo(CropView.points.get(i).x, CropView.points.get(i).y);
        }
        canvas.drawPath(path, paint);
        // SRC_IN keeps source pixels only where the filled path left alpha, weighted by that
        // alpha: they are copied inside the path, stay transparent outside it, and are partly
        // transparent in the blurred band. The fill colour itself never shows.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(originalBitmap, 0, 0, paint);
        return resultBitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feature_cut_activity);
        FeatureCutActivity.instance=this;
        AdBanner.loadBanner(this, (LinearLayout) findViewById(R.id.adConatiner));

        cropLayout = (RelativeLayout) findViewById(R.id.cropLyt);

        findViewById(R.id.retryBtn).setOnClickListener(this);

        findViewById(R.id.InnercropBtn).setOnClickListener(this);
        // The screen size is read before scaleToScreen below, which fits the image to it.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        try {
            this.screenWidth = displayMetrics.widthPixels;
            this.screenHeight = displayMetrics.heightPixels;
        } catch (Exception e) {

        }

        sourceBitmap = scaleToScreen(BitmapHolder.getInstance().copyAndRecycle(true, true));
        // A missing or recycled image ends the activity here, before any view uses sourceBitmap.
        if (sourceBitmap == null || sourceBitmap.isRecycled()) {
            Toast.makeText(this, "Image is not valid", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Sizing the crop area to the scaled bitmap makes the CropView cover exactly the image.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(sourceBitmap.getWidth(), sourceBitmap.getHeight());
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        cropLayout.setLayoutParams(layoutParams);
        cropView = new CropView(this);
        cropView.setBitmap(sourceBitmap);
        cropLayout.addView(cropView);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.hint_dialog_title);
        builder.setCancelable(true);
        builder.setMessage(R.string.hint_dialog_message);
        builder.setPositiveButton(R.string.hint_dialog_ok, new HintDialogListener(this));
        builder.create().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the source pixels when the screen is destroyed.
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
        }
    }

    private Bitmap scaleToScreen(Bitmap srcBmp) {

        // A null bitmap comes back as null, which onCreate reports as an invalid image.
        if (srcBmp == null) {
            return null;
        }
        return BitmapScaler.scale(srcBmp, this.screenWidth, this.screenHeight, BitmapScaler.ScaleMode.FIT);
    }
    public static FeatureCutActivity getInstance() {
        return FeatureCutActivity.instance;
    }
}
