/*
 * Processes the loaded city list and then starts locating the device. Every city is updated, and a
 * locator is started with a LocationCallback that applies and remembers the fix.
 */
package com.galriria.yimei.mei.activity.helper;

import com.galriria.base.util.LocationHelper;
import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.model.City;
import com.galriria.yimei.mei.model.callback.ResultCallback;

import java.util.List;

class CityCallback extends ResultCallback {
	CityCallback(ResultCallback callback) {
		super(callback);
	}

	@Override
	public void onSuccess(Object data) {
		onCitiesLoaded((List<City>)data);
	}

	public void onCitiesLoaded(List<City> cities) {
		// A null list skips both the city updates and the location request.
		if (cities != null) {
			for (City city : cities) {
				city.update();
			}

			// Locating starts only after the cities are updated, so whatever uses the fix sees the
			// new city data.
			LocationHelper.createLocator(App.context()).start(new LocationCallback(this));
		}
	}
}
