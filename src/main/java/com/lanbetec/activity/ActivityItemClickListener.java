/*
 * Handles a tap in the activity's photo grid. It turns the tapped MediaItem's path into a file
 * Uri, sets that Uri as the RESULT_OK data of the activity, and finishes it so the caller receives
 * the picked image.
 */
package com.lanbetec.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.lanbetec.media.MediaItem;

import java.io.File;

class ActivityItemClickListener implements AdapterView.OnItemClickListener{

    final ImageSelectAcivity activity;

    ActivityItemClickListener(ImageSelectAcivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // Return the picked photo to the caller
        MediaItem rawImage = (MediaItem) activity.photoAdapter.getItem(i);

        File file = new File(rawImage.getPath());
        Uri temp = Uri.fromFile(file);

        Intent data=new Intent();
        data.setData(temp);
        // The result has to be set before finish(); otherwise the caller gets no Uri back.
        activity.setResult(Activity.RESULT_OK,data);
        this.activity.finish();
    }
}
