/*
 * Fetches the suit list through the app's request queue once the view exists, fills the grid with
 * SuitFragment.ImageAdapter, and reports a tapped item's base and path to the static listener.
 * onViewCreated sets SuitFragment's shared fields and the base. onResponse reads the array and
 * sets the adapter. onItemClick reads the path back from that adapter, so a tap only works once a
 * list has loaded.
 */
package app.suit;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.traditionaldress.photosuit.R;
import com.velrenix.womensaree.MyApp;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Shows the suits of the list file named by AppConfig, a JSON array of paths under the suit base
 * path, in SuitFragment's grid.
 */
public class CategoryFragment extends Fragment implements Response.Listener<JSONArray>,
        Response.ErrorListener, AdapterView.OnItemClickListener, View.OnClickListener {

    public interface CategoryListener {

        void onItemChosen(String base, String path);

    }

    /**
     * Static, like SuitFragment's, so the listener set by newInstance outlives the instance.
     */
    static CategoryListener callback;

    private GridView gridView;
    private TextView emptyView;
    private String base;

    /**
     * This replaces the listener for every CategoryFragment, and the fragment itself carries no
     * arguments.
     */
    public static Fragment newInstance(CategoryListener listener) {
        callback = listener;
        return new CategoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.category_fragment, container, false);
        gridView = (GridView) view.findViewById(R.id.gridView_suitchild);
        emptyView = (TextView) view.findViewById(R.id.nodata);
        view.findViewById(R.id.cross_rl_suitfrag).setOnClickListener(this);
        gridView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // SuitFragment's grid adapter loads through its host activity.
        SuitFragment.hostActivity = getActivity();
        base = AppConfig.getInstance().getSuitRemoteBasePath();
        // The trailing slash lets the file name be joined directly; for example, base suits plus
        // list.json gives suits/list.json.
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        MyApp.getInstance().addToRequestQueue(new JsonArrayRequest(Request.Method.GET,
                base + AppConfig.getInstance().getSuitFileName(), null, this, this), "suit_list");
    }

    @Override
    public void onResponse(JSONArray response) {
        // If getString cannot read any one entry, the whole list is dropped and the empty view
        // shows.
        String[] paths = new String[response.length()];
        try {
            for (int i = 0; i < paths.length; i++) {
                paths[i] = response.getString(i);
            }
        } catch (JSONException e) {
            onErrorResponse(new VolleyError(e));
            return;
        }
        // The response can arrive after the fragment has left its activity, and in that case the
        // grid is not touched.
        if (getActivity() == null) {
            return;
        }
        // The same base the list was fetched from goes to SuitFragment before its adapter is
        // built.
        SuitFragment.baseUrl = base;
        gridView.setAdapter(new SuitFragment.ImageAdapter(getActivity(), paths));
        emptyView.setVisibility(paths.length == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The grid keeps whatever adapter it already had.
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (callback != null) {
            // The path comes from the adapter's getUrl for the tapped position, and the base is
            // the one stored here.
            callback.onItemChosen(base, ((SuitFragment.ImageAdapter) parent.getAdapter()).getUrl(position));
        }
    }

    /** The cross leaves through the host's back handling, as SuitFragment's does. */
    @Override
    public void onClick(View view) {
        getActivity().onBackPressed();
    }
}
