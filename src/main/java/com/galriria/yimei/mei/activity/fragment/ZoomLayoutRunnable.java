/*
 * Resizes the fragment's view pager to the tab content height. It is posted from the scroll
 * listener so that the resize runs on the UI thread after the current pass.
 */
package com.galriria.yimei.mei.activity.fragment;

import android.widget.LinearLayout;

class ZoomLayoutRunnable implements Runnable {
	final ZoomScrollListener listener;

	ZoomLayoutRunnable(ZoomScrollListener zoomScrollListener) {
		this.listener = zoomScrollListener;
	}

	@Override
	public void run() {
		// A width of -1 is LayoutParams.MATCH_PARENT, so the pager fills the width and takes the
		// computed height.
		listener.fragment.viewPager.setLayoutParams(new LinearLayout.LayoutParams(-1, listener.fragment.getTabContentHeight()));
	}
}
