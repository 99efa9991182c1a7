/*
 * Fragment listing sticker thumbnails from an assets folder in a grid, with a no-data view when
 * the folder is empty, unset or unreadable. folder and names are filled once in onCreateView and
 * read by the inner adapter, which shows each thumbnail as folder/name. A pick sends that same
 * file name, with the sticker remote path given a trailing slash, to the host BaseActivity's
 * loadSticker.
 */
package com.stickers;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import app.suit.AppConfig;

import com.traditionaldress.photosuit.R;
import com.velrenix.womensaree.activity.BaseActivity;
import com.view.ImageTextView;

import java.io.IOException;

/**
 * Shows the stickers whose thumbnails lie in the assets folder named by AppConfig's sticker file
 * path; a pick loads the full sticker of the same name from the sticker remote path onto the
 * sticker layer.
 */
public class StickerFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    private String folder;
    /**
     * Starts empty so the grid and the no-data check still work when listing fails or the folder
     * is unset.
     */
    private String[] names = new String[0];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.category_fragment, container, false);
        folder = AppConfig.getInstance().getStickerFilePath();
        try {
            // An unset folder would list the assets' root, which holds no stickers.
            if (!folder.isEmpty()) {
                // AssetManager.list returns entry names only, not full paths, which is why the
                // adapter and the pick add a prefix.
                names = getContext().getAssets().list(folder);
            }
        } catch (IOException e) {
            Log.d("StickerFragment", "stickers: " + e.getMessage());
        }
        // The no-data view shows whenever names is empty, whether from an empty folder, an unset
        // one or an IOException.
        view.findViewById(R.id.nodata).setVisibility(names.length == 0 ? View.VISIBLE : View.GONE);
        GridView gridView = (GridView) view.findViewById(R.id.gridView_suitchild);
        gridView.setAdapter(new StickerAdapter(getContext()));
        gridView.setOnItemClickListener(this);
        view.findViewById(R.id.cross_rl_suitfrag).setOnClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // For example, a base of "a/b" and a pick of "rose.png" pass "a/b/" and "rose.png"; a base
        // already ending in "/" is passed as is.
        String base = AppConfig.getInstance().getStickerRemotePath();
        ((BaseActivity) getActivity()).loadSticker("stickerdb", base.endsWith("/") ? base : base + "/", names[position]);
    }

    /** The cross leaves through the host's back handling. */
    @Override
    public void onClick(View view) {
        getActivity().onBackPressed();
    }

    /**
     * Inner class so it reads the fragment's folder and names directly; grid positions are indices
     * into names.
     */
    class StickerAdapter extends BaseAdapter {
        final Context context;

        StickerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return names.length;
        }

        @Override
        public Object getItem(int position) {
            return names[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled cell when the grid offers one, otherwise makes a new
            // ImageTextView.
            ImageTextView view = convertView != null ? (ImageTextView) convertView : new ImageTextView(context);
            // Folder and entry name joined, e.g. folder "stickers" and name "a.png" give
            // "stickers/a.png".
            view.setData(folder + "/" + names[position]);
            return view;
        }
    }
}
