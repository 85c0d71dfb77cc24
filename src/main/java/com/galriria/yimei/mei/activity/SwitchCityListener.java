package com.galriria.yimei.mei.activity;

import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.activity.view.Dialog;
import com.galriria.yimei.mei.model.City;
import com.galriria.yimei.mei.model.remote.RemoteCity;

/**
 * Switches to the detected city, as CitySelectListener does, and reloads from the welcome screen
 * without asking again.
 */
class SwitchCityListener implements Dialog.Callback {
	final MainActivity activity;
	private final City city;

	SwitchCityListener(MainActivity activity, City city) {
		this.activity = activity;
		this.city = city;
	}

	@Override
	public void onAction() {
		App.settings.setCity(city);
		MainActivity.skipCityCheck = true;
		// the result is ignored
		RemoteCity.switchTo(city.getRemoteId(), null);
		activity.returnToWelcome();
	}
}
