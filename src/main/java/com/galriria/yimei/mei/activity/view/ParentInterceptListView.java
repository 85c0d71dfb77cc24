/*
 * ListView that decides, on each down and move, whether its parent may intercept the gesture. It
 * bases this on whether the list sits docked at topOffset on screen and whether its first row is
 * fully scrolled to the top.
 */
package com.galriria.yimei.mei.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.galriria.base.util.DisplayUtils;
import com.galriria.yimei.mei.R;

/** 根据列表在屏幕中的位置, 请求父控件是否拦截触摸事件 */
public class ParentInterceptListView extends ListView {
	// 控件距离顶部的距离
	private int topOffset = 0;

	/**
	 * topOffset is the status bar height plus the tab height converted from dp to px, plus 1; the
	 * docked test compares it for exact equality.
	 */
	private void initTopOffset() {
		final int statusHeight = DisplayUtils.getStatusBarHeight(getResources());
		final int actionBarHeight = DisplayUtils.dpToPx(getResources(),
				getResources().getInteger(R.integer.services_tab_height_integer)) + 1;
		// 控件吸附时距离屏幕顶部的位置
		topOffset = statusHeight + actionBarHeight;
	}

	public ParentInterceptListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initTopOffset();
	}

	public ParentInterceptListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTopOffset();
	}

	public ParentInterceptListView(Context context) {
		super(context);
		initTopOffset();
	}

	private float lastY;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		View topChildView = getChildAt(0);

		int[] screenTop = new int[2];
		getLocationOnScreen(screenTop);
		boolean isAtTop = false;
		if (screenTop[1] == topOffset) {
			isAtTop = true;
		}

		boolean isTop = false;
		// 列表是否滚动到了顶部
		if (topChildView != null && getFirstVisiblePosition() == 0
				&& topChildView.getTop() == 0) {
			isTop = true;
		}

		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			if (isAtTop) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float curY = event.getY();
			if (isAtTop) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			//true 不拦截 ( 就是传递给子 view ); 否则表示拦截了 onTouchEvent 了

			if (curY - lastY >= 0) {
				boolean shouldParentIntercept = isTop;
				getParent().requestDisallowInterceptTouchEvent(
						!shouldParentIntercept);
			}

			lastY = curY;
			break;

		}
		return super.onTouchEvent(event);
	}
}
