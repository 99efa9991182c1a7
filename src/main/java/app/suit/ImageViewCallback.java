package app.suit;

import android.util.Log;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Puts a loaded image into its view; a failed load leaves the view as it was.
 */
class ImageViewCallback implements ImageLoader.ImageListener {

    final ImageView target;

    ImageViewCallback(ImageView target) {
        this.target = target;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        if (response.getBitmap() != null) {
            target.setImageBitmap(response.getBitmap());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d(ViewUtils.getTag(), "image: " + error);
    }
}
