package app.suit;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

import java.io.File;

class StorageFailureListener implements OnFailureListener {

    final SuitFragment fragment;
    final File cacheFile;

    StorageFailureListener(SuitFragment fragment, File cacheFile) {
        this.fragment = fragment;
        this.cacheFile = cacheFile;
    }

    /**
     * Deletes the temp file the download was to fill, then shows the empty view. loadCachedList
     * hides it again if an earlier saved list still parses into tabs.
     */
    @Override
    public void onFailure(Exception exception) {

        Log.d(SuitFragment.fragmentTag, "BackgroundFrag.readFirebaseStorage Failure Exception" + exception.getMessage());
        cacheFile.delete();

        fragment.showEmptyView();
        fragment.loadCachedList();

    }
}
