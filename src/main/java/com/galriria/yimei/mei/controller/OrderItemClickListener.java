/*
 * Opens the detail screen for a tapped order row. The row position indexes the Orders.Index list
 * to get the order's remote id.
 */
package com.galriria.yimei.mei.controller;

import android.view.View;
import android.widget.AdapterView;

import com.galriria.yimei.mei.activity.OrderActivity;
import com.galriria.yimei.mei.model.Order;

class OrderItemClickListener implements AdapterView.OnItemClickListener {

    final Orders.Index orders;

    OrderItemClickListener(Orders.Index orders) {
        this.orders = orders;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OrderActivity.launch(this.orders.getActivity(), this.orders.orders.get(position).getRemoteId());
    }
}
