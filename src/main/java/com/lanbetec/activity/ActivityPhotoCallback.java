/*
 * Forwards the photos loaded for one album to ImageSelectAcivity.showImages with mode 101, which
 * fills or refreshes the photo grid.
 */
package com.lanbetec.activity;

import com.lanbetec.media.MediaItem;
import com.lanbetec.media.MediaStoreLoader;

import java.util.List;

class ActivityPhotoCallback implements MediaStoreLoader.Callback{

    final ImageSelectAcivity activity;

    ActivityPhotoCallback(ImageSelectAcivity activity){
        this.activity = activity;
    }


    @Override
    public void onLoaded(List<MediaItem> items) throws Exception {

        activity.showImages(items, 101);
    }
}
