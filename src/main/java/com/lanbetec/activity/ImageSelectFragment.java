/*
 * Embeddable form of the album-then-photo picker. newInstance stores the listener in a static
 * field, and onCreate captures the host activity. onCreateView then inflates the same layout the
 * activity uses, sizes thumbnails from the screen width and asks MediaStoreLoader for the albums.
 * Loaded lists return through FragmentAlbumCallback and FragmentPhotoCallback into showImages.
 * Mode 100 fills the album list and requests the first album's photos; mode 101 fills or refreshes
 * the photo grid. A tapped photo is reported as a file Uri to pickListener through
 * FragmentItemClickListener, and the fragment stays shown.
 */
package com.lanbetec.activity;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

import app.suit.ViewUtils;

import com.bumptech.glide.Glide;
import com.lanbetec.image.BackgroundLoader;
import com.lanbetec.media.MediaItem;
import com.lanbetec.media.MediaStoreLoader;
import com.traditionaldress.photosuit.R;

import java.util.List;

public class ImageSelectFragment extends Fragment {

    private AdapterView.OnItemClickListener albumClickListener = new FragmentAlbumClickListener(this);
    private AdapterView.OnItemClickListener photoClickListener = new FragmentItemClickListener(this);

    // Two types of views - album selection and photo selection modes
    private ListView albumList;
    private GridView photoGrid;
    FragmentImageListAdapter albumAdapter;
    /**
     * FragmentItemClickListener reads the tapped item from photoAdapter. It stays null until the
     * first photo list arrives and is reused after that.
     */
    FragmentImageListAdapter photoAdapter;

    private int pickType;
    /**
     * Static so the static holder classes can size rows with it. Every instance of the fragment
     * shares it, and each onCreateView recomputes it.
     */
    private static int thumbSize;
    /**
     * Row that album rows paint DKGRAY. It is static, and showImages resets it to 0 whenever a new
     * album list is shown.
     */
    static int selectedIndex;
    private int maxSelect = 10;
    private int initialIndex = -1;

    private static long albumId;

    /**
     * Static so newInstance can set it before the fragment exists. Each newInstance call replaces
     * it, and FragmentItemClickListener reads it on every photo tap.
     */
    static ImageSelectListener pickListener;
    /**
     * Cached in onCreate; the adapters and both MediaStoreLoader calls use it in place of another
     * getActivity() call.
     */
    private Activity activity;

    /**
     * Must run after thumbSize is set; the album list is thumbSize + 10 wide and as tall as its
     * parent.
     */
    private void initViews(View view){

        albumList = (ListView) view.findViewById(R.id.lv_ip_album);
        photoGrid = (GridView) view.findViewById(R.id.gv_ip_photo);

        // Album list is one thumbnail wide
        albumList.setLayoutParams(new RelativeLayout.LayoutParams(
                thumbSize + 10,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        if (pickType != 0) {

            albumList.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            photoGrid.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            albumList.invalidate();
            photoGrid.invalidate();

        }
    }

    /**
     * The results come back through FragmentAlbumCallback, which calls showImages(items, 100).
     */
    private void loadAlbums() {
        // Load albums
        MediaStoreLoader.loadAlbums(this.activity,new FragmentAlbumCallback(this));
    }


    /**
     * Stores the host activity; onCreateView and every load below read this.activity, so onCreate
     * must run first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.activity = getActivity();

    }

    /**
     * Sets the shared listener first, then builds the fragment with no arguments. Everything the
     * fragment needs therefore comes from static state and the host activity.
     */
    public static Fragment newInstance(ImageSelectListener listener) {

        pickListener = listener;
        return new ImageSelectFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.image_select_activity,container,false);


        ViewUtils.init(this.activity);

        // Example: a screenWidth of 720 gives 720 / 4.1 = 175.6, stored as 175, so the album list
        // in initViews is 185 wide.
        thumbSize = (int) (ViewUtils.screenWidth/4.1f);
        initViews(view);


        if (initialIndex >= 0) {
            // Dealing with single photo selection mode
            maxSelect = 1;
        } else {
            maxSelect = 10;
        }

        // Runs after initViews so that albumList and photoGrid exist when the results reach
        // showImages.
        loadAlbums();



        return view;
    }

    // Modes: 100 albums, 101 photos
    void showImages(List<MediaItem> items, int mode) {

        // A null or empty list changes nothing, so an album without photos leaves the previous
        // grid visible.
        if (items == null || items.isEmpty()) {
            return;
        }
        // FragmentAlbumCallback passes 100 and FragmentPhotoCallback passes 101; any other mode is
        // ignored.
        if (mode == 100) {
            // Show albums

            // Build the list
            albumAdapter = new FragmentImageListAdapter(this.activity,items, 100);
            albumList.setAdapter(albumAdapter);

            // Show photos belonging to the first album

            selectedIndex = 0;
            // Example: albums [A(id 3), B(id 5)] highlight row 0 and request album 3's photos,
            // which return here as mode 101.
            loadPhotos(items.get(selectedIndex).getId());
            albumList.setOnItemClickListener(albumClickListener);


        } else if (mode == 101) {
            // Show photos, reusing the adapter if there is one

            if (photoAdapter == null) {

                // Built with the cached activity. The first photo list becomes the adapter's own
                // list, and later lists are copied into it by replaceItems.
                photoAdapter = new FragmentImageListAdapter(this.activity,items, 101);
            } else {
                photoAdapter.replaceItems(items);
            }

            photoGrid.setAdapter(photoAdapter);
            photoGrid.setOnItemClickListener(photoClickListener);
        }
    }


    /**
     * Stores the id in the static albumId, then asks MediaStoreLoader for that album's photos;
     * FragmentPhotoCallback delivers them as showImages(items, 101).
     */
    void loadPhotos(long albumId) {
        ImageSelectFragment.albumId = albumId;

        MediaStoreLoader.loadPhotos(this.activity,albumId, new FragmentPhotoCallback(this));
    }

    public void onClick(View view) {}


    /**
     * Inner adapter shared by the album list and the photo grid. mode picks the row child, and
     * album rows read the fragment's static selectedIndex.
     */
    class FragmentImageListAdapter extends BaseAdapter {

        List<MediaItem> items;
        private Activity activity;
        private LayoutInflater inflater;

        // 100 albums, 102 scroll list, anything else photos
        private int mode;


        public FragmentImageListAdapter(Activity activity, List<MediaItem> items, int mode) {
            this.activity = activity;
            this.items = items;
            this.mode = mode;
            // The activity must be non-null here, because getLayoutInflater is called on it at
            // once and the inflater is reused for every new row.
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
         * New rows are inflated from gallery_image_adapter and tagged with their holder. Recycled
         * rows reuse the FragmentViewHolder stored as the tag.
         */
        @Override
        public View getView(int index, View view, ViewGroup viewGroup) {
            FragmentViewHolder holder;

            if (view == null) {
                // Generate holder and add it to the item view

                view = inflater.inflate(R.layout.gallery_image_adapter, viewGroup, false);

                // Mode 100 shows the album child and 102 the scroll child. Any other mode,
                // including the 101 used for photos, shows the photo child.
                if (mode == 100) {

                    showOnlyChild(view,R.id.adapter_item_album);
                    holder = new FragmentAlbumViewHolder(view);
                } else if (mode == 102) {

                    showOnlyChild(view,R.id.adapter_item_scroll);
                    holder = new FragmentScrollViewHolder(view);
                } else {

                    showOnlyChild(view,R.id.adapter_item_photo);
                    holder = new FragmentViewHolder(view,R.id.im_row_album_adapter_item_photo);

                }

                view.setTag(holder);
            } else {

                holder = (FragmentViewHolder) view.getTag();
            }


            // Both colours are set on every bind because a recycled row may still carry the other
            // one; only the row at selectedIndex is DKGRAY.
            if (this.mode == 100) {

                if(selectedIndex == index){

                    view.setBackgroundColor(Color.DKGRAY);
                }else{

                    view.setBackgroundColor(Color.LTGRAY);
                }
                // Bind label
                ((FragmentAlbumViewHolder) holder).label.setText("" + items.get(index).getName());
            } else if (mode == 102) {

                // Tag the delete button with its position
                ((FragmentScrollViewHolder) holder).button.setTag(""+index);
                ((FragmentScrollViewHolder) holder).button.setOnClickListener(new FragmentDeleteClickListener(this));
            }


            // ImageView items and other views use different loaders; both take the path from getPath().
            View target = holder.itemView;
            // getContext() returns null once the fragment is detached, so rows have to be bound
            // while it is attached. Glide then follows the application's lifecycle.
            if (target instanceof ImageView) {
                // Load into image view

                Glide.with(ImageSelectFragment.this.getContext().getApplicationContext()).load(items.get(index).getPath()).into((ImageView) target);
            } else {
                // Otherwise let the image loader handle it

                BackgroundLoader.getInstance().load(items.get(index).getPath(), target);
            }

            return view;
        }

        /**
         * Empties and refills the list the adapter already holds, then calls notifyDataSetChanged
         * so the visible rows rebind.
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
    private static class FragmentViewHolder {
        final View itemView;
        /**
         * The child found by viewId gets a thumbSize square of LinearLayout params; onCreateView
         * sets thumbSize before any adapter is created.
         */
        FragmentViewHolder(View view, int viewId) {

            itemView = view.findViewById(viewId);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
        }
    }

    private static class FragmentScrollViewHolder extends FragmentViewHolder {
        final ImageButton button;

        FragmentScrollViewHolder(View view) {

            super(view,R.id.im_row_album_adapter_item_scroll);
            // FrameLayout params of the same square replace the params the superclass just set.
            itemView.setLayoutParams(new FrameLayout.LayoutParams(thumbSize, thumbSize));
            button = (ImageButton) view.findViewById(R.id.im_row_delete_adapter_item_scroll);
        }
    }

    private static class FragmentAlbumViewHolder extends FragmentViewHolder {
        final TextView label;

        FragmentAlbumViewHolder(View view) {
            super(view,R.id.im_row_album_adapter_item_album);
            label = (TextView) view.findViewById(R.id.tv_row_album_adapter_item_album);

        }
    }

    /**
     * Implemented by the host to receive the file Uri of a tapped photo. It is called once per
     * tap, because the fragment does not close after a pick.
     */
    public interface ImageSelectListener{
        public void onUriSelected(Uri uri);

    }


}
