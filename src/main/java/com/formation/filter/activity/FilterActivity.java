package com.formation.filter.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.image.filter.ImageFilter;
import app.tool.ui.ToolScreen;

import com.traditionaldress.photosuit.R;

/**
 * The filter module's screen: each filter of ImageFilter shows on the photo when picked; Done
 * keeps the one shown.
 */
public class FilterActivity extends ToolScreen {

    private ImageView imageView;
    private Bitmap filtered;

    @Override
    protected void showTool() {
        imageView = photoView();
        filtered = photo;
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout filters = new LinearLayout(this);
        for (int type = 0; type < ImageFilter.NAMES.length; type++) {
            Button button = new Button(this);
            button.setText(ImageFilter.NAMES[type]);
            // Four buttons share a 320dp row: no side padding, so each name stays on one line
            button.setPadding(0, button.getPaddingTop(), 0, button.getPaddingBottom());
            button.setTag(-1 - type);
            button.setOnClickListener(this);
            filters.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        column.addView(filters);
        content.addView(column);
        addButton(R.string.done);
    }

    /** Filter buttons carry -1 - their type, Done its text id. */
    @Override
    public void onClick(View view) {
        int tag = (Integer) view.getTag();
        if (tag >= 0) {
            returnPhoto(filtered);
            return;
        }
        filtered = ImageFilter.getInstance().apply(photo, -1 - tag, false);
        imageView.setImageBitmap(filtered);
    }
}
