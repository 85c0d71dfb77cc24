/*
 * Backs a list of selectable services for OrdersNewActivity. getView inflates service_item rows
 * only when no view is recycled, keeps a ServiceViewHolder in each row's tag, and binds the
 * service at the row's position. A row shows the thumbnail, a chosen or not-chosen mark from
 * hasSelectedLevel, the name, the description and the price. Tapping a row's detail button reads
 * the position stored on that button and calls ServiceActivity.startKeepingCurrents with the
 * activity and that service's remote id.
 */
package com.galriria.yimei.mei.activity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.base.util.DisplayUtils;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.OrdersNewActivity;
import com.galriria.yimei.mei.activity.ServiceActivity;
import com.galriria.yimei.mei.activity.helper.CommonHelper;
import com.galriria.yimei.mei.image.ImageLoader;
import com.galriria.yimei.mei.model.Service;

import java.util.List;

public class ServiceAdapter extends BaseAdapter {
    /**
     * Passed to ServiceActivity.startKeepingCurrents when a detail button is tapped.
     */
    private OrdersNewActivity activity;
    private List<Service> services;

    public ServiceAdapter(OrdersNewActivity activity, List<Service> services) {
        this.activity = activity;
        this.services = services;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return services == null ? 0 : services.size();
    }

    @Override
    public Object getItem(int position) {
        return services.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ServiceViewHolder holder;
        // Only new rows are inflated; recycled rows reuse the holder stored in their tag.
        if (convertView == null) {
            convertView = DisplayUtils.inflateView(R.layout.service_item, parent, false);
            holder = new ServiceViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ServiceViewHolder) convertView.getTag();
        }
        holder.bindPosition(position).bindService(services.get(position));

        return convertView;
    }

    class ServiceViewHolder implements View.OnClickListener {
        View itemView;

        ImageView iconView;
        ImageView chosenView;
        TextView nameView;
        TextView providedView;
        TextView priceView;
        ImageView detailButton;

        public ServiceViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /**
         * Child views are looked up again on every bind, and the detail button's tag is
         * overwritten with the current position. A recycled row's click therefore opens the
         * service now shown in it, not the one it first displayed.
         */
        public ServiceViewHolder bindPosition(int position) {
            iconView = (ImageView) itemView.findViewById(R.id.service_icon);
            chosenView = (ImageView) itemView.findViewById(R.id.chosen);
            nameView = (TextView) itemView.findViewById(R.id.name);
            providedView = (TextView) itemView.findViewById(R.id.provided);
            priceView = (TextView) itemView.findViewById(R.id.price);
            detailButton = (ImageView) itemView.findViewById(R.id.go_to_detail);

            detailButton.setTag(position);
            detailButton.setOnClickListener(this);

            return this;
        }

        public void bindService(Service service) {
            ImageLoader.load(itemView.getContext(), service.getCircleThumbUrl()).placeholder(R.drawable.services_item_mb_normal)
                    .disallowNoImages()
                    .into(iconView);
            // The chosen mark is set in both branches on each bind, so a recycled row never keeps
            // a stale selection state.
            chosenView.setBackgroundResource(service.hasSelectedLevel() ? R.drawable.chosen : R.drawable.not_chosen);
            nameView.setText(service.getName());
            providedView.setText(service.displayDesc());
            // displayPrice goes through formatMoneyCode and is then inserted into the level_price
            // resource string.
            priceView.setText(String.format(itemView.getResources().getString(R.string.level_price),
                    CommonHelper.formatMoneyCode(service.displayPrice())));
        }

        @Override
        public void onClick(View v) {
            NBSEventTrace.onClickEvent(v);
            // The tag set in bindPosition is an Integer, so this cast and the lookup in services
            // give the service the row currently shows.
            Integer position = (Integer) v.getTag();
            ServiceActivity.startKeepingCurrents(activity, services.get(position).getRemoteId());
        }
    }
}
