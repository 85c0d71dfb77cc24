/*
 * Fills one order row. initViews looks up the nine child views once, and bindData writes the
 * order's beautician name and avatar, appointment date and times, status text, colour and dash
 * image, service count and price into them. All status-dependent styling comes from
 * OrderStatusFormatter, keyed on order.getStatus(). A missing beautician or appointment clears the
 * matching views so they do not keep earlier values.
 */
package com.galriria.yimei.mei.activity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galriria.base.util.DateTime;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.helper.CommonHelper;
import com.galriria.yimei.mei.activity.helper.OrderStatusFormatter;
import com.galriria.yimei.mei.activity.view.ItemViewHolder;
import com.galriria.yimei.mei.common.StringUtils;
import com.galriria.yimei.mei.image.ImageLoader;
import com.galriria.yimei.mei.model.Beautician;
import com.galriria.yimei.mei.model.Order;

class OrderViewHolder extends ItemViewHolder<Order> {
    TextView nameText;
    ImageView avatar;
    TextView statusText;
    TextView startAtText;
    TextView endAtText;
    ImageView timeDash;
    TextView createdAtText;
    TextView servicesCountText;
    TextView priceText;

    public OrderViewHolder(ViewGroup parent, int resId) {
        super(parent, resId);
    }

    @Override
    protected void initViews() {
        nameText = (TextView) findViewById(R.id.beautician_name);
        avatar = (ImageView) findViewById(R.id.beautician_avatar);
        statusText = (TextView) findViewById(R.id.status);
        startAtText = (TextView) findViewById(R.id.start_at);
        endAtText = (TextView) findViewById(R.id.end_at);
        timeDash = (ImageView) findViewById(R.id.time_dash);
        createdAtText = (TextView) findViewById(R.id.created_at);
        servicesCountText = (TextView) findViewById(R.id.services_count);
        priceText = (TextView) findViewById(R.id.price);
    }

    @Override
    public View bindData(Order order) {
        // A null order leaves every view as last bound and just returns the item view.
        if (StringUtils.isNull(order)) {
            return getItemView();
        }
        Beautician beautician = order.getBeautician();

        if (StringUtils.isNotNull(beautician)) {
            nameText.setText(beautician.getName());
            // The name colour follows the order's status, like the status text, colour and dash
            // image below.
            nameText.setTextColor(OrderStatusFormatter.getUserNameColor(order.getStatus()));

            ImageLoader.loadAvatar(getItemView().getContext(), beautician.getAvatarUrl()).into(avatar);
        } else {
            // Clearing both views keeps a holder that is bound again from showing the previous
            // order's beautician.
            nameText.setText("");
            avatar.setImageDrawable(null);
        }
        if (StringUtils.isNotNull(order.getAppointment())) {
            // One DateTime is reused. The date text and the start time both come from the
            // appointment's start, so the formatTime12 call for startAtText must stay after the
            // setMillis for startAt. createdAtText therefore shows the appointment's start date,
            // not a creation time.
            DateTime d = new DateTime();
            // Start and end are in seconds. Multiplying by 1000L gives milliseconds in long
            // arithmetic, so 1,500,000,000 becomes 1,500,000,000,000 without int overflow.
            createdAtText.setText(d.setMillis(order.getAppointment().getStartAt() * 1000L).formatDotDate());
            startAtText.setText(d.formatTime12());
            endAtText.setText(d.setMillis(order.getAppointment().getEndAt() * 1000L).formatTime12());
        } else {
            // All three time texts are cleared together so no part of a previous appointment
            // remains.
            createdAtText.setText("");
            startAtText.setText("");
            endAtText.setText("");
        }

        statusText.setText(OrderStatusFormatter.getOrderStatusText(order.getStatus()));
        statusText.setTextColor(OrderStatusFormatter.getOrderStatusColor(order.getStatus()));

        timeDash.setImageResource(OrderStatusFormatter.getOrderTimeDashDrawable(order.getStatus()));

        // The service count is put into the orders_services_count resource string, and the price
        // is formatMoneyCode's text followed by the yuan string.
        servicesCountText.setText(String.format(getItemView().getResources().getString(R.string.orders_services_count), order.getServicesCount()));
        priceText.setText(StringUtils.concat(CommonHelper.formatMoneyCode(order.getPrice()),
                getItemView().getResources().getString(R.string.yuan)));
        return getItemView();
    }
}
