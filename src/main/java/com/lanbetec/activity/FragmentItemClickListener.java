/*
 * Handles a tap in the fragment's photo grid. The tapped MediaItem's path becomes a file Uri,
 * which is passed to the static ImageSelectFragment.pickListener; nothing is finished, so the
 * picker stays on screen.
 */
package com.lanbetec.activity;

import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.lanbetec.media.MediaItem;

import java.io.File;

class FragmentItemClickListener implements AdapterView.OnItemClickListener{

    final ImageSelectFragment fragment;

    FragmentItemClickListener(ImageSelectFragment fragment){
        this.fragment = fragment;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            // Hand the picked photo to the listener
            MediaItem rawImage = (MediaItem) fragment.photoAdapter.getItem(i);

            File file = new File(rawImage.getPath());
            Uri temp = Uri.fromFile(file);

            // pickListener is static and is set only in newInstance; while it is null, the tap has
            // no effect.
            if(ImageSelectFragment.pickListener!=null) {
                ImageSelectFragment.pickListener.onUriSelected(temp);
            }
    }
}
