/*
 * In-memory LRU cache of bitmaps that Volley's ImageLoader can use. Its size is counted in bytes,
 * and each key is the URL plus the requested width and height. Each bitmap goes through
 * BitmapUtils.scale before it is stored.
 */
package com.galriria.base.api;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.galriria.base.util.BitmapUtils;

public class BitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        // Each entry is weighed in bytes, so the 10 MB limit caps total pixel memory rather than
        // the number of entries.
        return getBitmapSize(key, bitmap);
    }

    private static final int MAX_CACHE_SIZE = 10 * 1024 * 1024;// 10M

    public BitmapCache() {
        super(MAX_CACHE_SIZE);
    }

    protected int getBitmapSize(String key, Bitmap bitmap) {
        // Row stride times height gives the pixel buffer size, e.g. a 100-pixel-wide ARGB_8888
        // bitmap has 400 row bytes, times a height of 50 gives 20000.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    @Override
    public Bitmap getBitmap(String key) {
        // The ImageCache methods use 0x0 as the size, so their keys end in "0x0".
        return getBitmap(key, 0, 0);
    }

    @Override
    public void putBitmap(String key, Bitmap bitmap) {
        putBitmap(key, bitmap, 0, 0);
    }

    public Bitmap getBitmap(String key, int width, int height) {
        return get(buildKey(key, width, height));
    }

    public Bitmap putBitmap(String key, Bitmap bitmap, int width, int height) {
        return put(buildKey(key, width, height), BitmapUtils.scale(bitmap, width, height));
    }

    private String buildKey(String key, int width, int height) {
        // Key "a.png" with 200 and 100 becomes "a.png200x100"; String.valueOf turns a null key
        // into "null".
        return new StringBuilder(String.valueOf(key)).append(width).append("x").append(height).toString();
    }
}
