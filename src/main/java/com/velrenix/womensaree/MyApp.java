/*
 * Application class that sets up process-wide services. At attach time it installs split and
 * multidex support; in onCreate it relaxes the StrictMode VM policy, stores a static instance and
 * starts Mobile Ads. One Volley request queue and image loader are built lazily and shared through
 * that instance.
 */
package com.velrenix.womensaree;

import android.content.Context;
import android.os.StrictMode;
import android.text.TextUtils;

import app.suit.BitmapLruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.MobileAds;
import com.google.android.play.core.splitcompat.SplitCompat;
import com.google.android.play.core.splitcompat.SplitCompatApplication;
import android.support.multidex.MultiDex;
import com.traditionaldress.photosuit.R;

public class MyApp extends SplitCompatApplication {
    public static final String TAG = MyApp.class.getSimpleName();
    private static MyApp instance;
    private ImageLoader imageLoader;
    private RequestQueue requestQueue;

    /**
     * Returns null until onCreate has stored the instance.
     */
    public static synchronized MyApp getInstance() {
        return instance;
    }

    public ImageLoader getImageLoader() {
        if (this.imageLoader == null) {
            // Built on getRequestQueue, so image loads share the single request queue, with
            // bitmaps kept in a BitmapLruCache.
            this.imageLoader = new ImageLoader(getRequestQueue(), new BitmapLruCache());
        }
        return this.imageLoader;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        SplitCompat.install(this);
        MultiDex.install(this);
    }

    public RequestQueue getRequestQueue() {
        if (this.requestQueue == null) {
            this.requestQueue = Volley.newRequestQueue(this);
        }
        return this.requestQueue;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        instance = this;
        MobileAds.initialize(this,getResources().getString(R.string.admob_appId));
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to TAG, so a request added with "" is tagged "MyApp".
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }
}
