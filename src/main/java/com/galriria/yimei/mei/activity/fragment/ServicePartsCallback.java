/*
 * Turns a loaded list of service parts into the fragment's display. Each part is updated first,
 * and only then is the whole list bound to the fragment.
 */
package com.galriria.yimei.mei.activity.fragment;

import com.galriria.yimei.mei.model.Service;
import com.galriria.yimei.mei.model.callback.ResultCallback;

import java.util.List;

class ServicePartsCallback extends ResultCallback {
	final MainServicesFragment fragment;

	ServicePartsCallback(MainServicesFragment fragment, ResultCallback callback) {
		super(callback);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Object data) {
		onPartsLoaded((List<Service.Part>)data);
	}

	public void onPartsLoaded(List<Service.Part> parts) {
		// A null list is ignored, which leaves whatever the fragment already shows in place.
		if (parts != null) {
			for (Service.Part part : parts) {
				part.update();
			}

			fragment.bindParts(parts);
		}
	}
}
