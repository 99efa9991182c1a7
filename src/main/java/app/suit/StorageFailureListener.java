package app.suit;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

class StorageFailureListener implements OnFailureListener {

    final SuitFragment fragment;

    StorageFailureListener(SuitFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Shows the empty view first. loadCachedList hides it again if an earlier saved list still
     * parses into tabs.
     */
    @Override
    public void onFailure(Exception exception) {

        Log.d(SuitFragment.fragmentTag, "BackgroundFrag.readFirebaseStorage Failure Exception" + exception.getMessage());

        fragment.showEmptyView();
        fragment.loadCachedList();

    }
}
