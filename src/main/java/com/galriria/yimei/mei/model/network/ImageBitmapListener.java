/*
 * Passes the bitmap Volley decoded for Http.getImage straight to the callback, with no caching or
 * scaling.
 */
package com.galriria.yimei.mei.model.network;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.galriria.yimei.mei.model.callback.BitmapCallback;

class ImageBitmapListener implements Response.Listener<Bitmap> {

    private final BitmapCallback callback;

    ImageBitmapListener(BitmapCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Bitmap response) {
        callback.onBitmap(response);
    }

}
