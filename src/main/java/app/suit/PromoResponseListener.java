/*
 * Fills ViewUtils.cachedItems from the response, then passes that shared list itself, not a copy,
 * to the callback.
 */
package app.suit;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the promotion list, an array of {"name", "url", "thumbUrl", "previewUrl"} objects, into the
 * cached items and hands them on. An entry that does not parse is skipped.
 */
class PromoResponseListener implements Response.Listener<JSONArray> {

    final ProgressDialog progressDialog;
    final Context context;
    final ViewUtils.ItemsCallback itemsCallback;

    PromoResponseListener(ProgressDialog progressDialog, Context context, ViewUtils.ItemsCallback itemsCallback) {
        this.progressDialog = progressDialog;
        this.context = context;
        this.itemsCallback = itemsCallback;
    }

    @Override
    public void onResponse(JSONArray response) {
        progressDialog.dismiss();
        // The list is cleared so items from an earlier response do not remain. For example, three
        // entries where the second lacks thumbUrl leave two items.
        ViewUtils.cachedItems.clear();
        for (int i = 0; i < response.length(); i++) {
            try {
                JSONObject item = response.getJSONObject(i);
                ViewUtils.cachedItems.add(new ViewUtils.Item(item.getString("name"), item.getString("url"),
                        item.getString("thumbUrl"), item.getString("previewUrl")));
            } catch (JSONException e) {
                Log.d(ViewUtils.getTag(), "promotion item " + i + ": " + e.getMessage());
            }
        }
        // With a null callback, the cache is still refreshed.
        if (itemsCallback != null) {
            itemsCallback.onItemsLoaded(ViewUtils.cachedItems);
        }
    }
}
