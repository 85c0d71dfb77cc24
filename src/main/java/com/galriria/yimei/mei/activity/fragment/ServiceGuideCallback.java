/*
 * Receives the loaded service guides and drives the fragment's header pager with them. It appends
 * the guides to the fragment's shared list, gives the pager its intro text, index dots and
 * activity, and then restarts auto-scrolling.
 */
package com.galriria.yimei.mei.activity.fragment;

import com.galriria.yimei.mei.model.ServiceGuide;
import com.galriria.yimei.mei.model.callback.ResultCallback;

import java.util.List;

class ServiceGuideCallback extends ResultCallback {
	final MainServicesFragment fragment;

	ServiceGuideCallback(MainServicesFragment fragment, ResultCallback callback) {
		super(callback);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Object data) {
		// The unchecked cast assumes the request delivers a List of ServiceGuide.
		onGuidesLoaded((List<ServiceGuide>)data);
	}

	public void onGuidesLoaded(final List<ServiceGuide> guides) {
		// The guides are appended, not replaced, so a second load adds onto the entries already in
		// the list.
		fragment.guides.addAll(guides);
		fragment.headerPager.setGuides(fragment.introText, fragment.guides);
		fragment.headerPager.setIndexs(fragment.indexLayout);
		fragment.headerPager.setActivity(fragment.getMainActivity());
		// Auto-scroll is resumed only after the guides, indexes and activity are set, so the pager
		// never scrolls over missing data.
		fragment.headerPager.resumeAutoScroll();
	}
}
