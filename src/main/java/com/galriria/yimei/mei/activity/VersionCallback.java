package com.galriria.yimei.mei.activity;

import com.galriria.yimei.mei.activity.helper.BeauticiansHelper;
import com.galriria.yimei.mei.model.Application;
import com.galriria.yimei.mei.model.AreaNotification;
import com.galriria.yimei.mei.model.Order;
import com.galriria.yimei.mei.model.callback.PentaDataCallback;
import com.galriria.yimei.mei.model.callback.ResultCallback;

import java.util.List;

/**
 * Version check on the about screen: only the application matters here; it decides between the
 * upgrade dialog and the "newest" one.
 */
class VersionCallback extends PentaDataCallback<Application, AreaNotification, BeauticiansHelper.Tips,
		List<Order.CancelReason>, List<Order.CancelTip>> {
	final AboutActivity activity;

	VersionCallback(AboutActivity activity, ResultCallback<?> callback) {
		super(callback);
		this.activity = activity;
	}

	@Override
	public void accept(Application application, AreaNotification notification, BeauticiansHelper.Tips tips,
			List<Order.CancelReason> reasons, List<Order.CancelTip> cancelTips) {
		activity.application = application;
		activity.showVersionDialog();
	}
}
