package com.facecrop.activity;

import android.view.View;

import app.tool.ui.ToolScreen;

import com.theartofdev.edmodo.cropper.CropImageView;
import com.traditionaldress.photosuit.R;

/**
 * The finger drags a rectangle over the face; Done keeps only that part of the photo.
 */
public class FaceCropActivity extends ToolScreen {

    private CropImageView cropImageView;

    @Override
    protected void showTool() {
        cropImageView = new CropImageView(this);
        cropImageView.setImageBitmap(photo);
        content.addView(cropImageView);
        addButton(R.string.done);
    }

    @Override
    public void onClick(View view) {
        returnPhoto(cropImageView.getCroppedImage());
    }
}
