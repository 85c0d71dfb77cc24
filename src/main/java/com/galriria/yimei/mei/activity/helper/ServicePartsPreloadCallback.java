/*
 * Preloads service parts at startup. Each loaded part is updated and nothing is bound to the
 * screen, and a null result is ignored.
 */
package com.galriria.yimei.mei.activity.helper;

import com.galriria.yimei.mei.model.Service;
import com.galriria.yimei.mei.model.callback.ResultCallback;

import java.util.List;

class ServicePartsPreloadCallback extends ResultCallback {
	ServicePartsPreloadCallback(ResultCallback callback) {
		super(callback);
	}

	@Override
	public void onSuccess(Object data) {
		onPartsPreloaded((List<Service.Part>)data);
	}

	public void onPartsPreloaded(List<Service.Part> parts) {
		if (parts != null) {
			for (Service.Part part : parts) {
				part.update();
			}
		}
	}
}
