/*
 * Opens the package-order screen through Orders.start with the ShowTaocan class and arguments
 * built from the remote id of the tapped row; the position indexes the fragment's taocanOrders
 * list directly.
 */
package com.galriria.yimei.mei.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.galriria.yimei.mei.controller.Orders;

class TaocanOrderItemClickListener implements AdapterView.OnItemClickListener {
    final OrdersFragment fragment;

    TaocanOrderItemClickListener(OrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Orders.start(this.fragment.getActivity(), Orders.class, Orders.ShowTaocan.class, Orders.ShowTaocan.newArguments(this.fragment.taocanOrders.get(position).getRemoteId()));
    }
}
