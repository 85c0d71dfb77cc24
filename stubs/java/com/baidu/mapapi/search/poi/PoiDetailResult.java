/*
 * Stand-in for the Baidu search class com.baidu.mapapi.search.poi.PoiDetailResult (not the SDK).
 * The stand-in PoiSearch makes no detail searches, so none is ever built.
 */
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
	private PoiDetailResult() {
	}
}
