/*
 * Shows taocan orders as list rows through the HolderListAdapter base: createHolder builds an
 * OrderTaocanViewHolder for each new row, whose constructor inflates the item layout and collects
 * its views, and bindView fills them from the order at the given index of items.
 */
package com.galriria.yimei.mei.controller.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galriria.base.StringUtils;
import com.galriria.base.util.DateTime;
import com.galriria.base.util.DisplayUtils;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.helper.CommonHelper;
import com.galriria.yimei.mei.activity.helper.OrderStatusFormatter;
import com.galriria.yimei.mei.activity.view.CircleImageView;
import com.galriria.yimei.mei.image.ImageLoader;
import com.galriria.yimei.mei.model.Order;

import java.util.List;

public class OrderTaocanAdapter extends HolderListAdapter<Order> {

    public OrderTaocanAdapter(List<Order> orders) {
        super(orders);
    }

    @Override
    ViewHolder createHolder(ViewGroup parent) {
        return new OrderTaocanViewHolder(parent, R.layout.main_orders_taocan_item);
    }

    private class OrderTaocanViewHolder extends ViewHolder {

        /**
         * Assigned in initViews, which the ViewHolder constructor calls before this class's own
         * field initializers would run, so these fields must stay without initializers.
         */
        private TextView titleView;
        private TextView statusView;
        private TextView priceView;
        private TextView dateView;
        private CircleImageView thumb;

        public OrderTaocanViewHolder(ViewGroup parent, int itemResId) {
            super(parent, itemResId);
        }

        @Override
        protected void initViews() {
            titleView = findView(R.id.order_taocan_title);
            statusView = findView(R.id.order_status);
            priceView = findView(R.id.order_price);
            dateView = findView(R.id.order_date);
            thumb = findView(R.id.order_taocan_thumb);
        }

        @Override
        public View bindView(int index) {
            Order order = items.get(index);
            if (order != null) {
                // getTaocan() is read without a null check, so every order shown needs a taocan.
                titleView.setText(StringUtils.toSafeString((Object) order.getTaocan().getTitle()));
                bindStatus(order);
                priceView.setText(CommonHelper.formatPrice(order.getPrice()));
                // createdAt is scaled by 1000L for setMillis, so 1,500,000 becomes 1,500,000,000;
                // the long literal keeps the product in long arithmetic.
                dateView.setText(StringUtils.toSafeString((Object) DateTime.create()
                        .setMillis(order.getCreatedAt() * 1000L).formatDotDate()));
                ImageLoader.load(itemView.getContext(), order.getTaocan().getThumbUrl()).into(thumb);
            }
            return itemView;
        }

        private void bindStatus(Order order) {
            // Status text and its color both come from OrderStatusFormatter for the same status
            // value.
            statusView.setText(OrderStatusFormatter.getTaocanStatusText(order.getStatus()));
            DisplayUtils.setTextColorRes(statusView,
                    OrderStatusFormatter.getEmphasisColor(order.getStatus()));
        }

    }

}
