/*
 * Opens the tapped saved image in PreviewActivity with request code 0, passing its path as
 * IMG_PATH and the marker "FOLDER".
 */
package com.velrenix.womensaree.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class FolderItemClickListener implements AdapterView.OnItemClickListener {
    final FolderActivity activity;

    FolderItemClickListener(FolderActivity folderActivity) {
        this.activity = folderActivity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int i, long j) {

        // This only guards against an empty list; the position comes from the grid backed by the
        // same list.
        if (this.activity.imagePaths != null && this.activity.imagePaths.size() > 0) {
            Intent intent = new Intent(activity, PreviewActivity.class);
            intent.putExtra("IMG_PATH", this.activity.imagePaths.get(i));
            intent.putExtra("FOLDER_ACTIVITY", "FOLDER");
            this.activity.startActivityForResult(intent,0);
        }
    }
}
