/*
 * Stand-in for the Baidu search class com.baidu.mapapi.search.poi.PoiCitySearchOption (not the SDK):
 * city, keyword and the page asked for (pageNum from 0, pageCapacity places a page, 10 by default).
 */
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
	String city;
	String keyword;
	int pageCapacity = 10;
	int pageNum = 0;

	public PoiCitySearchOption() {
	}

	public PoiCitySearchOption city(String city) {
		this.city = city;
		return this;
	}

	public PoiCitySearchOption keyword(String keyword) {
		this.keyword = keyword;
		return this;
	}

	public PoiCitySearchOption pageCapacity(int pageCapacity) {
		this.pageCapacity = pageCapacity;
		return this;
	}

	public PoiCitySearchOption pageNum(int pageNum) {
		this.pageNum = pageNum;
		return this;
	}
}
