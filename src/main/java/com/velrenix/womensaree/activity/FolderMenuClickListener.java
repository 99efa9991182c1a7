/*
 * Any item of the long-press menu removes the remembered position through the folder adapter,
 * which also deletes the matching MediaStore row.
 */
package com.velrenix.womensaree.activity;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

class FolderMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    final FolderItemLongClickListener owner;
    final int position;

    FolderMenuClickListener(FolderItemLongClickListener folderItemLongClickListener, int position) {
        this.owner = folderItemLongClickListener;
        this.position = position;
    }

    public boolean onMenuItemClick(MenuItem menuItem) {
        this.owner.activity.adapter.removePath(this.position);
        return true;
    }
}
