/*
 * Appends a loaded page of orders to OrdersFragment.taocanOrders and stores its page in
 * taocanPage, then hides the loading view and shows the taocan tab. A failure ends the same way
 * after the base handling.
 */
package com.galriria.yimei.mei.activity.fragment;

import com.galriria.base.CollectionUtils;
import com.galriria.yimei.mei.activity.helper.CommonHelper;
import com.galriria.yimei.mei.model.Order;
import com.galriria.yimei.mei.model.callback.BiDataCallback;
import com.galriria.yimei.mei.model.callback.ResultCallback;
import com.galriria.yimei.mei.model.network.ApiStatus;

import java.util.List;

class OrdersRefreshCallback extends BiDataCallback<List<Order>, Integer> {
    final OrdersFragment fragment;

    OrdersRefreshCallback(OrdersFragment ordersFragment, ResultCallback resultCallback) {
        super(resultCallback);
        this.fragment = ordersFragment;
    }

    @Override
    public void accept(List<Order> list, Integer num) {
        fragment.taocanPage = num;
        if (!CollectionUtils.isEmpty(list)) {
            // Appending instead of replacing means repeated loads add to the list already held.
            fragment.taocanOrders.addAll(list);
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
        fragment.showTaocanTab();
    }
}
