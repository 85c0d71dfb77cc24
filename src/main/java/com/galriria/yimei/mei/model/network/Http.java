/*
 * Static entry point for JSON GET and POST calls and image loading, all sent through one shared
 * Volley RequestQueue. Every call first checks NetworkUtil's cached state and reports onNetworkOff
 * instead of sending when it reads offline; a null callback means nothing is sent. The POST
 * overloads all end in postJson, whose mode picks how PostResponseListener parses the reply, and
 * non-release builds can answer POSTs from mock data. Images either go through ImageLruCache under
 * a url-plus-size key with ImageLoadListener filling it, or through a Volley ImageLoader backed by
 * the same cache.
 */
package com.galriria.yimei.mei.model.network;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.galriria.base.util.Logger;
import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.model.callback.BitmapCallback;
import com.galriria.yimei.mei.model.callback.JsonCallback;
import com.galriria.yimei.mei.model.mock.MockHttpLoader;

import java.util.HashMap;
import java.util.Map;

public final class Http {
    /**
     * MODE_DEFAULT and MODE_SECONDARY both go through JsonUtil.parse, with its flag true only for
     * MODE_DEFAULT; MODE_RAW skips it. Any other value behaves like MODE_SECONDARY.
     */
    public final static int MODE_DEFAULT = 0;
    public final static int MODE_SECONDARY = 1;
    public final static int MODE_RAW = 2;
    /**
     * Has an effect only when App.settings reports a non-release build.
     */
    public static boolean mockEnabled = false;

    /**
     * Built when the class is first used, so App.getInstance() must already be available by then.
     */
    private static final RequestQueue requestQueue = Volley.newRequestQueue(App.getInstance());
    static final ImageLruCache imageCache = new ImageLruCache();
    /**
     * Shares imageCache and its 10MB budget with loadImage, but stores entries under the keys
     * ImageLoader supplies.
     */
    private final static ImageLoader imageLoader = new ImageLoader(requestQueue, imageCache);

    /**
     * The offline check reads the last value NetworkUtil computed, not a fresh query.
     */
    public static void getJson(final String url, final JsonCallback callback) {
        Logger.verbose("HTTP GET REQUEST: ", url);
        if (callback != null) {
            if (NetworkUtil.isOffline()) {
                callback.onNetworkOff();
            } else {
                requestQueue.add(new StringRequest(url,
                                new GetResponseListener(callback, url),
                                new GetErrorListener(callback))
                );
            }
        }
    }

    /**
     * POST请求, 响应结果按mode解析.
     * 
     */
    public static void postJson(final String url, final Map<String, Object> params, final int mode, final JsonCallback callback) {
        Logger.verbose("HTTP POST REQUEST: ", url, " ", params);
        if (callback != null) {
            // 获取mock数据并返回
            if (!App.settings.isRelease() && mockEnabled) {
                // The mock is keyed by the part of url after the first baseUrl.length()
                // characters, so url must be at least as long as baseUrl; for a 10-character
                // baseUrl and a 22-character url the key is the last 12 characters.
                com.google.gson.JsonElement mock = MockHttpLoader.getMockResponse(App.getInstance(), url.substring(App.settings.baseUrl.length()));
                // With no mock for that path the call falls through to a real request.
                if (mock != null) {
                    Logger.verbose("HTTP POST RESPONSE: MOCK");
                    callback.onSuccess(mock);
                    return;
                }
            }
            if (NetworkUtil.isOffline()) {
                callback.onNetworkOff();
            } else {
                PostRequest request = new PostRequest(Request.Method.POST, url,
                                new PostResponseListener(mode, callback, url),
                                new PostErrorListener(callback),
                                params);
                requestQueue.add(request);
            }
        }
    }

    /**
     * A null params is sent as an empty map, which carries none of the common device parameters
     * that a RequestParams instance always has.
     */
    public static void postParams(final String url, final RequestParams params, final int mode, final JsonCallback callback) {
        if (params == null) {
            postEmpty(url, mode, callback);
        } else {
            postJson(url, params.getParams(), mode, callback);
        }
    }

    public static void postParams(final String url, final RequestParams params, final JsonCallback callback) {
        postParams(url, params, MODE_DEFAULT, callback);
    }

    public static void postEmpty(String url, int mode, JsonCallback callback) {
        postJson(url, new HashMap<String, Object>(), mode, callback);
    }

    public static void postParamsSecondary(String url, RequestParams params, JsonCallback callback) {
        postParams(url, params, MODE_SECONDARY, callback);
    }

    public static void postParamsRaw(String url, RequestParams params, JsonCallback callback) {
        postParams(url, params, MODE_RAW, callback);
    }

    /**
     * The default image is set first so the view never keeps an old picture while loading or after
     * a miss. The cache key includes width and height, so one url at two sizes is two entries; on
     * a miss while offline only the default stays. The download has no size limit and no error
     * listener, so a failed request leaves the default image; scaling happens in
     * ImageLoadListener.
     */
    public static void loadImage(final String url, final ImageView view, final int defaultImageRid, final int width, int height) {
        if (url != null && view != null) {
            view.setImageResource(defaultImageRid);
            // 先尝试从缓存中获取
            Bitmap cached = imageCache.getScaled(url, width, height);
            if (cached != null) {
                Logger.verbose("HTTP IMAGE CACHED:", url, cached.getByteCount(), "B");
                view.setImageBitmap(cached);
            } else if (!NetworkUtil.isOffline()) {
                // 缓存中不存在时, 尝试从网络下载
                ImageRequest request = new ImageRequest(url,
                                new ImageLoadListener(url, width, height, view),
                                0, 0, Bitmap.Config.ARGB_8888,
                                null);
                requestQueue.add(request);
            }
        }
    }

    /**
     * Height 0 gives keys ending in "x0", for example url plus "200x0" for width 200.
     */
    public static void loadImage(final String url, final ImageView view, final int defaultImageRid, final int width) {
        loadImage(url, view, defaultImageRid, width, 0);
    }

    /**
     * 获取远程图片, 回调提供Bitmap对象.
     * 
     */
    public static void getImage(String url, BitmapCallback callback) {
        // The bitmap is decoded at full size as ARGB_8888 and is neither cached nor scaled.
        Logger.verbose("HTTP IMAGE REQUEST:", url);
        if (callback != null) {
            if (NetworkUtil.isOffline()) {
                callback.onNetworkOff();
            } else {
                ImageRequest request = new ImageRequest(url,
                                new ImageBitmapListener(callback), 0,
                                0, Bitmap.Config.ARGB_8888,
                                new ImageErrorListener(callback));
                requestQueue.add(request);
            }
        }
    }

    /**
     * 加载image并直接放入目标ImageView.
     * 
     */
    public static void loadImageInto(String url, ImageView imageView, int defaultImageResId) {
        // ImageLoader handles the cache lookup and the request itself, with no offline check; the
        // same resource is shown while loading and on error.
        Logger.verbose("HTTP IMAGE INTO:", url);
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(imageView, defaultImageResId, defaultImageResId);
        imageLoader.get(url, listener);
    }

    @Deprecated
    public static void loadImage(String url, ImageView view) {
        loadImageInto(url, view, R.drawable.default_background);
    }

    /**
     * Returns the shared loader, whose cache is the same imageCache used by loadImage.
     */
    public static ImageLoader getImageLoader() {
        return imageLoader;
    }
}
