/*
 * Rotates or mirrors the photo held by ToolScreen. Each press builds a new bitmap from the current
 * one and shows it, and Done returns the latest result.
 */
package app.tool.ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;

import com.traditionaldress.photosuit.R;

/**
 * Turns the photo by a quarter turn clockwise, or mirrors it left to right.
 */
public class ToolActivity extends ToolScreen {

    private ImageView imageView;

    @Override
    protected void showTool() {
        imageView = photoView();
        content.addView(imageView);
        addButton(R.string.rotate);
        addButton(R.string.mirror);
        addButton(R.string.done);
    }

    @Override
    public void onClick(View view) {
        Matrix matrix = new Matrix();
        switch ((Integer) view.getTag()) {
            case R.string.rotate:
                matrix.postRotate(90);
                break;
            case R.string.mirror:
                matrix.postScale(-1, 1);
                break;
            // Done is the only button other than rotate and mirror.
            default:
                returnPhoto(photo);
                return;
        }
        // Each turn works on the previous result, so two rotations give a half turn. A rotation
        // swaps the sides, turning 400x300 into 300x400.
        photo = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, true);
        imageView.setImageBitmap(photo);
    }
}
