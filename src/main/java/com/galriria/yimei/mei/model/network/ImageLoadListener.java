/*
 * Completes Http.loadImage: scales the downloaded bitmap to the requested size, stores it in the
 * shared cache under the url-plus-size key and shows it in the view.
 */
package com.galriria.yimei.mei.model.network;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Response;
import com.galriria.base.util.Logger;

class ImageLoadListener implements Response.Listener<Bitmap> {

    private final String url;
    private final int width;
    private final int height;
    private final ImageView view;

    ImageLoadListener(String url, int width, int height, ImageView view) {
        this.url = url;
        this.width = width;
        this.height = height;
        this.view = view;
    }

    @Override
    public void onResponse(Bitmap bitmap) {
        // 添加到缓存
        Bitmap scaled = Http.imageCache.putScaled(url, bitmap, width, height);
        Logger.verbose("HTTP IMAGE DOWNLOADED:", url, scaled.getByteCount(), "/", bitmap.getByteCount(), "B");
        view.setImageBitmap(scaled);
        // 废弃原图
        if (scaled != bitmap) {
            bitmap.recycle();
        }
    }
}
