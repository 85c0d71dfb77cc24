/*
 * Offers to call the hotline when the back callback fires. The number comes from the remembered
 * application settings, and the call dialog only offers a call between 09:30 and 19:30.
 */
package com.galriria.yimei.mei.activity.fragment;

import com.galriria.base.BackCallback;
import com.galriria.yimei.mei.activity.helper.CommonHelper;
import com.galriria.yimei.mei.model.Application;

class HotlineCallListener implements BackCallback {
	final MainServicesFragment fragment;

	HotlineCallListener(MainServicesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void back() {
		CommonHelper.showCallDialog(fragment.getActivity(), new Application().remembered().getHotline());
	}
}
