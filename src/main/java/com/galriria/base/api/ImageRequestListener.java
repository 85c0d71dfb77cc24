/*
 * Adapts a Volley bitmap listener to a ResultCallback for image downloads and logs each outcome
 * against the url.
 */
package com.galriria.base.api;

import android.graphics.Bitmap;

import com.galriria.base.util.Logger;

/**
 * 图片下载回调监听
 */
class ImageRequestListener implements com.android.volley.Response.Listener<Bitmap> {

    private final ResultCallback callback;
    private final String url;

    ImageRequestListener(ResultCallback callback, String url) {
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void onResponse(Bitmap response) {
        // A null bitmap counts as a failure with the fixed code "1000"; a non-null one is logged
        // with its byte size and passed on unchanged.
        if (response == null) {
            this.callback.onFailure("1000");
            Logger.error("HTTP ERROR IMAGE-REQUEST SERVER", url);
        } else {
            Logger.verbose(
                    "HTTP RESPONSE IMAGE-REQUEST",
                    url,
                    response.getByteCount(),
                    "B"
            );
            this.callback.onSuccess(response);
        }
    }
}
