/*
 * Shows the orders tab with two switchable lists, plain orders and package (taocan) orders, each
 * with its own list view, adapter, item list and page counter. Selecting the tab calls
 * refreshOrders, which clears the current list, sets its page to 1 and requests it from
 * RemoteOrder behind a loading indicator. Scrolling to the end requests further pages through
 * loadMoreOrders or loadMoreTaocanOrders. Callbacks such as TaocanOrdersCallback write the next
 * page and items into the package-private fields, then call showOrdersTab or showTaocanTab to set
 * the list, empty view and load-more state for the tab in currentTab.
 */
package com.galriria.yimei.mei.activity.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galriria.base.view.GifView;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.adapter.OrdersAdapter;
import com.galriria.yimei.mei.activity.helper.CommonHelper;
import com.galriria.yimei.mei.activity.puller.PullToRefreshListView;
import com.galriria.yimei.mei.controller.adapter.OrderTaocanAdapter;
import com.galriria.yimei.mei.model.Order;
import com.galriria.yimei.mei.model.remote.RemoteOrder;

import java.util.ArrayList;
import java.util.List;

public class OrdersFragment extends MainTabFragment {
    /**
     * Values of currentTab; only the first two have tab views.
     */
    private static final int TAB_PLAIN_ORDERS = 0;
    private static final int TAB_TAOCAN = 1;
    private static final int TAB_THIRD = 2;

    private TextView emptyView;
    PullToRefreshListView ordersList, taocanList;
    private ListView ordersListView, taocanListView;
    /**
     * Next page to request for each list: refreshOrders sets it to 1, and it is replaced by the
     * page number the callback receives.
     */
    int ordersPage, taocanPage;
    List<Order> orders, taocanOrders;
    private OrdersAdapter ordersAdapter;
    private OrderTaocanAdapter taocanAdapter;
    /**
     * Starts at 0, matching tab view 0, which initViews marks as selected.
     */
    int currentTab;
    private List<View> tabViews;
    GifView loadingView;

    public OrdersFragment() {
        super(R.layout.main_orders);
    }

    @Override
    public int getTabIndex() {
        return MainTabFragment.TAB_ORDERS;
    }

    @Override
    public void initViews() {
        getViewActionBar().clearUp().clearMore().setTitleRes(R.string.title_orders);
        loadingView = CommonHelper.findLoadingView(this);
        emptyView = (TextView) findView(R.id.none);
        ordersList = (PullToRefreshListView) findView(R.id.ptrlv_orders);
        // Pull gestures stay off; loading more is turned on later through setScrollLoadEnabled,
        // and only when the list has rows and more pages.
        ordersList.setPullRefreshEnabled(false);
        ordersList.setPullLoadEnabled(false);
        ordersList.setOnRefreshListener(new OrdersRefreshListener(this));
        ordersListView = ordersList.getRefreshableView();
        ordersListView.setOnItemClickListener(new OrderItemClickListener(this));
        // The adapter holds the same list object as orders, so items added to orders appear after
        // notifyDataSetChanged.
        ordersListView.setAdapter(ordersAdapter = new OrdersAdapter(orders = new ArrayList()));
        taocanList = (PullToRefreshListView) findView(R.id.ptrlv_taocan_orders);
        taocanList.setPullRefreshEnabled(false);
        taocanList.setPullLoadEnabled(false);
        taocanList.setOnRefreshListener(new TaocanOrdersRefreshListener(this));
        taocanListView = taocanList.getRefreshableView();
        taocanListView.setOnItemClickListener(new TaocanOrderItemClickListener(this));
        taocanListView.setAdapter(taocanAdapter = new OrderTaocanAdapter(taocanOrders = new ArrayList()));
        taocanListView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.orders_index_taocan_item_divider_height));
        // Index 0 is the plain orders tab and index 1 the package tab; the show methods toggle
        // selection by these indices.
        tabViews = new ArrayList(2);
        tabViews.add(findView(R.id.orders_tab_0));
        tabViews.get(0).setSelected(true);
        tabViews.get(0).setOnClickListener(new OrdersTabClickListener(this));
        tabViews.add(findView(R.id.orders_tab_1));
        tabViews.get(1).setOnClickListener(new TaocanOrdersTabClickListener(this));
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onTabSelected() {
        super.onTabSelected();
        // Every selection reloads the current tab from page 1.
        refreshOrders();
    }

    public void refreshOrders() {
        // Only the list of the current tab is reset; the other keeps its rows and page.
        if (currentTab == TAB_PLAIN_ORDERS) {
            this.ordersPage = 1;
            this.orders.clear();
            // The adapter is notified right after clearing, so old rows are not shown while the
            // new page loads.
            this.ordersAdapter.notifyDataSetChanged();
            loadOrders();
        } else {
            this.taocanPage = 1;
            this.taocanOrders.clear();
            this.taocanAdapter.notifyDataSetChanged();
            loadTaocanOrders();
        }
    }

    private void loadOrders() {
        // The initial loads show the indicator; the loadMore variants request pages without it and
        // use different callbacks.
        showLoading();
        RemoteOrder.index(this.ordersPage, new OrdersLoadMoreCallback(this, this.resultCallback));
    }

    private void loadTaocanOrders() {
        showLoading();
        RemoteOrder.indexTaocan(this.taocanPage, new OrdersRefreshCallback(this, this.resultCallback));
    }

    final void loadMoreOrders() {
        RemoteOrder.index(this.ordersPage, new OrdersPagingCallback(this, this.resultCallback));
    }

    final void loadMoreTaocanOrders() {
        RemoteOrder.indexTaocan(this.taocanPage, new TaocanOrdersCallback(this, this.resultCallback));
    }

    private void showLoading() {
        // The empty view is hidden while loading so it does not sit beside the indicator.
        this.emptyView.setVisibility(View.GONE);
        CommonHelper.showLoading(this.loadingView);
    }

    final void showOrdersTab() {
        // Does nothing unless the plain tab is current, so a late result for this list cannot
        // change what the package tab shows.
        if (this.currentTab == TAB_PLAIN_ORDERS) {
            this.tabViews.get(1).setSelected(false);
            this.tabViews.get(0).setSelected(true);
            this.taocanList.setVisibility(View.GONE);
            // An empty list shows the empty view and returns before the load-more state is
            // touched.
            if (this.orders.size() == 0) {
                this.emptyView.setVisibility(View.VISIBLE);
                this.ordersList.setVisibility(View.GONE);
                return;
            }
            this.emptyView.setVisibility(View.GONE);
            this.ordersList.setVisibility(View.VISIBLE);
            this.ordersAdapter.notifyDataSetChanged();
            // a page of -1 means there is nothing more to load
            if (this.ordersPage == -1) {
                disableOrdersLoadMore();
            } else {
                enableOrdersLoadMore();
            }
        }
    }

    final void showTaocanTab() {
        if (this.currentTab == TAB_TAOCAN) {
            this.tabViews.get(0).setSelected(false);
            this.tabViews.get(1).setSelected(true);
            this.ordersList.setVisibility(View.GONE);
            if (this.taocanOrders.size() == 0) {
                this.emptyView.setVisibility(View.VISIBLE);
                this.taocanList.setVisibility(View.GONE);
                return;
            }
            this.emptyView.setVisibility(View.GONE);
            this.taocanList.setVisibility(View.VISIBLE);
            this.taocanAdapter.notifyDataSetChanged();
            if (this.taocanPage == -1) {
                disableTaocanLoadMore();
            } else {
                enableTaocanLoadMore();
            }
        }
    }

    private void enableOrdersLoadMore() {
        this.ordersList.setScrollLoadEnabled(true);
    }

    /**
     * Disabling also tells the list there is no more data; enabling only turns scroll loading back
     * on.
     */
    private void disableOrdersLoadMore() {
        this.ordersList.setScrollLoadEnabled(false);
        this.ordersList.setHasMoreData(false);
    }

    private void enableTaocanLoadMore() {
        this.taocanList.setScrollLoadEnabled(true);
    }

    private void disableTaocanLoadMore() {
        this.taocanList.setScrollLoadEnabled(false);
        this.taocanList.setHasMoreData(false);
    }
}
