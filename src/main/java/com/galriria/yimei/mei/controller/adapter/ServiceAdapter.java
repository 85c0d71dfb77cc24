/*
 * Lists services in two sections: available ones first, then, if any are unavailable, one divider
 * row followed by the unavailable ones. getView maps a position to its section and binds rows
 * through ServiceViewHolder, whose row click opens the service page and whose add button, shown
 * only for available services, selects the service and calls back.
 */
package com.galriria.yimei.mei.controller.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galriria.base.BackCallback;
import com.galriria.base.util.DisplayUtils;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.helper.CommonHelper;
import com.galriria.yimei.mei.activity.view.CircleImageView;
import com.galriria.yimei.mei.image.ImageLoader;
import com.galriria.yimei.mei.model.Service;

import java.util.List;

public class ServiceAdapter extends BaseAdapter {

    private List<Service> availableServices;
    private List<Service> unavailableServices;
    /**
     * Both counts are taken once in the constructor, so later changes to the lists do not reach
     * getCount.
     */
    private int availableCount;
    private int unavailableCount;
    private final int viewTypeCount = 1;
    /**
     * Called by ServiceSelectClickListener after a service is picked; may be null.
     */
    BackCallback callback;

    public ServiceAdapter(List<Service> availableServices, List<Service> unavailableServices,
            BackCallback callback) {
        this.availableServices = availableServices;
        this.unavailableServices = unavailableServices;
        this.callback = callback;

        // Either list may be null.
        if (availableServices != null) {
            availableCount = availableServices.size();
        }
        if (unavailableServices != null) {
            unavailableCount = unavailableServices.size();
        }
    }

    @Override
    public int getCount() {
        // Example: 3 available and 2 unavailable give 6 rows, positions 0-2 available, 3 the
        // divider, 4-5 unavailable; with none unavailable there is no divider.
        return unavailableCount > 0 ? (availableCount + unavailableCount + 1) : availableCount;
    }

    @Override
    public Object getItem(int position) {
        // Always null; rows are built from the lists directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates one service row, stores itself in the row's tag for recycling and looks up the
     * child views once.
     */
    class ServiceViewHolder {
        private TextView nameView;
        private TextView oneWordView;
        private TextView priceView;
        private TextView taocanView;
        private TextView timeView;
        private TextView addView;
        private CircleImageView thumb;
        View itemView;

        public ServiceViewHolder(ViewGroup parent, int itemResId) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(itemResId, parent, false);
            itemView.setTag(this);
            thumb = (CircleImageView) itemView
                    .findViewById(R.id.services_index_pick_tab_item_thumb);
            nameView = (TextView) itemView.findViewById(R.id.services_index_pick_tab_item_name);
            oneWordView = (TextView) itemView
                    .findViewById(R.id.services_index_pick_tab_item_oneword);
            priceView = (TextView) itemView.findViewById(R.id.services_index_pick_tab_item_price);
            taocanView = (TextView) itemView.findViewById(R.id.services_index_pick_tab_item_taocan);
            timeView = (TextView) itemView.findViewById(R.id.services_index_pick_tab_item_time);
            addView = (TextView) itemView.findViewById(R.id.services_index_pick_tab_item_add);
        }

        // The adapter this holder belongs to, for the listeners.
        ServiceAdapter getAdapter() {
            return ServiceAdapter.this;
        }

        public View bind(final Service service, boolean available) {
            // Both optional markers are hidden first so a recycled row never keeps the taocan or
            // add view from an earlier service.
            taocanView.setVisibility(View.GONE);
            addView.setVisibility(View.GONE);

            if (service != null) {
                // The row click opens the service page; available picks the footer text shown
                // there.
                itemView.setOnClickListener(new ServiceAddClickListener(this, service, available));
                ImageLoader.load(itemView.getContext(), service.getCircleThumbUrl()).into(thumb);
                nameView.setText(service.getName());
                oneWordView.setText(service.getOneWord());
                // getLevel() is read without a null check, so every service needs a level.
                priceView.setText(CommonHelper.formatPrice(service.getLevel().getPrice()));
                timeView.setText(String.format(
                        itemView.getResources().getString(R.string.services_index_pick_tab_item_time),
                        service.getLevel().getPeriod()));
                if (service.isTaocanAvailable()) {
                    taocanView.setVisibility(View.VISIBLE);
                }
                // Only available services get the add button, which selects the service.
                if (available) {
                    addView.setVisibility(View.VISIBLE);
                    addView.setOnClickListener(new ServiceSelectClickListener(this, service));
                }
            }

            return itemView;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ServiceViewHolder holder;
        // The divider row is inflated anew each time and never taken from convertView.
        if (position == availableCount) {
            view = DisplayUtils.inflateDetached(
                    R.layout.services_index_pick__tab__item_unavailable, parent);
        } else {
            // A recycled view without a holder tag gets a new holder instead of a cast.
            if (convertView == null || convertView.getTag() == null) {
                holder = new ServiceViewHolder(parent, R.layout.services_index_pick__tab__item);
            } else {
                holder = (ServiceViewHolder) convertView.getTag();
            }
            if (position < availableCount) {
                Service service = availableServices.get(position);
                view = holder.bind(service, true);
            } else if (unavailableServices != null) {
                // Skips the divider: with 3 available, position 4 maps to unavailable index 0.
                Service service = unavailableServices.get(position - availableCount - 1);
                view = holder.bind(service, false);
            } else {
                view = convertView;
            }
        }

        return view;
    }

}
