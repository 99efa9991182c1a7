/*
 * Horizontal strip with a gallery and a camera button; either tap hides the strip and asks the
 * hosting EditorActivity for an image. The gallery route comes back through onUriSelected, which
 * forwards the uri to the ImageCallback and then sends a back press to the activity; the camera
 * route hands the callback straight to the activity.
 */
package com.panel;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import com.lanbetec.activity.ImageSelectFragment;
import com.traditionaldress.photosuit.R;
import com.velrenix.womensaree.activity.EditorActivity;
import com.view.ImageTextView;

/**
 * Gallery or camera for a new photo. The gallery overlay closes once a photo is picked.
 */
public class ImagePickPanel extends LinearLayout implements View.OnClickListener, ImageSelectFragment.ImageSelectListener {

    public interface ImageCallback {

        void onImagePicked(Uri uri);

    }

    private final ImageCallback callback;
    private final ImageTextView galleryButton;

    public ImagePickPanel(Context context, ImageCallback callback) {
        super(context);
        this.callback = callback;
        galleryButton = new ImageTextView(context);
        galleryButton.setImageAndText(R.drawable.ic_gallery, R.string.gallery);
        galleryButton.setOnClickListener(this);
        addView(galleryButton);
        ImageTextView cameraButton = new ImageTextView(context);
        cameraButton.setImageAndText(R.drawable.ic_camera, R.string.camera);
        cameraButton.setOnClickListener(this);
        addView(cameraButton);
    }

    @Override
    public void onClick(View view) {
        // Hiding first closes the strip whichever source is chosen.
        setVisibility(GONE);
        EditorActivity editor = (EditorActivity) getContext();
        // Any view other than the gallery button is treated as the camera button.
        if (view == galleryButton) {
            editor.showGallery(this);
        } else {
            editor.openCamera(callback);
        }
    }

    @Override
    public void onUriSelected(Uri uri) {
        // The callback runs before the back press, so the photo is already set when the overlay is
        // removed.
        callback.onImagePicked(uri);
        ((EditorActivity) getContext()).onBackPressed();
    }
}
