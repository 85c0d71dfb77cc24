/*
 * Opens OrderActivity for the tapped row of the plain orders list, passing the remote id of the
 * order at that position; the position indexes the fragment's orders list directly.
 */
package com.galriria.yimei.mei.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.galriria.yimei.mei.activity.OrderActivity;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
    final OrdersFragment fragment;

    OrderItemClickListener(OrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OrderActivity.launch(this.fragment.getMainActivity(), this.fragment.orders.get(position).getRemoteId());
    }
}
