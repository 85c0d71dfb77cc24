/*
 * ListView whose first header is a FrameLayout that stretches when the user drags down at the top
 * and shrinks back on release. Touch handling shares lastTouchY, activePointerId, zoomRatio and
 * maxZoomRatio, seeded in onInterceptTouchEvent or ACTION_DOWN and reset to -1 on UP or CANCEL.
 * The release starts ZoomAnimator, which reposts itself until the computed ratio falls to 1. The
 * list registers itself as its own scroll listener to apply header parallax and report the
 * anchor's screen y, then forwards scroll calls to the listener given to setOnScrollListener.
 */
package com.galriria.yimei.mei.activity.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.galriria.yimei.mei.R;

public class PullToZoomListView extends ListView implements
		AbsListView.OnScrollListener {
	private static final Interpolator ZOOM_INTERPOLATOR = new EaseOutQuintInterpolator();
	private static final int INVALID_POINTER = -1;

	private FrameLayout headerContainer;
	/**
	 * Unstretched header height in px; zoom ratios divide by it. Set by setHeaderSize and
	 * refreshed from the container's real height while it is still 0 at layout.
	 */
	private int headerHeight;
	private View headerView;

	private AbsListView.OnScrollListener externalScrollListener;

	// 是否缩放
	private boolean zoomEnabled;
	// 是否脱离头部
	private boolean headerRemoved;
	// 是否视差
	private boolean parallax;

	private int activePointerId;
	private float lastTouchY;
	/**
	 * Header bottom over headerHeight: 1 is unstretched, and -1 means no gesture is tracked.
	 */
	private float zoomRatio;
	/**
	 * Upper bound of zoomRatio, screenHeight / headerHeight, e.g. 1920 / 607 ≈ 3.16.
	 */
	private float maxZoomRatio;

	private int screenHeight;
	private int screenWidth;

	private int downRawX;
	private int downRawY;

	private ZoomAnimator animator;

	private View anchorView;

	/** 锚点视图初始时在屏幕中的 y 坐标 */
	private int screenTopOffset = Integer.MAX_VALUE;

	private TopMarginListener topMarginListener;

	/** 监听列表滚动状态 */
	private ScrollStateListener scrollStateListener;

	public void setOnMyScrollListener(ScrollStateListener onScrollListener) {
		this.scrollStateListener = onScrollListener;
	};

	public PullToZoomListView(Context context) {
		this(context, null);
	}

	public PullToZoomListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The context must be an Activity, since initAttributes casts it to read the screen size.
	 */
	public PullToZoomListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		activePointerId = INVALID_POINTER;
		lastTouchY = -1;
		zoomRatio = -1;
		maxZoomRatio = -1;
		zoomEnabled = true;
		parallax = true;
		headerRemoved = false;
		initAttributes(attrs);
	}

	private void animateHeaderBack() {
		if (headerContainer.getBottom() >= headerHeight) {
		}
		animator.start(200L);
	}

	/**
	 * Styled attribute 0 is the header layout and 1 the parallax flag, default true; without
	 * attrs, headerView stays null and no header is added. The header is sized to screen width by
	 * 9/16 of it, so 1080 wide gives 607 high. The list registers through
	 * super.setOnScrollListener because the override only stores the external listener.
	 */
	private void initAttributes(AttributeSet attrs) {
		headerContainer = new FrameLayout(getContext());

		if (attrs != null) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			TypedArray a = getContext().obtainStyledAttributes(attrs,
					R.styleable.PullToZoomListView);
			int headerResId = a.getResourceId(0, 0);
			if (headerResId > 0) {
				headerView = inflater.inflate(headerResId, null, false);

				headerContainer.addView(headerView);
				headerRemoved = false;
			} else {
				headerRemoved = true;
			}
			parallax = a.getBoolean(1, true);
			a.recycle();
		}

		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		((Activity) getContext()).getWindowManager().getDefaultDisplay()
				.getMetrics(localDisplayMetrics);
		screenHeight = localDisplayMetrics.heightPixels;
		screenWidth = localDisplayMetrics.widthPixels;

		if (headerView != null) {
			setHeaderSize(screenWidth, (int) (9f * (screenWidth / 16f)));
			addHeaderView(headerContainer, this, true);
		}
		animator = new ZoomAnimator();
		super.setOnScrollListener(this);
	}

	public void setParallax(boolean parallax) {
		this.parallax = parallax;
	}

	public void setEnableZoom(boolean zoomEnabled) {
		this.zoomEnabled = zoomEnabled;
	}

	public void setHeaderView(View headerView) {
		headerRemoved = false;
		if (this.headerView != null) {
			removeHeaderView(headerContainer);
		}
		this.headerView = headerView;
		attachHeader(headerView);
	}

	/**
	 * headerHeight is taken from the container's current height, which is 0 before its first
	 * layout; onLayout then fills it in.
	 */
	private void attachHeader(View view) {
		if (view != null) {
			headerContainer.removeAllViews();
			headerContainer.addView(headerView);
			setHeaderSize(screenWidth, (int) (9f * (screenWidth / 16f)));
			headerHeight = headerContainer.getHeight();
			addHeaderView(headerContainer, this, true);
		}
	}

	public View getHeaderView() {
		return headerView;
	}

	public boolean isHeaderRemoved() {
		return headerRemoved;
	}

	public void showHeader() {
		View view = headerView;
		if ((view == null) || !headerRemoved) {
		} else {
			headerRemoved = false;
			attachHeader(view);
		}
	}

	public void hideHeader() {
		View headerView = this.headerView;
		if ((headerView == null) || headerRemoved) {
		} else {
			headerRemoved = true;
			removeHeaderView(headerContainer);
		}
	}

	/**
	 * getAction() >> 8 is the index of the pointer that changed; if that is the tracked pointer
	 * and not index 0, tracking moves to pointer 0.
	 */
	private void reassignActivePointer(MotionEvent event) {
		int pointerId = event.getAction() >> 8;

		if ((event.getPointerId(pointerId) == activePointerId) && pointerId != 0) {
			lastTouchY = event.getY(0);
			activePointerId = event.getPointerId(0);
		}
	}

	/**
	 * After this, ACTION_MOVE finds no index for pointer -1 and does nothing until the next
	 * intercept or ACTION_DOWN seeds the state again.
	 */
	private void resetTouchState() {
		activePointerId = -1;
		lastTouchY = -1;
		maxZoomRatio = -1;
		zoomRatio = -1;
	}

	/**
	 * Tracking is reseeded from every event that passes through here, so ACTION_MOVE has a
	 * baseline even when onTouchEvent never saw the down.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if ((anchorView != null) && (screenTopOffset == Integer.MAX_VALUE)) {
			int[] locations = new int[2];
			anchorView.getLocationOnScreen(locations);
			screenTopOffset = locations[1]; // 获取开始的y
		}

		lastTouchY = event.getY();
		activePointerId = event.getPointerId(0);
		maxZoomRatio = (float) screenHeight / headerHeight;
		zoomRatio = (float) headerContainer.getBottom() / headerHeight;

		return super.onInterceptTouchEvent(event);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if ((headerHeight == 0) && (headerView != null)) {
			headerHeight = headerContainer.getHeight();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// 获取锚点视图距离屏幕顶部的距离
		if (anchorView != null) {
			final int[] screenTop = new int[2];
			anchorView.getLocationOnScreen(screenTop);

			// Requires a TopMarginListener whenever an anchor view is set; it gets the anchor's
			// screen y on every scroll.
			topMarginListener.onTopMarginChanged(screenTop[1]);
		}

		// 头部视差偏移
		if ((headerView != null) && !headerRemoved && zoomEnabled) {
			// dis is how far the header has scrolled off the top. With headerHeight 600 and bottom
			// 400, dis is 200 and the content shifts down 130, so it moves up only 70, 35% of the
			// list's speed. Outside that range the offset is cleared once.
			float dis = headerHeight - headerContainer.getBottom();
			if (parallax) {
				if ((dis > 0f) && (dis < headerHeight)) {
					headerContainer.scrollTo(0, -(int) (0.65d * dis));
				} else if (headerContainer.getScrollY() != 0)
					headerContainer.scrollTo(0, 0);
			}
		}
		if (externalScrollListener != null)
			externalScrollListener.onScroll(view, firstVisibleItem,
					visibleItemCount, totalItemCount);
	}

	/** 滑动的状态 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 发出监听
		if (scrollStateListener != null) {
			// 在滑动的状态
			if (scrollState == OnScrollListener.SCROLL_STATE_FLING
					|| scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
				// FLING and TOUCH_SCROLL report true and IDLE reports false, on every state
				// change.
				scrollStateListener.onScrollingChanged(true);
			}
			// 滑动停止
			else {
				scrollStateListener.onScrollingChanged(false);
			}
		}

		if (externalScrollListener != null)
			externalScrollListener.onScrollStateChanged(view, scrollState);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret = false;
		// Pointer lookups may throw IllegalArgumentException; it is caught and printed, and the
		// event returns false.
		try {
			// With no header, a removed header or zoom off, touches are handled as in a plain
			// ListView.
			if ((headerView == null) || headerRemoved || !zoomEnabled) {
				ret = super.onTouchEvent(event);
			} else {
				switch (event.getAction() & 0xFF) {
				case MotionEvent.ACTION_OUTSIDE:
				case MotionEvent.ACTION_DOWN:
					if (!this.isEnabled()) {
						this.setEnabled(true);
					}
					downRawX = (int) event.getRawX();
					downRawY = (int) event.getRawY();
					if (!animator.isFinished())
						animator.stop();
					lastTouchY = event.getY();
					activePointerId = event.getPointerId(0);
					maxZoomRatio = (float) screenHeight / headerHeight;
					zoomRatio = (float) headerContainer.getBottom() / headerHeight;

					break;
				case MotionEvent.ACTION_CANCEL:
					int actionIndex = event.getActionIndex();
					lastTouchY = event.getY(actionIndex);
					activePointerId = event.getPointerId(actionIndex);
					resetTouchState();
					animateHeaderBack();

					break;
				case MotionEvent.ACTION_MOVE:
					int index = event.findPointerIndex(activePointerId);
					if (index != -1) {
						if (lastTouchY == -1) {
							lastTouchY = event.getY(index);
						}
						// Zooming runs only while the header is fully shown or stretched. Example:
						// headerHeight 600, bottom 600, zoomRatio 1, finger down 60 px: raw ratio
						// 1.1, halving the change gives 1.05, height 630.
						if (headerContainer.getBottom() >= headerHeight) {
							ViewGroup.LayoutParams localLayoutParams = headerContainer
									.getLayoutParams();
							float zoomRatio = (event.getY(index) - lastTouchY + headerContainer
									.getBottom()) / headerHeight;
							// 变化量减半, 形成阻尼
							zoomRatio = (zoomRatio - this.zoomRatio) / 2f
									+ this.zoomRatio;

							// Pushing back up from an unstretched header restores the base height
							// and lets the list scroll normally.
							if (this.zoomRatio <= 1.0d && zoomRatio < this.zoomRatio) {

								localLayoutParams.height = headerHeight;
								headerContainer
										.setLayoutParams(localLayoutParams);
								return super.onTouchEvent(event);
							}
							// Clamped to [1, maxZoomRatio]; the height is applied only while below
							// screenHeight, and returning true keeps the list from scrolling
							// during the zoom.
							this.zoomRatio = Math.min(
									Math.max(zoomRatio, 1f), maxZoomRatio);
							localLayoutParams.height = (int) (headerHeight * this.zoomRatio);
							if (localLayoutParams.height < screenHeight)
								headerContainer.setLayoutParams(localLayoutParams);
							lastTouchY = event.getY(index);
							return true;

						}
						lastTouchY = event.getY(index);
					}
					break;

				case MotionEvent.ACTION_UP:
					int endX = (int) event.getRawX();
					int endY = (int) event.getRawY();

					// Moving more than 5 px in x or y while pressed disables the list until the
					// next down re-enables it.
					if ((Math.abs((endX - downRawX)) > 5 || Math
							.abs((endY - downRawY)) > 5) && this.isPressed()) {
						this.setEnabled(false);
					}

					resetTouchState();
					animateHeaderBack();
					break;

				// A second finger may move tracking to pointer 0; lastTouchY is reread from the
				// tracked pointer so the next move does not jump.
				case MotionEvent.ACTION_POINTER_DOWN:
					reassignActivePointer(event);
					lastTouchY = event.getY(event
							.findPointerIndex(activePointerId));
					break;

				}

				ret = super.onTouchEvent(event);
			}
		} catch (IllegalArgumentException ioe) {
			ioe.printStackTrace();
		}

		return ret;
	}

	/**
	 * Creates AbsListView.LayoutParams when the container has none yet, and makes the given height
	 * the new headerHeight.
	 */
	public void setHeaderSize(int width, int height) {
		if (headerView != null) {
			ViewGroup.LayoutParams headerLp = headerContainer.getLayoutParams();
			if (headerLp == null) {
				headerLp = new AbsListView.LayoutParams(width, height);
			}
			headerLp.width = width;
			headerLp.height = height;

			headerContainer.setLayoutParams(headerLp);

			headerHeight = headerLp.height;
		}
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener scrollListener) {
		externalScrollListener = scrollListener;
	}

	/** 头部回弹的缩放动画 */
	class ZoomAnimator implements Runnable {
		protected long duration;
		protected boolean finished = true;
		protected float startRatio;
		protected long startTime;

		public void stop() {
			finished = true;
		}

		public boolean isFinished() {
			return finished;
		}

		@Override
		public void run() {
			if (headerView != null) {
				if (!finished && (startRatio > 1.0d)) {
					// input is elapsed time over duration. From startRatio 1.5 over 200 ms, at 100
					// ms the curve gives 0.96875 and the ratio 1.016; at input 1 the ratio reaches
					// 1 and the animation ends.
					float input = ((float) SystemClock.uptimeMillis() - startTime)
							/ duration;
					// 一直递减, 直到算出的值小于 1
					float zoomRatio = startRatio
							- (startRatio - 1.0f)
							* ZOOM_INTERPOLATOR.getInterpolation(input);

					ViewGroup.LayoutParams localLayoutParams = headerContainer
							.getLayoutParams();
					if (zoomRatio > 1.0f) {
						localLayoutParams.height = (int) (zoomRatio * headerHeight);
						headerContainer.setLayoutParams(localLayoutParams);
						post(this);
					} else {
						finished = true;
					}
				}
			}
		}

		/**
		 * Reads the current stretch from the container's bottom; a start ratio of 1 or less leaves
		 * the header unchanged.
		 */
		public void start(long duration) {
			if (headerView != null) {
				startTime = SystemClock.uptimeMillis();
				this.duration = duration;
				startRatio = (float) headerContainer.getBottom() / headerHeight;
				finished = false;
				post(this);
			}
		}
	}

	/** 设置用于获取屏幕位置的锚点视图 */
	public PullToZoomListView setAnchorView(View anchorView) {
		this.anchorView = anchorView;
		return this;
	}

	/** 返回锚点视图初始的屏幕 y 坐标, 尚未获取时返回 50 */
	public int getStartScreenTop() {
		if (screenTopOffset == Integer.MAX_VALUE) {
			return 50;
		} else
			return screenTopOffset;
	}

	/** 顶部距离屏幕顶部位置 */
	public void setOnTopViewMarginScreenTop(TopMarginListener listener) {
		topMarginListener = listener;
	}

	/** 列表滑动监听 */
	public static interface ScrollStateListener {
		/** 参数为列表是否在滑动状态 */
		public void onScrollingChanged(boolean isScrolling);
	}

	/** 锚点视图在屏幕中位置变化的监听 */
	public static interface TopMarginListener {
		/** 参数为锚点视图在屏幕中的 y 坐标 */
		public void onTopMarginChanged(int topMargin);
	}
}
