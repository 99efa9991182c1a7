/*
 * Forwards the album list loaded by MediaStoreLoader to ImageSelectFragment.showImages with mode
 * 100, which fills the album list and requests the first album's photos.
 */
package com.lanbetec.activity;

import com.lanbetec.media.MediaItem;
import com.lanbetec.media.MediaStoreLoader;

import java.util.List;

class FragmentAlbumCallback implements MediaStoreLoader.Callback{

    final ImageSelectFragment fragment;

    FragmentAlbumCallback(ImageSelectFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onLoaded(List<MediaItem> items) throws Exception {

        fragment.showImages(items, 100);
    }
}
