package app.tool.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.suit.BitmapHolder;

import com.traditionaldress.photosuit.R;
import com.velrenix.womensaree.activity.BaseActivity;

/**
 * A screen that edits the photo held in BitmapHolder and hands the result back with RESULT_OK.
 * Back leaves the photo as it was.
 */
public abstract class ToolScreen extends BaseActivity implements View.OnClickListener {

    protected Bitmap photo;
    protected FrameLayout content;
    private LinearLayout buttons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (setUpScreen()) {
            showTool();
        }
    }

    /** Adds the tool's views and buttons, once the photo is there. */
    protected abstract void showTool();

    /**
     * Shows the screen with the holder's photo, a mutable copy of its own that BitmapHolder made;
     * with no valid photo it closes and says so.
     */
    private boolean setUpScreen() {
        setContentView(R.layout.tool_screen);
        content = (FrameLayout) findViewById(R.id.tool_content);
        buttons = (LinearLayout) findViewById(R.id.tool_buttons);
        photo = BitmapHolder.getInstance().getBitmap();
        if (photo == null || photo.isRecycled()) {
            Toast.makeText(this, "Image is not valid", Toast.LENGTH_SHORT).show();
            finish();
            return false;
        }
        return true;
    }

    protected ImageView photoView() {
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(photo);
        return imageView;
    }

    /** A button whose tag is its text's id. */
    protected void addButton(int textId) {
        Button button = new Button(this);
        button.setText(textId);
        button.setTag(textId);
        button.setOnClickListener(this);
        buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    protected void returnPhoto(Bitmap result) {
        BitmapHolder.getInstance().setBitmap(result);
        setResult(RESULT_OK);
        finish();
    }
}
