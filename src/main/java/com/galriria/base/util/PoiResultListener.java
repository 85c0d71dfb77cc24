/*
 * Forwards Baidu POI search results and detail results from a PoiSearch to the PoiCallback
 * supplied by its PoiSearcher.
 */
package com.galriria.base.util;

import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.galriria.base.util.LocationHelper.BaiduLocator.PoiSearcher;
import com.galriria.base.util.LocationHelper.BaiduLocator.PoiSearcher.PoiCallback;

class PoiResultListener implements OnGetPoiSearchResultListener {
    final PoiSearcher searcher;
    private final PoiCallback callback;

    PoiResultListener(PoiSearcher searcher, PoiCallback callback) {
        this.searcher = searcher;
        this.callback = callback;
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // callback is not null-checked here, but PoiSearcher only registers this listener when its
        // callback is non-null.
        this.callback.back(result);
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
        this.callback.onDetailResult(result);
    }
}
