/*
 * Shows a popup menu anchored on the long-pressed grid item and passes that item's position to
 * FolderMenuClickListener.
 */
package com.velrenix.womensaree.activity;

import android.support.v7.widget.PopupMenu;
import android.view.View;
import android.widget.AdapterView;

import com.traditionaldress.photosuit.R;

class FolderItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final FolderActivity activity;

    FolderItemLongClickListener(FolderActivity folderActivity) {
        this.activity = folderActivity;
    }

    public boolean onItemLongClick(AdapterView<?> parent, View view, int i, long j) {
        PopupMenu popupMenu = new PopupMenu(this.activity, view);
        popupMenu.getMenuInflater().inflate(R.menu.folder_item_long_click_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new FolderMenuClickListener(this, i));
        popupMenu.show();
        // Returning true consumes the long press, so the normal item click does not also fire.
        return true;
    }
}
