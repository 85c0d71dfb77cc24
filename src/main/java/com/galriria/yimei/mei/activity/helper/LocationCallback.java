/*
 * Handles a successful location fix. It passes the result to LocationUtils and also remembers its
 * longitude and latitude as the stored Location, which later falls back to it.
 */
package com.galriria.yimei.mei.activity.helper;

import com.baidu.location.BDLocation;
import com.galriria.base.util.LocationHelper;
import com.galriria.yimei.mei.model.Location;

class LocationCallback extends LocationHelper.BaiduLocator.LocationCallback {
	final CityCallback cityCallback;

	LocationCallback(CityCallback cityCallback) {
		this.cityCallback = cityCallback;
	}

	@Override
	public void onLocationSuccess(BDLocation location) {
		// The fix is applied first and stored second. Only the coordinates are kept in the stored
		// Location.
		LocationUtils.applyLocation(location);

		new Location()
		.setLongitude(location.getLongitude())
		.setLatitude(location.getLatitude())
		.remember();
	}
}
