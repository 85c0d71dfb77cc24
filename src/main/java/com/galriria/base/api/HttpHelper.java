/*
 * Static front end over one Volley request queue. init must run first, because it creates the
 * queue, the shared BitmapCache and an ImageLoader built on both. POST sends an ApiRequest's query
 * as the body and routes the outcome through PostResponseListener and PostErrorListener. Images
 * load by a direct ImageRequest after a lookup by URL and size, by a bitmap callback, or through
 * the ImageLoader. post, loadImage and requestImage check DeviceInfo's network flag before
 * queueing.
 */
package com.galriria.base.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.galriria.base.config.DeviceInfo;
import com.galriria.base.util.Logger;

import java.io.IOException;

public class HttpHelper {

    private static RequestQueue requestQueue;

    /**
     * Package-private and null until init runs; loadImage reads it directly.
     */
    static BitmapCache bitmapCache;
    private static ImageLoader imageLoader;

    public static void init(Context context) throws IOException {
        requestQueue = Volley.newRequestQueue(context);
        imageLoader = new ImageLoader(requestQueue, bitmapCache = new BitmapCache());
    }

    /**
     * 发送 POST 请求
     * @param url 请求地址
     * @param stringCallback 回调
     */
    public static <T> void post(String url, ApiRequest<T> stringCallback) {
        if (url == null || stringCallback == null) {
            // Bad arguments are only logged, and no callback fires.
            Logger.error("HTTP ERROR POST INVALID-PARAM");
            return;
        }

        // The offline check runs before any request is built, so the caller gets
        // NETWORK_UNAVAILABLE synchronously.
        if (isNetworkUnavailable()) {
            stringCallback.onFailure(ErrorCodes.NETWORK_UNAVAILABLE);
            Logger.error("HTTP ERROR POST NETWORK-UNAVAILABLE");
            return;
        }

        Logger.verbose("HTTP REQUEST POST", url, stringCallback.getParams());

        // getBytes uses the platform default charset.
        final byte[] query = stringCallback.buildQuery().getBytes();
        // Method 1 is Volley's POST constant.
        final BytesPostRequest request = new BytesPostRequest(1, url,
                new PostResponseListener(stringCallback, url),
                new PostErrorListener(stringCallback, url), query);
        requestQueue.add(request);
    }

    /**
     * 发送 GET 请求
     * @param url 请求地址
     * @param imageView ImageView对象
     * @param defaultImageResId 默认显示的图片的资源ID
     * @param maxWidth 图片要显示的最大宽度
     * @param maxHeight 图片要显示的最大高度
     */
    public static void loadImage(String url, ImageView imageView,
                                 int defaultImageResId, int maxWidth, int maxHeight) {
        // Only a negative resource id is rejected; zero passes.
        if (url == null || imageView == null || defaultImageResId < 0) {
            Logger.error("HTTP ERROR IMAGE INVALID-PARAM");
            return;
        }

        Logger.verbose("HTTP REQUEST IMAGE", url, maxWidth, "x", maxHeight);

        // The default image is set first, so it stays visible on a cache miss when the network is
        // down or the request fails.
        imageView.setImageResource(defaultImageResId);

        // The lookup uses the requested size, so one URL at 200x100 and at 0x0 forms two separate
        // entries.
        final Bitmap bitmap = bitmapCache.getBitmap(url, maxWidth, maxHeight);
        if (bitmap != null) {
            Logger.verbose("HTTP RESPONSE-CACHE IMAGE", url, bitmap.getByteCount(), "B");
            imageView.setImageBitmap(bitmap);
            return;
        }

        if (isNetworkUnavailable()) {
            Logger.error("HTTP ERROR IMAGE NETWORK-UNAVAILABLE");
            return;
        }

        // Downloads at full size (0, 0) with no error listener; ImageResponseListener is given the
        // target size.
        final ImageRequest request = new ImageRequest(url,
                new ImageResponseListener(url, maxWidth, maxHeight, imageView),
                0, 0, Bitmap.Config.ARGB_8888, null);

        requestQueue.add(request);
    }


    public static void loadImage(String url, ImageView imageView, int defaultImageResId, int maxWidth) {
        // Passes height 0, which also becomes part of the cache key.
        loadImage(url, imageView, defaultImageResId, maxWidth, 0);
    }

    /**
     * 发送 GET 请求加载图片并将图片通过回调返回
     * @param url 请求地址
     * @param callback 回调
     */
    public static <T> void requestImage(String url, ResultCallback<Bitmap> callback) {
        // Bad arguments are only logged, and the callback is not called.
        if (url == null || callback == null) {
            Logger.error("HTTP ERROR IMAGE-REQUEST INVALID-PARAM");
            return;
        }

        if (isNetworkUnavailable()) {
            callback.onFailure(ErrorCodes.NETWORK_UNAVAILABLE);
            Logger.error("HTTP ERROR IMAGE-REQUEST NETWORK-UNAVAILABLE");
            return;
        }

        Logger.verbose("HTTP REQUEST IMAGE-REQUEST", url);

        // Unlike loadImage, this path skips the bitmap cache and passes an error listener, so the
        // callback also hears of failures.
        final ImageRequest request = new ImageRequest(url,
                new ImageRequestListener(callback, url), 0, 0, Bitmap.Config.ARGB_8888,
                new ErrorResponseListener(callback));
        requestQueue.add(request);
    }


    /**
     * 使用 ImageLoader 加载图片
     * @param url 图片地址
     * @param imageView ImageView对象
     * @param defaultImageResId 默认显示的图片的资源ID
     */
    public static void loadImageInto(String url, ImageView imageView, int defaultImageResId) {
        if (url == null || imageView == null || defaultImageResId < 0) {
            Logger.error("HTTP ERROR IMAGE-INTO INVALID-PARAM");
            return;
        }

        Logger.verbose("HTTP REQUEST IMAGE-INTO", url);

        // One resource id serves as both the loading placeholder and the error image.
        final ImageLoader.ImageListener listener =
                ImageLoader.getImageListener(imageView, defaultImageResId, defaultImageResId);
        imageLoader.get(url, listener);
        // Logged as soon as get returns, which need not be after the image has arrived.
        Logger.verbose("HTTP RESPONSE IMAGE-INTO", url);
    }


    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    private static boolean isNetworkUnavailable() {
        // Reads a shared static flag that is kept elsewhere in DeviceInfo.
        return DeviceInfo.networkUnavailable;
    }

}
