package com.galriria.yimei.mei.activity;

import com.galriria.base.CollectionUtils;
import com.galriria.yimei.mei.config.AppConfig;
import com.galriria.yimei.mei.model.City;
import com.galriria.yimei.mei.model.callback.ResultCallback;

import java.util.List;

/**
 * Stores the fresh city list; when it now holds the detected city, the city check runs again
 * and offers the switch; with no city detected yet, the check runs again to locate.
 */
class CityIndexCallback extends ResultCallback<List<City>> {
	final MainActivity activity;

	CityIndexCallback(MainActivity activity, ResultCallback<?> callback) {
		super(callback);
		this.activity = activity;
	}

	@Override
	public void onSuccess(List<City> cities) {
		if (cities != null) {
			for (City city : cities) {
				city.update();
			}
		}
		if (AppConfig.locatedCityId == null ? CollectionUtils.isNotEmpty(cities)
				: City.find(City.class, AppConfig.locatedCityId) != null) {
			activity.checkCity();
		}
	}
}
