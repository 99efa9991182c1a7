package com.lanbetec.activity;

import java.util.List;

class ActivityAlbumCallback implements b.h.b.d.a_2{

    final ImageSelectAcivity activity;

    ActivityAlbumCallback(ImageSelectAcivity c){
        this.activity = c;
    }


    /**
     * Passes the album list to showImages as mode 100; null or empty lists stop there.
     */
    @Override
    public void a(List<b.h.b.e> items) throws Exception {

        activity.showImages(items, 100);
    }
}
