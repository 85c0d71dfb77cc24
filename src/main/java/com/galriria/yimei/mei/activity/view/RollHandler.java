/*
 * Auto-scroll step for RollViewPager: after normal dispatch, a message whose what equals
 * pendingMessageId moves the pager one page forward, wrapping by modulo, then calls
 * startAutoScroll. Nothing happens while auto scroll is off or guides is empty.
 */
package com.galriria.yimei.mei.activity.view;

import android.os.Handler;
import android.os.Message;

import com.galriria.base.util.DisplayUtils;
import com.galriria.yimei.mei.R;

class RollHandler extends Handler {
	final RollViewPager pager;

	RollHandler(RollViewPager pager) {
		super();
		this.pager = pager;
	}

	@Override
	public void dispatchMessage(final Message msg) {
		super.dispatchMessage(msg);
		if (!pager.autoScrollEnabled) {
			return;
		}
		
		if (msg.what == pager.pendingMessageId) {
			int listSize = pager.guides.size();
			if (listSize == 0) {
				return;
			}
			final int referenceHeight = DisplayUtils.dpToPx(pager.getResources(), pager.getResources().getInteger(R.integer.services_top_image_height));
			// Advances only when the pager is no taller than the reference height; with 3 guides,
			// page 2 goes to 0.
			if(pager.getHeight() <= referenceHeight){
				// 向前滚一格
				pager.setCurrentItem((pager.currentPage + 1) % listSize, true);
			}
			
			pager.startAutoScroll();
		}
	}
}
