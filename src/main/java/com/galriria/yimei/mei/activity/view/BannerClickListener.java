/*
 * Click handler for a banner page: it passes the clicked view to the click-event tracer, then
 * opens url with Browser.openWithShare from the adapter owner's activity, using share data titled
 * with a single space.
 */
package com.galriria.yimei.mei.activity.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.yimei.mei.controller.Browser;

class BannerClickListener implements View.OnClickListener {
	/**
	 * banner点击监听
	 */

	final RollViewPager.GuideAdapter banner;
	private final String url;

	BannerClickListener(RollViewPager.GuideAdapter banner, String url) {
		super();
		this.banner = banner;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		Browser.openWithShare(banner.owner.activity, url,
				Browser.newShareData().setTitle(" "));
	}
}
