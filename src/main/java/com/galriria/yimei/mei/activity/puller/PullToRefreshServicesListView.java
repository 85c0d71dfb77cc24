/*
 * Same pull-to-refresh and scroll-to-load behavior as the plain list version, built around a
 * ParentInterceptListView. This class takes the list's scroll listener, checks each scroll-state
 * change for an end-of-list load, and forwards every event to the listener stored by
 * setOnScrollListener. When scroll loading is enabled, a FooterLoadingLayout footer follows
 * startLoading, reset and setHasMoreData, and NO_MORE_DATA blocks automatic loads until reset().
 */
package com.galriria.yimei.mei.activity.puller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.LinearLayout;

import com.galriria.yimei.mei.activity.view.ParentInterceptListView;

public class PullToRefreshServicesListView extends PullToRefreshBase<ParentInterceptListView> implements AbsListView.OnScrollListener {

    private ParentInterceptListView listView;
    private LoadingLayout footerLayout;
    /**
     * Listener that receives forwarded events, because the list's own listener slot is taken by
     * this class.
     */
    private AbsListView.OnScrollListener scrollListener;

    @Override
    protected ParentInterceptListView createRefreshableView(Context context, AttributeSet attrs) {
        return createListView(context, attrs);
    }

    public PullToRefreshServicesListView(Context context) {
        this(context, null);
    }

    public PullToRefreshServicesListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshServicesListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);

        // Pull-up loading begins switched off; bottom loading depends on
        // setScrollLoadEnabled(true) and scroll events.
        setPullLoadEnabled(false);
    }

    protected ParentInterceptListView createListView(Context context, AttributeSet attrs) {
        final ParentInterceptListView lv = new ParentInterceptListView(context, attrs);
        lv.setId(10000000);
        listView = lv;
        listView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // onScrollStateChanged only runs while this class stays the list's scroll listener;
        // setting a different one on the list itself disables scroll loading.
        lv.setOnScrollListener(this);
        return lv;
    }

    /**
     * Only false has an effect. getFooterLoadingLayout gives footerLayout itself when scroll
     * loading is on, so that footer is set twice; otherwise the superclass footer is marked too.
     */
    public void setHasMoreData(boolean hasMoreData) {
        if (!hasMoreData) {
            if (footerLayout != null) {
                footerLayout.setState(ILoadingLayout.State.NO_MORE_DATA);
            }
            LoadingLayout footerLoadingLayout = getFooterLoadingLayout();
            if (footerLoadingLayout != null) {
                footerLoadingLayout.setState(ILoadingLayout.State.NO_MORE_DATA);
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
        // Returning the footer to RESET lets hasMoreData report true again, so scrolling to the
        // end can trigger loads once more.
        super.reset();
        if (footerLayout != null) {
            footerLayout.setState(ILoadingLayout.State.RESET);
        }
    }

    /**
     * The footer is built on the first enable and attached only while parentless, so enabling
     * again does not duplicate it; it cannot be selected. Turning scroll loading off leaves it
     * attached but inactive.
     */
    @Override
    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        super.setScrollLoadEnabled(scrollLoadEnabled);

        if (scrollLoadEnabled) {
            if (footerLayout == null) {
                footerLayout = new FooterLoadingLayout(getContext());
            }
            if (footerLayout.getParent() == null) {
                listView.addFooterView(footerLayout, null, false);
            }
            footerLayout.setActive(true);
        } else {
            if (footerLayout != null) {
                footerLayout.setActive(false);
            }
        }
    }

    @Override
    public LoadingLayout getFooterLoadingLayout() {
        return isScrollLoadEnabled() ? footerLayout : super.getFooterLoadingLayout();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Starts a load only on rest or fling-start while the last row shows and more data is
        // expected; the outer listener gets the event in all cases.
        if (isScrollLoadEnabled() && hasMoreData()) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                if (isReadyForPullEnd()) {
                    startLoading();
                }
            }
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    protected LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        return new HeaderLoadingLayout(context);
    }
    private boolean hasMoreData() {
        // A missing footer counts as more data; an existing one blocks loads only in NO_MORE_DATA.
        return footerLayout == null || footerLayout.getState() != ILoadingLayout.State.NO_MORE_DATA;
    }

    /**
     * No adapter or an empty adapter means the list is at its start; otherwise a first child whose
     * top is at 0 or lower down, or an empty child list, means the same.
     */
    private boolean isFirstItemVisible() {
        final Adapter adapter = listView.getAdapter();
        if (null == adapter || adapter.isEmpty()) {
            return true;
        } else {
            int mostTop = (listView.getChildCount() > 0) ? listView.getChildAt(0).getTop() : 0;
            if (mostTop >= 0) {
                return true;
            }
            return false;
        }
    }

    private boolean isLastItemVisible() {
        final Adapter adapter = listView.getAdapter();
        if (null == adapter || adapter.isEmpty()) {
            return true;
        }
        // When a footer is attached, ListView.getAdapter returns the wrapping adapter, so its
        // count includes the footer and the -1 tolerance accepts the last data row. Example: count
        // 10, first visible 4, last visible 8 passes (8 >= 8), childIndex is 4, and child 4 must
        // end at or above the list's bottom.
        final int lastItemPosition = adapter.getCount() - 1;
        final int lastVisiblePosition = listView.getLastVisiblePosition();
        if (lastVisiblePosition >= lastItemPosition - 1) {
            final int childIndex = lastVisiblePosition - listView.getFirstVisiblePosition();
            final int childCount = listView.getChildCount();
            // Keeps the index within the attached children when fewer are laid out than the
            // positions imply.
            final int index = Math.min(childIndex, childCount - 1);
            final View lastVisibleChild = listView.getChildAt(index);
            if (lastVisibleChild != null) {
                return lastVisibleChild.getBottom() <= listView.getBottom();
            }
        }
        return false;
    }
}
