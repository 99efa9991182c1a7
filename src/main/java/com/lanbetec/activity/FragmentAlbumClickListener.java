/*
 * Handles a tap on an album row of ImageSelectFragment by marking that album and loading its
 * photos.
 */
package com.lanbetec.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lanbetec.media.MediaItem;

class FragmentAlbumClickListener implements AdapterView.OnItemClickListener {

    final ImageSelectFragment fragment;

    FragmentAlbumClickListener(ImageSelectFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Shades the clicked album and shows its photos.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The index is static and set before the adapter is told to redraw, so that redraw already
        // sees the new album.
        ImageSelectFragment.selectedIndex = i;
        fragment.albumAdapter.notifyDataSetChanged();
        // The adapter's item is cast to MediaItem, and for an album its id is the bucket id that
        // loadPhotos filters on.
        fragment.loadPhotos(((MediaItem) fragment.albumAdapter.getItem(i)).getId());
    }
}
