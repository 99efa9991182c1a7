package com.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.suit.ViewUtils;

import com.traditionaldress.photosuit.R;

import java.io.InputStream;

/**
 * A Custom view containing ImageView and TextView
 */

public class ImageTextView extends FrameLayout {

    private static final String TAG = "ImageTextView";
    private TextView textView;
    private ImageView imageView;

    public ImageTextView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Setup the custom view
     *
     * @param context current context
     */
    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.imageview_textview, this, true);

        imageView = (ImageView) findViewById(R.id.imageview);
        textView = (TextView) findViewById(R.id.textview);
        setBackgroundResource(R.drawable.btn_selector);
    }

    /**
     * Sets the image to imageview
     * and hides the textview
     *
     * @param bitmap the imgae to set
     */
    public void setData(Bitmap bitmap) {
        textView.setVisibility(INVISIBLE);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
    }

    public void setName(String name) {
        textView.setVisibility(VISIBLE);
        textView.setText(name);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        if (selected) {
            setBackgroundColor(ViewUtils.resolveThemeColor(getContext(), R.attr.colorPrimary));
        } else {
            setBackgroundResource(R.drawable.btn_selector);
        }
    }

    /**
     * Sets the image to imageview
     * and hides the textview
     *
     * @param drawable the imgae to set
     */
    public void setData(Drawable drawable) {
        textView.setVisibility(INVISIBLE);
        imageView.setImageDrawable(drawable);
    }

    public void setImageAndText(int imageId, int textId) {
        imageView.setImageResource(imageId);
        textView.setText(textId);
    }

    /**
     * Loads the image from the given asset path into the imageview
     * and removes the textview from the layout
     *
     * @param name the asset path of the image
     */
    public void setData(String name) {
        // GONE frees the text's space, while the setData overloads for Bitmap and Drawable use
        // INVISIBLE and keep it.
        textView.setVisibility(GONE);
        setAssetImage(name, "");
    }

    /**
     * Only set the drawable to the imageview
     * and hides the textView
     *
     * @param resId the drawable id
     */
    public void setData(int resId) {
        textView.setVisibility(GONE);
        imageView.setImageResource(resId);
    }

    public void setAssetImage(String name, String text) {
        try (InputStream in = getContext().getAssets().open(name)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // Images wider than 250 px are scaled to 150 px wide with the same aspect ratio, so
            // 500x1000 becomes 150x300.
            if (bitmap.getWidth() > 250) {
                float aspact = bitmap.getHeight() / (bitmap.getWidth() * 1.0f);
                Bitmap resize = Bitmap.createScaledBitmap(bitmap
                        , 150
                        , (int) (150 * aspact)
                        , true);
                imageView.setImageBitmap(resize);
                // The original is recycled only after the scaled copy is set, because only the
                // copy is displayed.
                bitmap.recycle();
            } else {
                imageView.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            Log.d(TAG, "setData: " + e.getMessage());
            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
        }
        textView.setText(text);

    }


}
