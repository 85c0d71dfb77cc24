package com.galriria.yimei.mei.activity;

import com.galriria.yimei.mei.activity.helper.CommonHelper;
import com.galriria.yimei.mei.activity.view.Dialog;
import com.galriria.yimei.mei.model.Application;

/**
 * Upgrade dialog action: download or open the APK of the offered version.
 */
class UpgradeListener implements Dialog.Callback {
	final MainActivity activity;
	private final Application application;

	UpgradeListener(MainActivity activity, Application application) {
		this.activity = activity;
		this.application = application;
	}

	@Override
	public void onAction() {
		CommonHelper.downloadOrOpenApk(activity, application.getUrl());
	}
}
