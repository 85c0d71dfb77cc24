/*
 * Opens the city picker when the back callback fires, by starting the cities screen from the
 * owning fragment's main activity with a false flag.
 */
package com.galriria.yimei.mei.activity.fragment;

import com.galriria.base.BackCallback;
import com.galriria.yimei.mei.activity.CitiesActivity;

class CitySelectCallback implements BackCallback {
	final MainServicesFragment fragment;

	CitySelectCallback(MainServicesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void back() {
		CitiesActivity.start(fragment.getMainActivity(), false);
	}
}
