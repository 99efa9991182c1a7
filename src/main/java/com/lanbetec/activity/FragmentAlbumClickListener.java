package com.lanbetec.activity;

import android.view.View;
import android.widget.AdapterView;

class FragmentAlbumClickListener implements AdapterView.OnItemClickListener {

    final ImageSelectFragment fragment;

    FragmentAlbumClickListener(ImageSelectFragment c) {
        this.fragment = c;
    }

    /**
     * Shades the clicked album and shows its photos.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ImageSelectFragment.selectedIndex = i;
        fragment.albumAdapter.notifyDataSetChanged();
        fragment.loadPhotos(((b.h.b.e) fragment.albumAdapter.getItem(i)).b());
    }
}
