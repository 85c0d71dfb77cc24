package com.galriria.yimei.mei.activity.puller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Vertical container of a header loading layout, the refreshable view and a footer loading layout.
 * The header and footer sit outside the padding; pulling scrolls this view to show them, and a
 * release past their height starts a refresh (down) or a load (up).
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Told when the user pulls down to refresh or pulls up (or scrolls to the end) to load more.
     */
    public interface OnRefreshListener<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int SCROLL_DURATION = 150;
    // A pull moves the layouts by the finger's distance divided by this.
    private static final float OFFSET_RADIO = 2.5f;

    private float lastMotionY = -1;
    private OnRefreshListener<T> refreshListener;
    private LoadingLayout headerLayout;
    private LoadingLayout footerLayout;
    private int headerHeight;
    private int footerHeight;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled = false;
    private boolean scrollLoadEnabled = false;
    private boolean interceptEventEnabled = true;
    private boolean handledTouchEvent = false;
    private int touchSlop;
    private ILoadingLayout.State pullDownState = ILoadingLayout.State.NONE;
    private ILoadingLayout.State pullUpState = ILoadingLayout.State.NONE;
    private T refreshableView;
    private FrameLayout refreshableViewWrapper;
    private SmoothScrollRunnable smoothScrollRunnable;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        headerLayout = createHeaderLoadingLayout(context, attrs);
        footerLayout = createFooterLoadingLayout(context, attrs);
        refreshableView = createRefreshableView(context, attrs);
        if (refreshableView == null) {
            throw new NullPointerException("Refreshable view can not be null.");
        }
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The wrapper gets this view's height in onSizeChanged.
        addView(refreshableViewWrapper, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (headerLayout != null) {
            addView(headerLayout, 0, params);
        }
        if (footerLayout != null) {
            addView(footerLayout, -1, params);
        }

        // The loading layouts know their size only after the first layout.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                refreshLoadingViewsSize();
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    protected LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        return new HeaderLoadingLayout(context);
    }

    protected LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        return new FooterLoadingLayout(context);
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public LoadingLayout getFooterLoadingLayout() {
        return footerLayout;
    }

    public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        this.pullRefreshEnabled = pullRefreshEnabled;
    }

    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        this.pullLoadEnabled = pullLoadEnabled;
    }

    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        this.scrollLoadEnabled = scrollLoadEnabled;
    }

    public boolean isPullRefreshEnabled() {
        return pullRefreshEnabled && headerLayout != null;
    }

    public boolean isPullLoadEnabled() {
        return pullLoadEnabled && footerLayout != null;
    }

    public boolean isScrollLoadEnabled() {
        return scrollLoadEnabled;
    }

    protected boolean isPullRefreshing() {
        return pullDownState == ILoadingLayout.State.REFRESHING;
    }

    protected boolean isPullLoading() {
        return pullUpState == ILoadingLayout.State.REFRESHING;
    }

    /**
     * Ends both a pull-down refresh and a pull-up load.
     */
    public void onRefreshComplete() {
        onPullDownRefreshComplete();
        onPullUpRefreshComplete();
    }

    public void onPullDownRefreshComplete() {
        if (isPullRefreshing()) {
            pullDownState = ILoadingLayout.State.RESET;
            // Touches stay with the list until the header has scrolled back.
            setInterceptTouchEventEnabled(false);
            resetHeaderLayout();
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    setInterceptTouchEventEnabled(true);
                    headerLayout.setState(ILoadingLayout.State.RESET);
                }
            }, SCROLL_DURATION);
        }
    }

    public void onPullUpRefreshComplete() {
        reset();
    }

    /**
     * Ends a pull-up load: the footer scrolls back and returns to RESET.
     */
    public void reset() {
        if (isPullLoading()) {
            pullUpState = ILoadingLayout.State.RESET;
            setInterceptTouchEventEnabled(false);
            resetFooterLayout();
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    setInterceptTouchEventEnabled(true);
                    footerLayout.setState(ILoadingLayout.State.RESET);
                }
            }, SCROLL_DURATION);
        }
    }

    protected void startRefreshing() {
        if (isPullRefreshing()) {
            return;
        }
        pullDownState = ILoadingLayout.State.REFRESHING;
        if (headerLayout != null) {
            headerLayout.setState(ILoadingLayout.State.REFRESHING);
        }
        if (refreshListener != null) {
            // The listener runs once the header has settled.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshListener.onPullDownToRefresh(PullToRefreshBase.this);
                }
            }, SCROLL_DURATION);
        }
    }

    protected void startLoading() {
        if (isPullLoading()) {
            return;
        }
        pullUpState = ILoadingLayout.State.REFRESHING;
        if (footerLayout != null) {
            footerLayout.setState(ILoadingLayout.State.REFRESHING);
        }
        if (refreshListener != null) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshListener.onPullUpToRefresh(PullToRefreshBase.this);
                }
            }, SCROLL_DURATION);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refreshLoadingViewsSize();
        // The refreshable view fills this view; the loading layouts lie outside the padding.
        ViewGroup.LayoutParams params = refreshableViewWrapper.getLayoutParams();
        if (params != null && params.height != h) {
            params.height = h;
            refreshableViewWrapper.requestLayout();
        }
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    /**
     * Negative top and bottom padding hide the header above and the footer below the view.
     */
    private void refreshLoadingViewsSize() {
        headerHeight = Math.max(headerLayout != null ? headerLayout.getContentSize() : 0, 0);
        footerHeight = Math.max(footerLayout != null ? footerLayout.getContentSize() : 0, 0);
        int headerMeasured = headerLayout != null ? headerLayout.getMeasuredHeight() : 0;
        int footerMeasured = footerLayout != null ? footerLayout.getMeasuredHeight() : 0;
        if (footerMeasured == 0) {
            footerMeasured = footerHeight;
        }
        setPadding(getPaddingLeft(), -headerMeasured, getPaddingRight(), -footerMeasured);
    }

    private void setInterceptTouchEventEnabled(boolean enabled) {
        interceptEventEnabled = enabled;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!interceptEventEnabled || (!isPullLoadEnabled() && !isPullRefreshEnabled())) {
            return false;
        }
        final int action = event.getAction();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            handledTouchEvent = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && handledTouchEvent) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = event.getY();
                handledTouchEvent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = event.getY() - lastMotionY;
                if (Math.abs(deltaY) > touchSlop || isPullRefreshing() || isPullLoading()) {
                    lastMotionY = event.getY();
                    if (isPullRefreshEnabled() && isReadyForPullStart()) {
                        // Taken over once pulled, or when moving down at the top.
                        handledTouchEvent = Math.abs(getScrollY()) > 0 || deltaY > 0.5f;
                        if (handledTouchEvent) {
                            // Lets the list drop its pressed state.
                            refreshableView.onTouchEvent(event);
                        }
                    } else if (isPullLoadEnabled() && isReadyForPullEnd()) {
                        handledTouchEvent = Math.abs(getScrollY()) > 0 || deltaY < -0.5f;
                    }
                }
                break;
            default:
                break;
        }
        return handledTouchEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = event.getY();
                handledTouchEvent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = event.getY() - lastMotionY;
                lastMotionY = event.getY();
                if (isPullRefreshEnabled() && isReadyForPullStart()) {
                    pullHeaderLayout(deltaY / OFFSET_RADIO);
                    handled = true;
                } else if (isPullLoadEnabled() && isReadyForPullEnd()) {
                    pullFooterLayout(deltaY / OFFSET_RADIO);
                    handled = true;
                } else {
                    handledTouchEvent = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (handledTouchEvent) {
                    handledTouchEvent = false;
                    if (isReadyForPullStart()) {
                        if (pullRefreshEnabled && pullDownState == ILoadingLayout.State.RELEASE_TO_REFRESH) {
                            startRefreshing();
                            handled = true;
                        }
                        resetHeaderLayout();
                    } else if (isReadyForPullEnd()) {
                        if (isPullLoadEnabled() && pullUpState == ILoadingLayout.State.RELEASE_TO_REFRESH) {
                            startLoading();
                            handled = true;
                        }
                        resetFooterLayout();
                    }
                }
                break;
            default:
                break;
        }
        return handled;
    }

    private void pullHeaderLayout(float delta) {
        // Pushing back up past the start ends at the start.
        if (delta < 0 && getScrollY() - delta >= 0) {
            scrollTo(0, 0);
            return;
        }
        scrollBy(0, -(int) delta);
        int scrollY = Math.abs(getScrollY());
        if (headerLayout != null && headerHeight != 0) {
            headerLayout.onPull(scrollY / (float) headerHeight);
        }
        if (isPullRefreshEnabled() && !isPullRefreshing()) {
            pullDownState = scrollY > headerHeight ? ILoadingLayout.State.RELEASE_TO_REFRESH : ILoadingLayout.State.PULL_TO_REFRESH;
            headerLayout.setState(pullDownState);
        }
    }

    private void pullFooterLayout(float delta) {
        if (delta > 0 && getScrollY() - delta <= 0) {
            scrollTo(0, 0);
            return;
        }
        scrollBy(0, -(int) delta);
        int scrollY = Math.abs(getScrollY());
        if (footerLayout != null && footerHeight != 0) {
            footerLayout.onPull(scrollY / (float) footerHeight);
        }
        if (isPullLoadEnabled() && !isPullLoading()) {
            pullUpState = scrollY > footerHeight ? ILoadingLayout.State.RELEASE_TO_REFRESH : ILoadingLayout.State.PULL_TO_REFRESH;
            footerLayout.setState(pullUpState);
        }
    }

    /**
     * While refreshing the header stays fully shown; otherwise it scrolls away.
     */
    private void resetHeaderLayout() {
        int scrollY = Math.abs(getScrollY());
        boolean refreshing = isPullRefreshing();
        if (refreshing && scrollY <= headerHeight) {
            smoothScrollTo(0);
            return;
        }
        smoothScrollTo(refreshing ? -headerHeight : 0);
    }

    private void resetFooterLayout() {
        int scrollY = Math.abs(getScrollY());
        boolean loading = isPullLoading();
        if (loading && scrollY <= footerHeight) {
            smoothScrollTo(0);
            return;
        }
        smoothScrollTo(loading ? footerHeight : 0);
    }

    private void smoothScrollTo(int newScrollY) {
        if (smoothScrollRunnable != null) {
            smoothScrollRunnable.stop();
        }
        int oldScrollY = getScrollY();
        if (oldScrollY != newScrollY) {
            smoothScrollRunnable = new SmoothScrollRunnable(oldScrollY, newScrollY);
            post(smoothScrollRunnable);
        }
    }

    /**
     * Scrolls from one y to another over SCROLL_DURATION, one step per frame.
     */
    private final class SmoothScrollRunnable implements Runnable {
        private final Interpolator interpolator = new DecelerateInterpolator();
        private final int scrollFromY;
        private final int scrollToY;
        private long startTime = -1;
        private boolean running = true;

        SmoothScrollRunnable(int fromY, int toY) {
            scrollFromY = fromY;
            scrollToY = toY;
        }

        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (startTime == -1) {
                startTime = System.currentTimeMillis();
            }
            float progress = Math.min((System.currentTimeMillis() - startTime) / (float) SCROLL_DURATION, 1f);
            int y = scrollFromY + Math.round((scrollToY - scrollFromY) * interpolator.getInterpolation(progress));
            scrollTo(0, y);
            if (y != scrollToY) {
                postDelayed(this, 16);
            }
        }

        void stop() {
            running = false;
            removeCallbacks(this);
        }
    }
}
