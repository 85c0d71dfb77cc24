/*
 * Takes the system configuration response and stores its pieces locally through VMApp's chained
 * calls. A null response leaves the earlier stored values in place.
 */
package com.galriria.yimei.mei.activity.helper;

import com.galriria.yimei.mei.remote.ResponseHandler;
import com.galriria.yimei.mei.remote.model.VMApp;

class AppConfigCallback extends ResponseHandler<VMApp> {
	@Override
	public void handleData(VMApp data) {
		if (data != null) {
			data.rememberApplication()
			.rememberBeauticianTips()
			.updateOrderCancelReasons()
			.updateOrderCancelTips()
			.tryDownloadWelcomePlannedImage();
		}
	}
}
