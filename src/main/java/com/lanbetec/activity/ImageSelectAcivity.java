/*
 * Album-then-photo picker screen that is started for a result. onCreate sizes thumbnails from the
 * screen width, lays out the album list and photo grid, and asks MediaStoreLoader for the albums.
 * Loaded lists come back through the callback classes into showImages. There, mode 100 fills the
 * album list and at once requests the first album's photos, and mode 101 fills or refreshes the
 * photo grid. The nested adapter inflates one shared row layout, shows only the child for its
 * mode, and loads each thumbnail from the MediaItem's path. Tapping a photo returns its file Uri
 * to the caller through ActivityItemClickListener.
 */
package com.lanbetec.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.suit.AdBanner;
import app.suit.ViewUtils;

import com.bumptech.glide.Glide;
import com.lanbetec.image.BackgroundLoader;
import com.lanbetec.media.MediaItem;
import com.lanbetec.media.MediaStoreLoader;
import com.traditionaldress.photosuit.R;

import java.util.List;

public class ImageSelectAcivity extends AppCompatActivity{

    private AdapterView.OnItemClickListener albumClickListener = new ActivityAlbumClickListener(this);
    private AdapterView.OnItemClickListener photoClickListener = new ActivityItemClickListener(this);

    // Two types of views - album selection and photo selection modes
    private ListView albumList;
    private GridView photoGrid;
    ImageListAdapter albumAdapter;
    /**
     * ActivityItemClickListener reads the tapped item from photoAdapter. It stays null until the
     * first photo list arrives and is then reused for later albums.
     */
    ImageListAdapter photoAdapter;

    /**
     * Taken from the "type" extra, or -1 when that extra is absent. Only 0 lets the "index" extra
     * be read; any other value sends initViews into its height branch.
     */
    private int pickType;
    /**
     * Static so the static holder classes can size rows with it. Every instance of this activity
     * shares it, and each onCreate recomputes it.
     */
    private static int thumbSize;
    static int selectedIndex;
    private int maxSelect = 10;
    private int initialIndex = -1;

    private static long albumId;

    /**
     * Must run after thumbSize is set; the album list is thumbSize + 10 wide and as tall as its
     * parent.
     */
    private void initViews(){

        albumList = (ListView) findViewById(R.id.lv_ip_album);
        photoGrid = (GridView) findViewById(R.id.gv_ip_photo);

        // Album list is one thumbnail wide
        albumList.setLayoutParams(new RelativeLayout.LayoutParams(
                thumbSize + 10,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        // The -1 default from an intent without a type extra also takes this branch. The heights
        // are set on the existing params, and then both views are invalidated.
        if (pickType != 0) {

            albumList.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            photoGrid.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            albumList.invalidate();
            photoGrid.invalidate();

        }
    }

    private void loadAlbums() {
        // Load albums
        MediaStoreLoader.loadAlbums(this,new ActivityAlbumCallback(this));
    }

    /**
     * Finishing without setResult gives the caller the default cancelled result.
     */
    @Override
    public void onBackPressed() {

        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_select_activity);

        ViewUtils.init(this);

        AdBanner.loadBanner(this,(LinearLayout)findViewById(R.id.adConatiner));

        // GalleryOpenListener starts this screen with no extras, so pickType is -1 in that case.
        pickType = getIntent().getIntExtra("type", -1);

        // If ViewUtils.screenWidth is 1080, 1080 / 4.1 = 263.4 is stored as 263, and the album list
        // becomes 273 wide.
        thumbSize = (int) (ViewUtils.screenWidth/4.1f);
        initViews();


        if (pickType == 0 && getIntent().hasExtra("index")) {
            // Selected index is provided, using single pick mode
            initialIndex = getIntent().getIntExtra("index", -1);
        }

        if (initialIndex >= 0) {
            // Dealing with single photo selection mode
            maxSelect = 1;
        } else {
            maxSelect = 10;
        }

        loadAlbums();


    }


    // Modes: 100 albums, 101 photos
    void showImages(List<MediaItem> items, int mode) {

        // A null or empty list changes nothing, so an album with no photos leaves the previous
        // album's photos in the grid.
        if (items == null || items.isEmpty()) {
            return;
        }

        // ActivityAlbumCallback passes 100 and ActivityPhotoCallback passes 101; any other mode is
        // ignored.
        if (mode == 100) {
            // Show albums

            // Build the list
            albumAdapter = new ImageListAdapter(this,items, 100);
            albumList.setAdapter(albumAdapter);

            // Show photos belonging to the first album

            selectedIndex = 0;
            // Example: albums [A(id 7), B(id 9)] highlight row 0 and request album 7's photos,
            // which come back here as mode 101.
            loadPhotos(items.get(selectedIndex).getId());
            albumList.setOnItemClickListener(albumClickListener);


        } else if (mode == 101) {
            // Show photos, reusing the adapter if there is one

            if (photoAdapter == null) {

                // The first photo list becomes the adapter's own list. Later albums are copied
                // into it by replaceItems instead of creating a new adapter.
                photoAdapter = new ImageListAdapter(this,items, 101);
            } else {
                photoAdapter.replaceItems(items);
            }

            photoGrid.setAdapter(photoAdapter);
            photoGrid.setOnItemClickListener(photoClickListener);
        }
    }


    /**
     * Stores the id in the static albumId, then asks MediaStoreLoader for that album's photos;
     * ActivityPhotoCallback delivers them as showImages(items, 101).
     */
    void loadPhotos(long albumId) {
        ImageSelectAcivity.albumId = albumId;

        MediaStoreLoader.loadPhotos(this,albumId, new ActivityPhotoCallback(this));
    }

    public void onClick(View view) {}


    /**
     * Non-static inner adapter that serves both the album list and the photo grid. mode picks the
     * row child, and album rows read the outer selectedIndex for highlighting.
     */
    class ImageListAdapter extends BaseAdapter {

        List<MediaItem> items;
        private ImageSelectAcivity activity;
        private LayoutInflater inflater;

        // 100 albums, 102 scroll list, anything else photos
        private int mode;

        public ImageListAdapter(ImageSelectAcivity activity, List<MediaItem> items, int mode) {
            this.activity = activity;
            this.items = items;
            this.mode = mode;
            this.inflater = this.activity.getLayoutInflater();


        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int index) {
            return items.get(index);
        }

        @Override
        public long getItemId(int index) {
            return items.get(index).getId();
        }

        /**
         * A null view gets a freshly inflated row, with its holder stored as the tag. A recycled
         * view reuses that tag instead of looking up its children again.
         */
        @Override
        public View getView(int index, View view, ViewGroup viewGroup) {
            ViewHolder holder;

            if (view == null) {
                // Generate holder and add it to the item view

                view = inflater.inflate(R.layout.gallery_image_adapter, viewGroup, false);

                if (mode == 100) {

                    showOnlyChild(view,R.id.adapter_item_album);
                    holder = new AlbumViewHolder(view);
                } else if (mode == 102) {

                    showOnlyChild(view,R.id.adapter_item_scroll);
                    holder = new ScrollViewHolder(view);
                } else {

                    showOnlyChild(view,R.id.adapter_item_photo);
                    holder = new ViewHolder(view,R.id.im_row_album_adapter_item_photo);

                }

                view.setTag(holder);
            } else {

                holder = (ViewHolder) view.getTag();
            }

            // Both colours are set on every bind because a recycled row may still carry the other
            // one. With selectedIndex 0, only the first album row is DKGRAY.
            if (this.mode == 100) {

                if(selectedIndex == index){

                    view.setBackgroundColor(Color.DKGRAY);
                }else{

                    view.setBackgroundColor(Color.LTGRAY);
                }
                // Bind label
                ((AlbumViewHolder) holder).label.setText("" + items.get(index).getName());
            } else if (mode == 102) {

                // Tag the delete button with its position
                ((ScrollViewHolder) holder).button.setTag(""+index);
                ((ScrollViewHolder) holder).button.setOnClickListener(new ActivityDeleteClickListener(this));
            }


            // ImageView items and other views use different loaders; both take the path from getPath().
            View target = holder.itemView;
            // Glide is bound to the application context, so its requests follow the application's
            // lifecycle rather than this activity's.
            if (target instanceof ImageView) {
                // Load into image view

                Glide.with(ImageSelectAcivity.this.getApplicationContext()).load(items.get(index).getPath()).into((ImageView) target);
            } else {
                // Otherwise let the image loader handle it

                BackgroundLoader.getInstance().load(items.get(index).getPath(), target);
            }

            return view;
        }

        /**
         * Refills the adapter's existing list in place, then calls notifyDataSetChanged so the
         * grid rebinds its rows.
         */
        public void replaceItems(List<MediaItem> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        /**
         * This function shows the one of the child view identified by viewID of adapter_item view.
         * It hides all other child views.
         *
         */
        private void showOnlyChild(View view,int viewId){

            view.findViewById(R.id.adapter_item_album).setVisibility(View.GONE);
            view.findViewById(R.id.adapter_item_scroll).setVisibility(View.GONE);
            view.findViewById(R.id.adapter_item_photo).setVisibility(View.GONE);

            view.findViewById(viewId).setVisibility(View.VISIBLE);

        }

    }

    // Holds the item view and sizes it to a thumbnail
    private static class ViewHolder {
        final View itemView;
        /**
         * thumbSize must already be set, as onCreate does before any adapter exists. For a
         * thumbSize of 263, each item view gets 263 by 263 LinearLayout params.
         */
        ViewHolder(View view,int viewId) {

            itemView = view.findViewById(viewId);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
        }
    }

    private static class ScrollViewHolder extends ViewHolder {
        final ImageButton button;

        ScrollViewHolder(View view) {

            super(view,R.id.im_row_album_adapter_item_scroll);
            // FrameLayout params of the same thumbSize square replace the LinearLayout params the
            // superclass just set.
            itemView.setLayoutParams(new FrameLayout.LayoutParams(thumbSize, thumbSize));
            button = (ImageButton) view.findViewById(R.id.im_row_delete_adapter_item_scroll);
        }
    }

    private static class AlbumViewHolder extends ViewHolder {
        final TextView label;

        AlbumViewHolder(View view) {
            super(view,R.id.im_row_album_adapter_item_album);
            label = (TextView) view.findViewById(R.id.tv_row_album_adapter_item_album);

        }
    }


}
