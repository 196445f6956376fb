/*
 * Keeps an LRU cache whose entries are weighed by their bitmap bytes, rows times row bytes, so
 * maxSize is a byte budget; 100 rows of 400 bytes count as 40000. A drawable that is not a
 * BitmapDrawable, or has no bitmap, weighs 0 and never forces eviction.
 */
package com.dorletia.lockscreen;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LruCache;

public class BitmapCache extends LruCache {

    private static final String TAG = BitmapCache.class.getSimpleName();

    public BitmapCache(int maxSize) {
        super(maxSize);
    }

    protected int bitmapSize(Object key, Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap != null) {
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        }
        return 0;
    }

    @Override
    protected int sizeOf(Object key, Object value) {
        // Every value must be a Drawable, or this cast throws when the cache weighs the entry.
        return bitmapSize(key, (Drawable) value);
    }
}
