/*
 * Removes a row from ImageSelectAcivity's image list when that row's delete button is tapped.
 */
package com.lanbetec.activity;

import android.view.View;

class ActivityDeleteClickListener implements View.OnClickListener {

    final ImageSelectAcivity.ImageListAdapter adapter;

    ActivityDeleteClickListener(ImageSelectAcivity.ImageListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Drops the row whose position the button's tag holds.
     */
    @Override
    public void onClick(View view) {
        // The tag must be a String of digits; parseInt yields an int, so remove takes the row
        // index rather than looking for an equal object.
        adapter.items.remove(Integer.parseInt((String) view.getTag()));
        adapter.notifyDataSetChanged();
    }
}
