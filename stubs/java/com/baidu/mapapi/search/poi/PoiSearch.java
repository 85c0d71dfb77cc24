/*
 * Stand-in for the Baidu POI search com.baidu.mapapi.search.poi.PoiSearch (not the SDK): a small working
 * replacement over the places in the class path resource baidu_places.json (name, address, city, lat,
 * lng). searchInCity keeps the places of the city (a trailing 市 is ignored) whose name or address
 * contains the keyword, takes the page asked for and hands it to the listener on the main thread.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PoiSearch {
	private static final String PLACES = "/baidu_places.json";

	/** One entry of the data file. */
	private static final class Place {
		String name;
		String address;
		String city;
		double lat;
		double lng;
	}

	private static List<Place> places;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener;

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	/** Starts the search; false when the option lacks a city or keyword. */
	public boolean searchInCity(PoiCitySearchOption option) {
		if (option == null || option.city == null || option.keyword == null) {
			return false;
		}
		final PoiResult result = new PoiResult(find(option));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetPoiResult(result);
				}
			}
		});
		return true;
	}

	/** No more results reach the listener after this. */
	public void destroy() {
		listener = null;
		handler.removeCallbacksAndMessages(null);
	}

	private static List<PoiInfo> find(PoiCitySearchOption option) {
		String city = bareCity(option.city);
		List<PoiInfo> found = new ArrayList<>();
		for (Place place : places()) {
			if (city.equals(bareCity(place.city)) && (place.name.contains(option.keyword) || place.address.contains(option.keyword))) {
				PoiInfo info = new PoiInfo();
				info.name = place.name;
				info.address = place.address;
				info.city = place.city;
				info.location = new LatLng(place.lat, place.lng);
				info.type = PoiInfo.POITYPE.POINT;
				found.add(info);
			}
		}
		int from = Math.max(0, option.pageNum) * Math.max(0, option.pageCapacity);
		int to = Math.min(found.size(), from + Math.max(0, option.pageCapacity));
		return from >= to ? new ArrayList<PoiInfo>() : new ArrayList<>(found.subList(from, to));
	}

	private static String bareCity(String city) {
		city = city.trim();
		return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
	}

	private static synchronized List<Place> places() {
		if (places == null) {
			InputStream in = PoiSearch.class.getResourceAsStream(PLACES);
			if (in == null) {
				places = Collections.emptyList();
			} else {
				try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
					places = new Gson().fromJson(reader, new TypeToken<List<Place>>() {
					}.getType());
				} catch (IOException e) {
					throw new IllegalStateException("cannot read " + PLACES, e);
				}
			}
		}
		return places;
	}
}
