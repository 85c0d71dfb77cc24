/*
 * An LRU memory cache of bitmaps limited to 10MB of pixel data, keyed by url plus target width and
 * height. It also acts as Volley's ImageCache with both sizes fixed at 0.
 */
package com.galriria.yimei.mei.model.network;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.galriria.base.util.BitmapUtils;

final class ImageLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {
    final private static int MAX_CACHE_BYTES = 10 * 1024 * 1024; // 10MB

    public ImageLruCache() {
        super(MAX_CACHE_BYTES);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Counts pixel bytes, for example a 100x100 ARGB_8888 bitmap has 400 bytes per row, so 400
        // * 100 = 40000 bytes.
        return value.getRowBytes() * value.getHeight();
    }

    @Override
    public Bitmap getBitmap(String url) {
        // Volley lookups and stores always use size 0x0.
        return getScaled(url, 0, 0);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        putScaled(url, bitmap, 0, 0);
    }

    public Bitmap getScaled(String url, int width, int height) {
        return this.get(makeKey(url, width, height));
    }

    /**
     * The scaled bitmap is what gets cached and returned, so callers must not recycle the returned
     * bitmap while the cache still holds it.
     */
    public Bitmap putScaled(String url, Bitmap bitmap, int width, int height) {
        Bitmap scaled = BitmapUtils.scale(bitmap, width, height);
        this.put(makeKey(url, width, height), scaled);
        return scaled;
    }

    private String makeKey(String url, int width, int height) {
        // For example url "a.png" with width 200 and height 0 gives "a.png200x0"; a null url
        // becomes the text "null".
        return new StringBuilder(String.valueOf(url)).append(width).append("x").append(height).toString();
    }

}
