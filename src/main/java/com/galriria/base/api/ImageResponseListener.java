/*
 * Receives a downloaded bitmap, stores it in the shared HttpHelper bitmap cache under its url and
 * requested size, and shows the cached result in the given ImageView.
 */
package com.galriria.base.api;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.galriria.base.util.Logger;

/**
 * 图片下载回调监听
 */
class ImageResponseListener implements com.android.volley.Response.Listener<Bitmap> {

    private final String url;
    private final int reqWidth;
    private final int reqHeight;
    private final ImageView imageView;

    ImageResponseListener(String url, int reqWidth, int reqHeight, ImageView imageView) {
        this.url = url;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
        this.imageView = imageView;
    }

    @Override
    public void onResponse(Bitmap response) {
        // A null bitmap is only logged, and the ImageView keeps whatever it already shows.
        if (response == null) {
            Logger.error("HTTP ERROR IMAGE SERVER", url);
        } else {
            Bitmap bitmap = HttpHelper.bitmapCache.putBitmap(url, response, reqWidth, reqHeight);
            Logger.verbose(
                    "HTTP RESPONSE IMAGE",
                    url,
                    bitmap.getByteCount(),
                    "/",
                    response.getByteCount(),
                    "B"
            );
            imageView.setImageBitmap(bitmap);
            // putBitmap may return a different bitmap; only then is the downloaded one recycled,
            // after the view already holds the returned one.
            if (bitmap != response) response.recycle();
        }
    }
}
