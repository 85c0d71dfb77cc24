/*
 * Stand-in for the Baidu search class com.baidu.mapapi.search.core.PoiInfo (not the SDK): one place
 * found by PoiSearch.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
	public enum POITYPE {
		POINT, BUS_STATION, BUS_LINE, SUBWAY_STATION, SUBWAY_LINE
	}

	public String name;
	public String address;
	public String city;
	public LatLng location;
	public POITYPE type;

	public PoiInfo() {
	}
}
