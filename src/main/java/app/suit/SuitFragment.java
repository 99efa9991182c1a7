/*
 * Shows a tabbed grid of images whose page names and image paths come from a JSON list. When the
 * view is created, the fragment either downloads the list from Firebase Storage, at most once per
 * day-of-month value, or reads the saved copy bggg.txt. The storage listeners save the download
 * and call loadCachedList, which parses the JSON into the static pageNames and pageImages and
 * builds the ViewPager tabs. Each child page builds its grid from those static maps. Pages from
 * index 4 on keep a lock overlay until a rewarded ad clears it. The host activity, preferences,
 * base URL and selection callback are static and shared with the helper listeners.
 */
package app.suit;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.traditionaldress.photosuit.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuitFragment extends Fragment {

   public static StorageReference storageRoot;
    private FirebaseStorage storage = FirebaseStorage.getInstance();

    /**
     * Each child page's onViewCreated replaces this array, so it holds the page built most
     * recently, which is not necessarily the visible one.
     */
    private static String[] currentImageUrls;

    public interface SelectionListener {

        void onImageSelected(String baseUrl, String url);

    }

    /**
     * Set by newInstance and read by ItemClickListener; every instance shares it.
     */
    static SelectionListener callback;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView emptyView;

    /**
     * This becomes true only after setupTabs has attached the adapter and selected a tab.
     */
    private boolean tabsReady = false;

    static SharedPreferences prefs;

    /**
     * Assigned in onCreate, before any view exists. Listeners, adapters and file access read it,
     * and a later instance overwrites it.
     */
    static Activity hostActivity;

    static final String fragmentTag = "SuitFragment";

    /**
     * pageNames keeps the JSON page order. pageImages is keyed by name, so two pages with the same
     * name share one entry, and the last list put wins.
     */
    private static List<String> pageNames = new ArrayList<>();
    private static Map<String, List<String>> pageImages = new HashMap<>();

    public static class ImageAdapter extends BaseAdapter {

        private Context context;
        String[] urls;

        private int thumbWidth;
        private int thumbHeight;

        public ImageAdapter(Context c, String[] urls) {
            context = c;
            this.urls = urls;

            // The thumbnail is 110×150 dp in pixels. Before ViewUtils.init runs, dpToPx doubles
            // the values, which gives 220×300.
            thumbWidth = (int) ViewUtils.dpToPx(110);
            thumbHeight = (int) ViewUtils.dpToPx(150);

        }

        public String getUrl(int i) {
            return urls[i];
        }

        public int getCount() {
            return urls.length;
        }

        public Object getItem(int position) {
            // The item is the position itself; callers fetch the path through getUrl.
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ImageView imageView;
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.suit_fragment_row, null);

                imageView = (ImageView) convertView.findViewById(R.id.imageview_suit_frag_row);

            } else {
                // A recycled row is reused, so only the Glide target inside it changes.
                imageView = (ImageView) convertView.findViewById(R.id.imageview_suit_frag_row);

            }

            try {

                // centerCrop combined with override makes Glide decode and crop to the thumbnail
                // size instead of the full image.
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .override(thumbWidth, thumbHeight);

                // baseUrl always ends in "/" and each path is "page/file", so "root/" plus
                // "Red/a.jpg" gives "root/Red/a.jpg".
                RequestBuilder<Drawable> requestBuilder = Glide.with(hostActivity.getApplicationContext()).load(baseUrl + urls[position]);

// Now lets just add the transformations' to the Glide Request Builder

                requestBuilder.apply(options);

                requestBuilder.into(imageView);

            } catch (Exception ex) {

                Log.d(fragmentTag, "BackgroundFrag.ImageAdapter getViewException" + ex.getMessage());

            }


            return convertView;
        }

    }

    private void setupTabs() {

        // At least two pages are needed. A list with one page, or a detached fragment, leaves the
        // tabs unbuilt and the empty view unchanged.
        if (!isAdded() || getContext() == null || pageNames.size() <= 1) {

            tabsReady = false;
            return;

        }

        SuitPagerAdapter suitPagerAdapter = new SuitPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(suitPagerAdapter);

        tabLayout.setupWithViewPager(viewPager);

        // Restores the index saved by saveLastIndex on both the pager and the tab strip, so the
        // two agree.
        viewPager.setCurrentItem(getLastIndex());
        tabLayout.getTabAt(getLastIndex()).select();

        tabsReady = true;

        hideEmptyView();

    }

    void saveLastIndex(int index) {
        prefs.edit().putInt("lastIndexSelected", index).apply();
    }

    /**
     * Holds the day of month of the last saved download. It is 0 if no download has been saved, or
     * after a parse failure resets it.
     */
    private int getCloudReadDate() {

        return prefs.getInt("cloudbgreadingdate", 0);

    }

    private int getLastIndex() {

        return prefs.getInt("lastIndexSelected", 0);

    }

    /**
     * Package-visible so the storage listeners can call it. It does nothing before the view
     * exists.
     */
    final void showEmptyView() {

        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(R.string.nodataavailable);
        }

    }

    private void hideEmptyView() {

        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // A trailing slash is added so that paths joined in ImageAdapter form "base/page/file".
        baseUrl = AppConfig.getInstance().getBaseUrl();

        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }

        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.adConatiner);
        AdBanner.loadBanner(getContext(), linearLayout);

        tabLayout = (TabLayout) view.findViewById(R.id.suitTab);
        viewPager = (ViewPager) view.findViewById(R.id.suit_view_pager);
        emptyView = (TextView) view.findViewById(R.id.nodata);

        viewPager.addOnPageChangeListener(new PageChangeListener(this));

        // Only the day of month is compared. A list saved on the 5th is reused that day and again
        // on the 5th of a later month, without downloading.
        if (getCloudReadDate() != Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
            downloadCloudList();
        else
            loadCachedList();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hostActivity = getActivity();

        // Holds the saved tab index, the last download day and each page's lock flag;
        // UnlockRunnable writes to it too.
        prefs = getActivity().getSharedPreferences("womensrashhprefn", Activity.MODE_PRIVATE);

    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.suit_fragment, container, false);

        RelativeLayout cross = (RelativeLayout) view.findViewById(R.id.cross_rl_suitfrag);
        cross.setOnClickListener(new CrossClickListener(this));

        RelativeLayout done = (RelativeLayout) view.findViewById(R.id.done_rl_suitfrag);
        done.setOnClickListener(new DoneClickListener(this));

        return view;
    }

    /**
     * The listener is stored statically, so the latest call replaces it for every instance.
     */
    public static Fragment newInstance(SuitFragment.SelectionListener selectionListener) {

        callback = selectionListener;

        SuitFragment f = new SuitFragment();


        return f;
    }

    /**
     * onViewCreated overwrites this with the configured base URL before any grid loads images.
     */
    static String baseUrl = "hghghd";

    public static class SuitPagerAdapter extends FragmentStatePagerAdapter {

        public SuitPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pageNames.size();
        }

        @Override
        public Fragment getItem(int position) {

            // A new child is created per position. The index is passed 1-based under "posarg", and
            // the child subtracts 1.
            SuitChildFragment childFragment = new SuitChildFragment();

            Bundle args = new Bundle();

            args.putInt("posarg", position + 1);
            childFragment.setArguments(args);

            return childFragment;

        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageNames.get(position);
        }

    }

    public static class SuitChildFragment extends Fragment {

        /**
         * Zero-based page index. UnlockRunnable uses it to build the lock key.
         */
        int pageIndex = 0;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            return inflater.inflate(R.layout.suitchildfragment, container, false);

        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {

            super.onViewCreated(view, savedInstanceState);

            GridView gridView = (GridView) view.findViewById(R.id.gridView_suitchild);
            final RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.imageView_layout_suit);

            pageIndex = getArguments().getInt("posarg") - 1;

            // This relies on the static maps still holding the parsed list that the pager was
            // built from.
            String pageName = pageNames.get(pageIndex);
            List<String> images = pageImages.get(pageName);

            currentImageUrls = new String[images.size()];

            for (int i = 0; i < images.size(); i++) {

                currentImageUrls[i] = images.get(i);

            }

            gridView.setAdapter(new ImageAdapter(hostActivity, currentImageUrls));

            gridView.setOnItemClickListener(new ItemClickListener(this));

            // Each page has its own key. A missing key counts as locked.
            boolean lock = prefs.getBoolean("bglockPos" + pageIndex, true);

            // Pages 0 to 3 are always open. For example, index 5 with no saved key shows the
            // overlay until a reward stores false.
            if (pageIndex < 4)
                layout.setVisibility(View.GONE);
            else {


                if (lock)
                    layout.setVisibility(View.VISIBLE);
                else
                    layout.setVisibility(View.GONE);

            }

            // The listener is attached even when the overlay is hidden; a GONE view receives no
            // clicks.
            layout.setOnClickListener(new LayoutClickListener(this, layout));


        }

    }

    private void downloadCloudList() {

        storageRoot = storage.getReference();

        final String cloudBGList = AppConfig.getInstance().getStorageFolder();

        final StorageReference listRef;

        // An empty configured path falls back to bgg.txt at the storage root.
        if (cloudBGList.isEmpty())
            listRef = storageRoot.child("bgg.txt");
        else
            listRef = storageRoot.child(cloudBGList);


        try {

            // The temp file holds the raw download. Both listeners delete it once they are done.
            final File cacheFile = File.createTempFile("bgg", "txt");


            FileDownloadTask task = listRef.getFile(cacheFile);

            // Exactly one of these listeners finishes the load, whether by parsing the new list or
            // by falling back to the saved copy.
            task.addOnSuccessListener(new StorageSuccessListener(this, cacheFile));

            task.addOnFailureListener(new StorageFailureListener(this, cacheFile));

        } catch (IOException e1) {
            e1.printStackTrace();

            Log.d(fragmentTag, "BackgroundFrag.readFirebaseStorage IOException" + e1.getMessage());

            // If the temp file cannot be created, the empty view shows and the saved copy is tried
            // instead.
            showEmptyView();
            loadCachedList();
        }

    }

    /**
     * This method only reads the local copy and never triggers a download. It shows the empty view
     * when the file is absent or unreadable.
     */
    final void loadCachedList() {

        File suits = new File(hostActivity.getFilesDir(), "bggg.txt");

        if (suits.isFile()) {
            if (suits.exists()) {
                try {
                    String json = readAll(new FileReader(suits));

                    parseCloudJson(json);

                } catch (IOException e1) {
                    e1.printStackTrace();
                    showEmptyView();
                }
            } else {
                showEmptyView();
            }
        } else {
            showEmptyView();
        }

    }

    void saveCloudReadDate(int day) {
        prefs.edit().putInt("cloudbgreadingdate", day).apply();
    }

    /**
     * Lines are joined with no separator, so "{"a":" followed by "1}" becomes "{"a":1}". JSON
     * still parses, because whitespace between tokens is optional. The reader is closed when the
     * method ends.
     */
    String readAll(Reader reader) throws IOException {

        StringBuilder fileContent = new StringBuilder();

        BufferedReader br = new BufferedReader(reader);
        String line;

        while ((line = br.readLine()) != null) {

            fileContent.append(line);

        }
        br.close();

        return fileContent.toString();
    }

    private void parseCloudJson(String jsonText) {

        // Empty text shows the empty view but does not return. The JSONObject constructor then
        // throws, and the catch below handles it.
        if (jsonText == null || jsonText.isEmpty()) {
            showEmptyView();
        }

        try {

            JSONObject cloudJSONObject = new JSONObject(jsonText);

            // total_page says how many names to read from "files", under the keys "1" to "N". A
            // missing key throws and lands in the catch.
            int totalPages = cloudJSONObject.getInt("total_page");

            pageNames.clear();
            JSONObject pageNamesObject = null;

            pageNamesObject = cloudJSONObject.getJSONObject("files");

            for (int i = 0; i < totalPages; i++) {

                String name = pageNamesObject.getString((i + 1) + "");

                pageNames.add(name);

            }

            pageImages.clear();

            JSONObject pageListObject = null;

            // "details" maps each page name to an array of file names.
            pageListObject = cloudJSONObject.getJSONObject("details");

            for (String pageName : pageNames) {

                List<String> imageUrls = new ArrayList<>();

                JSONArray jsonArray = pageListObject.getJSONArray(pageName);

                for (int i = 0; i < jsonArray.length(); i++) {

                    // For example, page "Red" with file "a.jpg" is stored as "Red/a.jpg";
                    // ImageAdapter later prefixes the base URL.
                    String url = pageName + "/" + jsonArray.getString(i);
                    imageUrls.add(url);

                }

                pageImages.put(pageName, imageUrls);

            }

            // Tabs are built only after both maps are complete.
            setupTabs();

        } catch (JSONException e) {
            e.printStackTrace();
            // Resetting the day to 0, which no date has, makes the next view creation download the
            // list again.
            saveCloudReadDate(0);
            showEmptyView();
        } catch (Exception e) {
            e.printStackTrace();
            saveCloudReadDate(0);
            showEmptyView();
        }

    }


}
