/*
 * An LRU cache of bitmaps that Volley's ImageLoader can use. Its capacity and each entry's size
 * are both counted in kilobytes, so eviction follows memory use rather than the number of entries.
 */
package app.suit;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {
	
    public BitmapLruCache(int sizeInKiloBytes) {
        super(sizeInKiloBytes);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Integer division rounds down, so a bitmap under 1 KB counts as 0 toward the capacity.
        return value.getRowBytes() * value.getHeight() / 1024;
    }

    public static int defaultCacheSize() {
    	
        // This is an eighth of the heap ceiling in kilobytes. For example, a 256 MB limit gives
        // 262144 KB / 8 = 32768 KB.
        return (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
        
    }

    public BitmapLruCache() {
        this(defaultCacheSize());
    }

	@Override
	public Bitmap getBitmap(String key) {
		return get(key);
	}

	@Override
	public void putBitmap(String key, Bitmap value) {
		put(key, value);
	}

}
