/*
 * Reacts to the zoom scroll view's scroll offset. It records the offset in the fragment, sizes the
 * view pager once after setup, and hides or shows the content view depending on where the offset
 * sits against the header image height and the scroll range.
 */
package com.galriria.yimei.mei.activity.fragment;

import android.view.View;

import com.galriria.yimei.mei.activity.view.PullToZoomScrollView;

class ZoomScrollListener implements PullToZoomScrollView.ScrollListener {
	final MainServicesFragment fragment;

	ZoomScrollListener(MainServicesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(int l, int t, int oldl, int oldt) {
		// The offset is stored whenever it differs from the header height. At exactly the header
		// height it is stored only while the content view is still shown, and that content is
		// hidden at the same time.
		if (t != fragment.getHeaderImageHeight()) {
			fragment.scrollY = t;
		} else if (fragment.contentView.isShown()) {
			fragment.contentView.setVisibility(View.GONE);
			fragment.scrollY = t;
		}

		// The initialized flag is cleared right after posting, so the pager resize happens only on
		// the first scroll after setup.
		if (fragment.initialized) {
			fragment.viewPager.post(new ZoomLayoutRunnable(this));

			fragment.initialized = false;
		}

		// Three cases follow. At exactly the header height nothing changes. At or past the scroll
		// range, visible content is hidden and the view snaps back to the header height. Anywhere
		// else, hidden content is shown again.
		if (t == fragment.getHeaderImageHeight()) {
			// already at the header height, nothing to change

		} else if (t >= fragment.getScrollRange()) {
			if (fragment.contentView.isShown()) {
				fragment.contentView.setVisibility(View.GONE);
				fragment.scrollView.smoothScrollTo(0, fragment.getHeaderImageHeight());
			}

		} else if (!fragment.contentView.isShown()) {
			fragment.contentView.setVisibility(View.VISIBLE);
		}
	}
}
