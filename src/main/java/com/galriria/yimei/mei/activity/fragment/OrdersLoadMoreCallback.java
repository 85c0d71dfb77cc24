/*
 * Appends a loaded page of orders to OrdersFragment.orders and records the next page number, then
 * hides the loading view and shows the orders tab. A failure goes through the base handling and
 * ends the same way, so the loading view is hidden either way.
 */
package com.galriria.yimei.mei.activity.fragment;

import com.galriria.base.CollectionUtils;
import com.galriria.yimei.mei.activity.helper.CommonHelper;
import com.galriria.yimei.mei.model.Order;
import com.galriria.yimei.mei.model.callback.BiDataCallback;
import com.galriria.yimei.mei.model.callback.ResultCallback;
import com.galriria.yimei.mei.model.network.ApiStatus;

import java.util.List;

class OrdersLoadMoreCallback extends BiDataCallback<List<Order>, Integer> {
    final OrdersFragment fragment;

    OrdersLoadMoreCallback(OrdersFragment ordersFragment, ResultCallback resultCallback) {
        super(resultCallback);
        this.fragment = ordersFragment;
    }

    @Override
    public void accept(List<Order> list, Integer num) {
        fragment.ordersPage = num;
        // A null or empty page still stores the page number.
        if (!CollectionUtils.isEmpty(list)) {
            fragment.orders.addAll(list);
        }
        after();
    }

    @Override
    public void accept(ApiStatus apiStatus) {
        super.accept(apiStatus);
        after();
    }

    @Override
    protected void after() {
        CommonHelper.hideLoading(fragment.loadingView);
        fragment.showOrdersTab();
    }
}
