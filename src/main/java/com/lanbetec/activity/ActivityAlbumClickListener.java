package com.lanbetec.activity;

import android.view.View;
import android.widget.AdapterView;

class ActivityAlbumClickListener implements AdapterView.OnItemClickListener {

    final ImageSelectAcivity activity;

    ActivityAlbumClickListener(ImageSelectAcivity c) {
        this.activity = c;
    }

    /**
     * Shades the clicked album and shows its photos.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ImageSelectAcivity.selectedIndex = i;
        activity.albumAdapter.notifyDataSetChanged();
        activity.loadPhotos(((b.h.b.e) activity.albumAdapter.getItem(i)).b());
    }
}
