/*
 * Passes a Volley ImageLoader result on to a ViewUtils.BitmapCallback, and logs any failure.
 */
package app.suit;

import android.util.Log;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Hands a loaded bitmap to the callback; a failed load calls nothing.
 */
class BitmapResponseListener implements ImageLoader.ImageListener {

    final ViewUtils.BitmapCallback callback;

    BitmapResponseListener(ViewUtils.BitmapCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // ImageLoader may answer first with no bitmap while the request is still running and then
        // again with one, so only the second answer reaches the callback.
        if (response.getBitmap() != null) {
            callback.onBitmapLoaded(response.getBitmap());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d(ViewUtils.getTag(), "bitmap: " + error);
    }
}
