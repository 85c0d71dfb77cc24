package com.galriria.yimei.mei.activity;

import com.galriria.base.BackCallback;
import com.galriria.yimei.mei.model.City;
import com.galriria.yimei.mei.model.callback.ResultCallback;

import java.util.List;

/**
 * Stores the fresh city list and decides again with the appointment's city. A city still unknown
 * does not stop the order.
 */
class CityCheckCallback extends ResultCallback<List<City>> {
	final OrderActivity activity;
	private final BackCallback callback;

	CityCheckCallback(OrderActivity activity, ResultCallback<?> resultCallback, BackCallback callback) {
		super(resultCallback);
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void onSuccess(List<City> cities) {
		if (cities != null) {
			for (City city : cities) {
				city.update();
			}
		}
		activity.city = City.find(City.class, activity.appointment.getCityRemoteId());
		if (activity.city != null) {
			// the beautician was checked before the cities were fetched
			activity.checkAndOrder(false, callback);
		} else {
			callback.back();
		}
	}
}
