/*
 * Handles one page of package orders for OrdersFragment. On success it stores the next page number
 * and appends the orders. On an API status it lets the base class handle the status. Either way,
 * after() resets the list and redraws the package tab.
 */
package com.galriria.yimei.mei.activity.fragment;

import com.galriria.base.CollectionUtils;
import com.galriria.yimei.mei.model.Order;
import com.galriria.yimei.mei.model.callback.BiDataCallback;
import com.galriria.yimei.mei.model.callback.ResultCallback;
import com.galriria.yimei.mei.model.network.ApiStatus;

import java.util.List;

class TaocanOrdersCallback extends BiDataCallback<List<Order>, Integer> {
    final OrdersFragment fragment;

    TaocanOrdersCallback(OrdersFragment fragment, ResultCallback resultCallback) {
        super(resultCallback);
        this.fragment = fragment;
    }

    @Override
    public void accept(List<Order> orders, Integer nextPage) {
        // The page is stored before redrawing, so a value of -1 turns load-more off in
        // showTaocanTab; nextPage must not be null because it is unboxed here.
        this.fragment.taocanPage = nextPage.intValue();
        // A null or empty page adds nothing but still updates the page number.
        if (!CollectionUtils.isEmpty(orders)) {
            this.fragment.taocanOrders.addAll(orders);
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
        this.fragment.taocanList.reset();
        this.fragment.showTaocanTab();
    }
}
