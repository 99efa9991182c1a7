/*
 * Forwards the album list loaded by MediaStoreLoader to ImageSelectAcivity.showImages with mode
 * 100, which fills the album list and requests the first album's photos.
 */
package com.lanbetec.activity;

import com.lanbetec.media.MediaItem;
import com.lanbetec.media.MediaStoreLoader;

import java.util.List;

class ActivityAlbumCallback implements MediaStoreLoader.Callback{

    final ImageSelectAcivity activity;

    ActivityAlbumCallback(ImageSelectAcivity activity){
        this.activity = activity;
    }


    @Override
    public void onLoaded(List<MediaItem> items) throws Exception {

        activity.showImages(items, 100);
    }
}
