package app.suit;

import android.graphics.Bitmap;

public class BitmapHolder {

	public static BitmapHolder instance;
	
	private Bitmap bitmap;

	/**
	 * Keeps a mutable copy, so a reader that recycles what it takes leaves the caller's bitmap
	 * alone.
	 */
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, true);
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
	
	public static BitmapHolder getInstance() {
		if(instance==null) {
			instance = new BitmapHolder();
		}
		return instance;
	}
	
	/**
	 * Returns a mutable copy and recycles the held bitmap, so a second call returns null. Also
	 * returns null when nothing usable is held or copying throws.
	 */
	public Bitmap copyAndRecycle(boolean canModify, boolean recycle) {
		
		Bitmap copiedCacheBitmap = null;

		try {

			if (bitmap != null && !bitmap.isRecycled()) {

				Bitmap copy = bitmap.copy(bitmap.getConfig(), true);
				bitmap.recycle();
				copiedCacheBitmap = copy;
				
			}
			
		}
		catch (Exception exception) {}
		return copiedCacheBitmap;
		
	}
	
}
