package com.galriria.yimei.mei.activity;

import com.galriria.yimei.mei.activity.view.Dialog;

/**
 * The detected city is not in service: the user must pick one of the served cities, on a city
 * list without a back button.
 */
class NoCityListener implements Dialog.Callback {
	final MainActivity activity;

	NoCityListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction() {
		CitiesActivity.start(activity, true);
	}
}
