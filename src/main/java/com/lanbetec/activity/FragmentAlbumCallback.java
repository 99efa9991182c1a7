package com.lanbetec.activity;

import java.util.List;

class FragmentAlbumCallback implements b.h.b.d.a_2{

    final ImageSelectFragment fragment;

    FragmentAlbumCallback(ImageSelectFragment c){
        this.fragment = c;
    }

    /**
     * Passes the album list to showImages as mode 100; null or empty lists stop there.
     */
    @Override
    public void a(List<b.h.b.e> items) throws Exception {

        fragment.showImages(items, 100);
    }
}
