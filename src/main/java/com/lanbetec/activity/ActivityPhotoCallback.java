package com.lanbetec.activity;

import java.util.List;

class ActivityPhotoCallback implements b.h.b.d.a_2{

    final ImageSelectAcivity activity;

    ActivityPhotoCallback(ImageSelectAcivity c){
        this.activity = c;
    }


    /**
     * Passes the photos to showImages as mode 101, which reuses the existing grid adapter.
     */
    @Override
    public void a(List<b.h.b.e> items) throws Exception {

        activity.showImages(items, 101);
    }
}
