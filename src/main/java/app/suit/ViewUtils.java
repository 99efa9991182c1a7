/*
 * Static UI helpers: theme-based tinting of image buttons and seek bars, dp-to-pixel conversion,
 * and screen metrics captured by init. It also loads promo items, images and bitmaps through the
 * app's Volley queue and ImageLoader. init should run first; until then dpToPx doubles its input
 * and the screen fields stay 0. loadPromoItems answers straight from cachedItems once that list
 * holds anything.
 */
package app.suit;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.StateSet;
import android.util.TypedValue;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import android.support.v7.content.res.AppCompatResources;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;

import com.velrenix.womensaree.MyApp;
import com.traditionaldress.photosuit.R;

import java.util.ArrayList;
import java.util.List;

public class ViewUtils {



    /**
     * Two separately mutated drawables keep the colour filter off the unselected copy.
     * StateListDrawable takes the first state that matches, so the wildcard entry comes last, and
     * selected or pressed buttons get the tinted copy.
     */
    public static void applyButtonSelector(ImageButton imageButton, int resid) {

        int selectedColor = resolveThemeColor(imageButton.getContext(), R.attr.colorPrimaryDark);

        Drawable notSelected = AppCompatResources.getDrawable(imageButton.getContext(), resid).mutate();
        Drawable selected = AppCompatResources.getDrawable(imageButton.getContext(), resid).mutate();

        selected.setColorFilter(selectedColor, PorterDuff.Mode.SRC_ATOP);

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selected);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, selected);
        stateListDrawable.addState(StateSet.WILD_CARD, notSelected);

        imageButton.setImageDrawable(stateListDrawable);
        imageButton.setBackgroundResource(R.drawable.btn_selector);

    }

    static String getTag()

    {
        return utilsTag;
    }

    private static final String utilsTag = "ViewUtils";

    public static Context appContext;
    private static DisplayMetrics displayMetrics;
    public static int screenWidth;
    public static int screenHeight;
    public static int statusBarHeight;
    public static boolean mobFoxBannerEnabled = false;
    public static int screenOpenCount;

    /**
     * Keeps the given context statically and reads the display size once. Values do not refresh on
     * rotation unless init is called again.
     */
    public static void init(Context context)

    {

        appContext = context;

        displayMetrics = appContext.getResources().getDisplayMetrics();

        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // If the platform status bar dimension is not found, the code uses 25 raw pixels.
        statusBarHeight = (resourceId > 0) ? context.getResources().getDimensionPixelSize(resourceId) : 25;

        mobFoxBannerEnabled = ViewUtils.isMobFoxBannerEnabled(context);

    }

    static List<Item> cachedItems = new ArrayList<>();

    public static class Item {

        public String name;
        public String url;
        public String thumbUrl;
        public String previewUrl;

        public Item(String name, String url, String thumbUrl, String previewUrl)

        {
            this.name = name;
            this.url = url;
            this.thumbUrl = thumbUrl;
            this.previewUrl = previewUrl;
        }
    }

    public static void loadPromoItems(Context context, final ItemsCallback itemcallback) {

        // With a non-empty cache, the callback runs at once on the caller's thread and no request
        // is made. A null callback is allowed.
        if (cachedItems.size() >= 1) {

            if (itemcallback != null) {
                itemcallback.onItemsLoaded(cachedItems);
            }

            return;

        }

        // The dialog is handed to both the response listener and the error listener.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET,
                AppConfig.getInstance().getPromoUrl(), null, new PromoResponseListener(progressDialog, context, itemcallback), new PromoErrorListener(progressDialog));

        MyApp.getInstance().addToRequestQueue(jsonArrayRequest, "promotional_url");

    }

    public static void loadImageInto(String url, ImageView target) {

        // Only spaces are encoded, so "a b.png" becomes "a%20b.png"; other characters pass through
        // unchanged.
        MyApp.getInstance().getImageLoader().get(url.replaceAll(" ", "%20"), new ImageViewCallback(target));

    }

    public static void loadBitmap(String url, final BitmapCallback callback) {

        MyApp.getInstance().getImageLoader().get(url.replaceAll(" ", "%20"), new BitmapResponseListener(callback));

    }

    public static SharedPreferences getPrefs(Context context) {

        return context.getSharedPreferences("fmpssp", Context.MODE_PRIVATE);

    }

    /**
     * References are resolved to the final value, so for a colour attribute data holds the colour
     * int.
     */
    public static int resolveThemeColor(Context context, int themeAttrId) {

        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(themeAttrId, typedValue, true);
        return typedValue.data;

    }

    public static void applyIconTint(ImageButton imageButton, int id, int color) {

        Drawable drawable = AppCompatResources.getDrawable(imageButton.getContext(), id).mutate();
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        imageButton.setImageDrawable(drawable);
        imageButton.setBackgroundResource(R.drawable.btn_selector);

    }

    public static void tintSeekBar(SeekBar seekBar) {
        // SeekBar.getThumb needs API 16, so older devices keep the default thumb.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Drawable draw = seekBar.getThumb();
            if (draw != null) {
                draw.setColorFilter(resolveThemeColor(seekBar.getContext(), R.attr.colorPrimary), PorterDuff.Mode.SRC_ATOP);
                seekBar.setThumb(draw);
            }
        }
    }

    public static float dpToPx(float dps) {

        // Before init, a density of 2 is assumed, so 110 dp becomes 220.
        if (appContext == null) {

            return dps * 2;

        }

        if (displayMetrics == null) {
            // If appContext was set without init, the metrics are filled here on first use.
            displayMetrics = appContext.getResources().getDisplayMetrics();
        }

        try {
            // This multiplies by density; 110 dp at density 3 gives 330 px. If the conversion
            // throws, the input is returned unchanged.
            dps = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, displayMetrics);
        } catch (Exception ex) {
        }

        return dps;

    }

    /**
     * Reads the same flag that init copies into mobFoxBannerEnabled, defaulting to false.
     */
    public static boolean isMobFoxBannerEnabled(Context context) {

        return getPrefs(context).getBoolean("mobfoxbannerst", false);

    }

    public interface ItemsCallback {
        void onItemsLoaded(List<Item> items);
    }

    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    public static void applyIconWithAccent(ImageButton imageButton, int id) {

        // The tint comes from the theme's R.attr.color value and is applied through applyIconTint.
        applyIconTint(imageButton, id, resolveThemeColor(imageButton.getContext(), R.attr.color));

    }

}
