package com.galriria.yimei.mei.activity.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ScrollView;

/**
 * ScrollView whose top view (the first child of its content) stretches when pulled down at the
 * top and eases back on release. Scroll changes are reported to a ScrollListener.
 */
public class PullToZoomScrollView extends ScrollView {
	private static final Interpolator ZOOM_INTERPOLATOR = new EaseOutQuintInterpolator();

	private ScrollListener scrollListener;

	private View zoomView;
	// 缩放视图的原始高度
	private int zoomViewHeight;
	private float lastTouchY = -1;
	private boolean zooming;

	private final ZoomBackAnimator animator = new ZoomBackAnimator();

	public PullToZoomScrollView(Context context) {
		this(context, null);
	}

	public PullToZoomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToZoomScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnScrollListener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			scrollListener.onScroll(l, t, oldl, oldt);
		}
	}

	/** 内容的第一个子视图为缩放视图 */
	private View getZoomView() {
		if (zoomView == null && getChildCount() > 0 && getChildAt(0) instanceof ViewGroup) {
			ViewGroup content = (ViewGroup) getChildAt(0);
			if (content.getChildCount() > 0) {
				zoomView = content.getChildAt(0);
			}
		}
		return zoomView;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		View view = getZoomView();
		if (view == null) {
			return super.onTouchEvent(event);
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			animator.stop();
			zooming = zoomViewHeight > 0 && view.getHeight() > zoomViewHeight;
			lastTouchY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (lastTouchY == -1) {
				lastTouchY = event.getY();
			}
			float dy = event.getY() - lastTouchY;
			lastTouchY = event.getY();
			// Only a pull at the top zooms; pushing back up shrinks the view before the content
			// scrolls.
			if (getScrollY() == 0 && (dy > 0 || zooming)) {
				if (zoomViewHeight == 0) {
					zoomViewHeight = view.getHeight();
				}
				if (zoomViewHeight > 0) {
					// 变化量减半, 形成阻尼
					int height = Math.max(zoomViewHeight, view.getHeight() + (int) (dy / 2));
					setZoomHeight(height);
					zooming = height > zoomViewHeight;
					if (zooming) {
						return true;
					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastTouchY = -1;
			if (zooming) {
				zooming = false;
				animator.start(200L);
				return true;
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	private void setZoomHeight(int height) {
		ViewGroup.LayoutParams params = zoomView.getLayoutParams();
		params.height = height;
		zoomView.setLayoutParams(params);
	}

	/** 缩放视图回弹到原始高度的动画 */
	class ZoomBackAnimator implements Runnable {
		private long duration;
		private long startTime;
		private int startHeight;
		private boolean finished = true;

		void start(long duration) {
			this.duration = duration;
			startTime = SystemClock.uptimeMillis();
			startHeight = zoomView.getHeight();
			finished = false;
			post(this);
		}

		void stop() {
			finished = true;
			removeCallbacks(this);
		}

		@Override
		public void run() {
			if (finished) {
				return;
			}
			float input = Math.min(1f, (float) (SystemClock.uptimeMillis() - startTime) / duration);
			int height = startHeight - (int) ((startHeight - zoomViewHeight) * ZOOM_INTERPOLATOR.getInterpolation(input));
			setZoomHeight(height);
			if (input < 1f) {
				post(this);
			} else {
				finished = true;
			}
		}
	}

	/** 滚动位置变化的监听 */
	public interface ScrollListener {
		void onScroll(int l, int t, int oldl, int oldt);
	}
}
