package app.suit;

import android.util.Log;

class StorageFailureListener implements b.i.b.a.f.f {

    final SuitFragment fragment;

    StorageFailureListener(SuitFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Shows the empty view first. loadCachedList hides it again if an earlier saved list still
     * parses into tabs.
     */
    @Override
    public void a(Exception exception) {

        Log.d(SuitFragment.fragmentTag, "BackgroundFrag.readFirebaseStorage Failure Exception" + exception.getMessage());

        fragment.showEmptyView();
        fragment.loadCachedList();

    }
}
