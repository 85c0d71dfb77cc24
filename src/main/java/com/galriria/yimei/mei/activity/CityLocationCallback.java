package com.galriria.yimei.mei.activity;

import com.baidu.location.BDLocation;
import com.galriria.base.util.LocationHelper;
import com.galriria.yimei.mei.activity.helper.LocationUtils;
import com.galriria.yimei.mei.config.AppConfig;

/**
 * First location on the main screen: stores it and runs the city check again once a city is
 * known. A destroyed screen has dropped this callback and is left alone.
 */
class CityLocationCallback extends LocationHelper.BaiduLocator.LocationCallback {
	final MainActivity activity;

	CityLocationCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationSuccess(BDLocation location) {
		LocationUtils.applyLocation(location);
		if (activity.locationCallback == this && AppConfig.locatedCityId != null) {
			activity.checkCity();
		}
	}
}
