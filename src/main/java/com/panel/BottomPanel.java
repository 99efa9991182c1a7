/*
 * Vertical LinearLayout with a hidden ImagePickPanel above a horizontally scrolling row of
 * ImageTextView buttons built from the BUTTONS table. Each button's tag is its table index, and
 * onClick maps that index through the action constants to an EditorActivity method, so the host
 * context must be an EditorActivity. The panel is the ImagePickPanel's callback: a picked image is
 * decoded at screen size and set on the SuitView, which must be supplied through setSuitView
 * before the photo or filter actions run. handleBackPressed lets the host close the photo panel
 * before its own back handling.
 */
package com.panel;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import app.bitmap.BitmapLoader;
import app.suit.BitmapHolder;
import app.suit.ViewUtils;
import app.tool.ui.ToolActivity;

import com.facecrop.activity.FaceCropActivity;
import com.traditionaldress.photosuit.R;
import com.velrenix.womensaree.activity.EditorActivity;
import com.view.ImageTextView;
import com.view.SuitView;
import com.welbeto.activity.FeatureCutActivity;

/**
 * The editor's menu: a row of buttons, one for each part of the editor, and above it the photo
 * panel while that is open.
 */
public class BottomPanel extends LinearLayout implements View.OnClickListener, ImagePickPanel.ImageCallback {

    /**
     * These values are row indices into BUTTONS, so the two must keep the same order; button i
     * carries tag i and onClick switches on it.
     */
    private static final int SUITS = 0, BACKGROUNDS = 1, STICKERS = 2, TEXT = 3, PHOTO = 4, CUT = 5,
            FACE = 6, TOOL = 7, ERASER = 8, FILTER = 9;
    /**
     * Each row is {drawable id, string id} for one button.
     */
    private static final int[][] BUTTONS = {{R.drawable.ic_suit, R.string.suits},
            {R.drawable.ic_background, R.string.backgrounds}, {R.drawable.ic_sticker, R.string.stickers},
            {R.drawable.ic_text, R.string.text}, {R.drawable.ic_photo, R.string.photo},
            {R.drawable.ic_cut, R.string.cut}, {R.drawable.ic_face, R.string.face},
            {R.drawable.ic_tool, R.string.tool}, {R.drawable.ic_eraser, R.string.eraser},
            {R.drawable.ic_filter, R.string.filter}};

    private final ImagePickPanel imagePickPanel;
    private SuitView suitView;

    public BottomPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.panelBackground);
        // Added first, so the photo panel sits above the button row whenever it is shown.
        imagePickPanel = new ImagePickPanel(context, this);
        imagePickPanel.setVisibility(GONE);
        addView(imagePickPanel);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < BUTTONS.length; i++) {
            ImageTextView button = new ImageTextView(context);
            button.setImageAndText(BUTTONS[i][0], BUTTONS[i][1]);
            // The boxed Integer tag is what onClick casts back to pick the action.
            button.setTag(i);
            button.setOnClickListener(this);
            row.addView(button);
        }
        // The scroll view wraps the row so all ten buttons stay reachable when they are wider than
        // the screen.
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        scrollView.addView(row);
        addView(scrollView);
    }

    public void setSuitView(SuitView suitView) {
        this.suitView = suitView;
    }

    /** Closes the photo panel if it is open, and says whether it was. */
    public boolean handleBackPressed() {
        // Returning true tells the caller the back press was used up here.
        if (imagePickPanel.getVisibility() == VISIBLE) {
            imagePickPanel.setVisibility(GONE);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // A host that is not an EditorActivity makes this cast throw ClassCastException.
        EditorActivity editor = (EditorActivity) getContext();
        switch ((Integer) view.getTag()) {
            case SUITS:
                editor.showSuitFragment();
                break;
            case BACKGROUNDS:
                editor.showBackgroundFragment();
                break;
            case STICKERS:
                editor.showStickerFragment();
                break;
            case TEXT:
                editor.showTextFragment();
                break;
            case PHOTO:
                // The photo button toggles the panel in place rather than opening a screen.
                imagePickPanel.setVisibility(imagePickPanel.getVisibility() == VISIBLE ? GONE : VISIBLE);
                break;
            case CUT:
                editor.startToolActivity(FeatureCutActivity.class);
                break;
            case FACE:
                editor.startToolActivity(FaceCropActivity.class);
                break;
            case TOOL:
                editor.startToolActivity(ToolActivity.class);
                break;
            case ERASER:
                editor.openEraser();
                break;
            case FILTER:
                // The filter screen takes the photo from BitmapHolder.
                BitmapHolder.getInstance().setBitmap(suitView.workBitmap);
                editor.installModule("formationfilter");
                break;
        }
    }

    /** The picked photo replaces the one behind the suit. */
    @Override
    public void onImagePicked(Uri uri) {
        // Decoded with the screen width and height as the target size; a null result leaves the
        // current photo in place.
        Bitmap bitmap = BitmapLoader.getInstance().decodeSampledBitmap(getContext(), uri, ViewUtils.screenWidth, ViewUtils.screenHeight);
        if (bitmap != null) {
            suitView.setSuitInputBitmap(bitmap);
        }
    }
}
