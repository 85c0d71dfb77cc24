/*
 * Adds scroll-triggered loading at the bottom of a PullToZoomListView hosted by PullToRefreshBase.
 * The list is built in createListView with this object as its scroll listener, so every
 * scroll-state change reaches onScrollStateChanged, which calls startLoading when the last item is
 * in view and the footer does not show NO_MORE_DATA. The footer's state carries the flow:
 * startLoading sets REFRESHING, reset sets RESET, and setHasMoreData(false) sets NO_MORE_DATA,
 * which blocks further loads until a reset. Scroll events are then passed on to any listener given
 * to setOnScrollListener.
 */
package com.galriria.yimei.mei.activity.puller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.LinearLayout;

import com.galriria.yimei.mei.activity.view.PullToZoomListView;

/**
 * 封装了ListView的上拉加载功能
 */
public class PullLoadListView extends PullToRefreshBase<PullToZoomListView> implements AbsListView.OnScrollListener {
    /**
     * Set only in createListView; isFirstItemVisible, isLastItemVisible and setScrollLoadEnabled
     * read it, so they need that method to have run first.
     */
    private PullToZoomListView listView;
    /**
     * Null until the first setScrollLoadEnabled(true), then kept; its state is the only thing
     * hasMoreData reads.
     */
    private LoadingLayout footerLayout;

    /**
     * Receives each scroll callback after this class's own handling; null means no listener.
     */
    private AbsListView.OnScrollListener scrollListener;

    @Override
    protected PullToZoomListView createRefreshableView(Context context, AttributeSet attrs) {
        return createListView(context, attrs);
    }

    public PullLoadListView(Context context) {
        this(context, null);
    }

    public PullLoadListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * defStyleAttr is accepted but not passed on.
     */
    public PullLoadListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        // onScrollStateChanged starts loading only after scroll loading is enabled.
        setPullLoadEnabled(false);
    }

    protected PullToZoomListView createListView(Context context, AttributeSet attrs) {
        PullToZoomListView listView = new PullToZoomListView(context, attrs);
        listView.setId(10000000);
        this.listView = listView;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.listView.setLayoutParams(params);

        // Any later listView.setOnScrollListener call would replace this and stop scroll loading,
        // so outside listeners go through this class's setOnScrollListener instead.
        listView.setOnScrollListener(this);
        return listView;
    }

    /**
     * Only false has an effect. Passing true does not clear NO_MORE_DATA; that state stays until
     * another state, such as RESET in reset, replaces it.
     */
    public void setHasMoreData(boolean hasMore) {
        if (!hasMore) {
            if (footerLayout != null) {
                footerLayout.setState(ILoadingLayout.State.NO_MORE_DATA);
            }
            // When scroll loading is on, this returns the same footer as the field, so it is set
            // twice; when off, it returns the base class footer.
            LoadingLayout footerLayout = getFooterLoadingLayout();
            if(footerLayout != null){
                footerLayout.setState(ILoadingLayout.State.NO_MORE_DATA);
            }
        }
    }

    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        scrollListener = l;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return isLastItemVisible();
    }

    @Override
    protected boolean isReadyForPullStart() {
        return isFirstItemVisible();
    }

    @Override
    protected void startLoading() {
        super.startLoading();
        if (footerLayout != null) {
            footerLayout.setState(ILoadingLayout.State.REFRESHING);
        }
    }

    @Override
    public void reset() {
        // RESET replaces NO_MORE_DATA, so after a reset hasMoreData is true again and scrolling
        // can load.
        super.reset();
        if (footerLayout != null) {
            footerLayout.setState(ILoadingLayout.State.RESET);
        }
    }

    @Override
    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        super.setScrollLoadEnabled(scrollLoadEnabled);
        if (scrollLoadEnabled) {
            if (footerLayout == null) {
                footerLayout = new FooterLoadingLayout(getContext());
            }
            // The parent check keeps repeated enable calls from adding the footer twice; it is
            // added as a non-selectable footer with no data.
            if (footerLayout.getParent() == null) {
                listView.addFooterView(footerLayout, null, false);
            }
            footerLayout.setActive(true);
        } else {
            // Disabling leaves the footer in the list and only marks it inactive.
            if (footerLayout != null) {
                footerLayout.setActive(false);
            }
        }
    }

    @Override
    public LoadingLayout getFooterLoadingLayout() {
        if (isScrollLoadEnabled()) {
            return footerLayout;
        }
        return super.getFooterLoadingLayout();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads only when scroll loading is enabled, the footer is not showing NO_MORE_DATA, the
        // list is idle or flinging, and the last item is fully visible.
        if (isScrollLoadEnabled()
                && hasMoreData() &&
                (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING)
                && isReadyForPullEnd()) {
            startLoading();
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    protected LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        return new HeaderLoadingLayout(context);
    }

    private boolean hasMoreData() {
        return !(footerLayout != null
                && footerLayout.getState() == ILoadingLayout.State.NO_MORE_DATA);
    }

    private boolean isFirstItemVisible() {
        final Adapter adapter = listView.getAdapter();
        if (null == adapter || adapter.isEmpty()) {
            return true;
        }
        // A list with an adapter but no children counts the top as 0 and so reports true;
        // otherwise the first child must not be scrolled above the list's top.
        int firstChildTop = listView.getChildCount() > 0 ? listView.getChildAt(0).getTop() : 0;
        return firstChildTop >= 0;
    }

    private boolean isLastItemVisible() {
        final Adapter adapter = listView.getAdapter();
        if (null == adapter || adapter.isEmpty()) {
            return true;
        } else {
            // Example: 20 items give lastItemPosition 19, so a last visible position of 18 or more
            // passes; with positions 10 to 19 on screen and 10 children, childIndex is min(9, 9) =
            // 9.
            int lastItemPosition = adapter.getCount() - 1;
            final int lastVisiblePosition = listView.getLastVisiblePosition();
            // Subtract one to allow for the footer view; the getBottom() check
            // below decides whether the last child is fully visible.
            if (lastVisiblePosition >= lastItemPosition - 1) {
                final int childIndex = Math.min(
                        lastVisiblePosition - listView.getFirstVisiblePosition(),
                        listView.getChildCount() - 1
                );
                final View lastVisibleChild = listView.getChildAt(childIndex);
                if (lastVisibleChild != null) {
                    return lastVisibleChild.getBottom() <= listView.getBottom();
                }
            }
        }
        return false;
    }
}
