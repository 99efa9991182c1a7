/*
 * Turns a tapped grid cell into its relative image path through the grid's own adapter. It then
 * reports that path, together with the shared base URL, to the selection listener.
 */
package app.suit;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {

    final SuitFragment.SuitChildFragment fragment;

    ItemClickListener(SuitFragment.SuitChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The listener is set only through newInstance; until then, taps do nothing.
        if (SuitFragment.callback != null) {

            SuitFragment.ImageAdapter adapter = (SuitFragment.ImageAdapter) parent.getAdapter();

            String imageUrl = adapter.getUrl(position);
            SuitFragment.callback.onImageSelected(SuitFragment.baseUrl, imageUrl);
        }
    }

}
