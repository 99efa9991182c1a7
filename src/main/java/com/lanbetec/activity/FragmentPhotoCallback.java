package com.lanbetec.activity;

import java.util.List;

class FragmentPhotoCallback implements b.h.b.d.a_2{

    final ImageSelectFragment fragment;

    FragmentPhotoCallback(ImageSelectFragment c){
        this.fragment = c;
    }


    /**
     * Passes the photos to showImages as mode 101, which reuses the existing grid adapter.
     */
    @Override
    public void a(List<b.h.b.e> items) throws Exception {

        fragment.showImages(items, 101);
    }
}
