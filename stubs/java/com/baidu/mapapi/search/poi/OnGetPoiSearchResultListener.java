/*
 * Stand-in for the Baidu search interface com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener
 * (not the SDK): receives PoiSearch's results on the main thread.
 */
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
	void onGetPoiResult(PoiResult result);

	void onGetPoiDetailResult(PoiDetailResult result);
}
