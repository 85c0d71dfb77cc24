package com.galriria.yimei.mei.activity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.model.Order;

import java.util.List;

/**
 * List adapter over one row per order of the order lists (orders tab and the order index). The list is shared with the caller, which fills it and calls
 * notifyDataSetChanged.
 */
public class OrdersAdapter extends BaseAdapter {
	private final List<Order> orders;

	public OrdersAdapter(List<Order> orders) {
		this.orders = orders;
	}

	@Override
	public int getCount() {
		return orders == null ? 0 : orders.size();
	}

	@Override
	public Order getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// a recycled row carries its holder in its tag
		OrderViewHolder holder = convertView == null
				? new OrderViewHolder(parent, R.layout.orders_item) : (OrderViewHolder) convertView.getTag();
		return holder.bindData(getItem(position));
	}
}
