/*
 * Shows the files of the save folder in a grid and lets a long press delete an entry. onCreate
 * sets the static folderDir, builds ImageAdapter over the activity's imagePaths list and starts
 * FileListLoader. The loader lists the folder on a background thread and adds each path to the
 * adapter on the UI thread through publishProgress. A tap opens the path in PreviewActivity, and a
 * long-press menu removes the path from the list along with its MediaStore row.
 */
package com.velrenix.womensaree.activity;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.suit.AdBanner;
import app.suit.StorageUtils;

import com.bumptech.glide.Glide;
import com.traditionaldress.photosuit.R;

import java.io.File;
import java.util.ArrayList;

public class FolderActivity extends BaseActivity {
    /**
     * Static, so FileListLoader can read it in onPreExecute; onCreate sets it before the loader
     * starts.
     */
    public static File folderDir;
    ImageAdapter adapter;
    FileListLoader loadTask;
    /**
     * Backing list for the adapter. It is changed only on the UI thread, through the adapter calls
     * made from onPreExecute, onProgressUpdate and the delete menu.
     */
    ArrayList<String> imagePaths = new ArrayList<>();
    AdapterView.OnItemClickListener itemClickListener;

    public class FileListLoader extends AsyncTask<Void, String, Void> {
        ImageAdapter adapter;
        File folder;

        public FileListLoader(ImageAdapter imageAdapter) {
            this.adapter = imageAdapter;
        }

        protected Void doInBackground(Void... params) {
            try {
                // A null listing, for a missing or unreadable folder, ends with an empty grid.
                // Every file is published one at a time, whatever its type, and cancelling stops
                // the loop after the current path.
                File[] listFiles = this.folder.listFiles();
                if (listFiles == null) {
                    return null;
                }
                int length = listFiles.length;
                for (int i = 0; i < length; i++) {
                    publishProgress(listFiles[i].getAbsolutePath());
                    if (isCancelled()) {
                        return null;
                    }
                }
                return null;
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            // The folder is read here on the UI thread, so folderDir must be set before execute()
            // is called.
            this.folder = FolderActivity.folderDir;
            this.adapter.clearPaths();
            super.onPreExecute();
        }

        protected void onProgressUpdate(String... paths) {
            // addPath notifies the adapter itself, so each path appears in the grid as soon as it
            // arrives.
            this.adapter.addPath(paths[0]);
            super.onProgressUpdate(paths);
        }

        protected void onPostExecute(Void result) {
            this.adapter.notifyDataSetChanged();
            super.onPostExecute(result);
        }
    }

    public FolderActivity() {
        this.itemClickListener = new FolderItemClickListener(this);
    }

    public class ImageAdapter extends BaseAdapter {
        public Context context;
        private LayoutInflater inflater;

        public ImageAdapter(Context context) {
            this.context = context;
            this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return FolderActivity.this.imagePaths.size();
        }

        public Object getItem(int i) {
            return FolderActivity.this.imagePaths.get(i);
        }

        public long getItemId(int i) {
            // Every item reports id 0, so callers identify items only by position.
            return 0;
        }

        void clearPaths() {
            FolderActivity.this.imagePaths.clear();
        }

        void addPath(String path) {
            FolderActivity.this.imagePaths.add(path);
            notifyDataSetChanged();
        }

        /**
         * Removes the entry at position i and then its MediaStore row. i must be a current valid
         * position, or get throws IndexOutOfBoundsException.
         */
        void removePath(int i) {
            String path = FolderActivity.this.imagePaths.get(i);
            FolderActivity.this.imagePaths.remove(i);
            FolderActivity.this.deleteMediaEntry(new File(path));
            notifyDataSetChanged();
        }

        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                // Rows are reused. Glide loads the path into the reused ImageView and replaces any
                // earlier request on that view.
                view = this.inflater.inflate(R.layout.suit_fragment_row, null);
            }
            ImageView imageView = (ImageView) view.findViewById(R.id.imageview_suit_frag_row);
            Glide.with(FolderActivity.this).load(FolderActivity.this.imagePaths.get(i)).into(imageView);

            return view;
        }
    }

    /**
     * Looks up the MediaStore images row whose _data column equals the file's absolute path and
     * deletes that row by its _id. When nothing matches, nothing is deleted.
     */
    private void deleteMediaEntry(File file) {
        String[] projection = new String[]{"_id"};
        String[] selectionArgs = new String[]{file.getAbsolutePath()};
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = getContentResolver();
        Cursor cursor = contentResolver.query(uri, projection, "_data = ?", selectionArgs, null);
        if (cursor.moveToFirst()) {
            contentResolver.delete(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(cursor.getColumnIndexOrThrow("_id"))), null, null);
        }
        cursor.close();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder);
        folderDir = StorageUtils.getSaveFolder(this);
        // Failures while wiring the grid, or later while starting the loader, are swallowed.
        try {
            GridView grid = findViewById(R.id.gridview);
            this.adapter = new ImageAdapter(this);
            grid.setAdapter(this.adapter);
            grid.setOnItemClickListener(this.itemClickListener);
            grid.setOnItemLongClickListener(new FolderItemLongClickListener(this));
        } catch (Exception e) {
        }
        try {
            this.loadTask = new FileListLoader(this.adapter);
            this.loadTask.execute();
        } catch (Exception e2) {
        }
        AdBanner.loadBanner(this,(LinearLayout) findViewById(R.id.adConatiner));
    }


    public boolean onKeyDown(int keyCode,  KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
