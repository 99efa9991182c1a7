/*
 * Forwards the photos loaded for one album to ImageSelectFragment.showImages with mode 101, which
 * fills or refreshes the photo grid.
 */
package com.lanbetec.activity;

import com.lanbetec.media.MediaItem;
import com.lanbetec.media.MediaStoreLoader;

import java.util.List;

class FragmentPhotoCallback implements MediaStoreLoader.Callback{

    final ImageSelectFragment fragment;

    FragmentPhotoCallback(ImageSelectFragment fragment){
        this.fragment = fragment;
    }


    @Override
    public void onLoaded(List<MediaItem> items) throws Exception {

        fragment.showImages(items, 101);
    }
}
