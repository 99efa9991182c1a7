/*
 * Handles a tap on an album row of ImageSelectAcivity by marking that album and loading its
 * photos.
 */
package com.lanbetec.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lanbetec.media.MediaItem;

class ActivityAlbumClickListener implements AdapterView.OnItemClickListener {

    final ImageSelectAcivity activity;

    ActivityAlbumClickListener(ImageSelectAcivity activity) {
        this.activity = activity;
    }

    /**
     * Shades the clicked album and shows its photos.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The index is static and set before the adapter is told to redraw, so that redraw already
        // sees the new album.
        ImageSelectAcivity.selectedIndex = i;
        activity.albumAdapter.notifyDataSetChanged();
        // The adapter's item is cast to MediaItem, and for an album its id is the bucket id that
        // loadPhotos filters on.
        activity.loadPhotos(((MediaItem) activity.albumAdapter.getItem(i)).getId());
    }
}
