/*
 * Dismisses the loading dialog and logs the error, leaving the cached items and any callback
 * untouched.
 */
package app.suit;

import android.app.ProgressDialog;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed promotion request leaves the promotion area hidden.
 */
class PromoErrorListener implements Response.ErrorListener {

    final ProgressDialog progressDialog;

    PromoErrorListener(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
        Log.d(ViewUtils.getTag(), "promotion list: " + error);
    }
}
