package com.galriria.yimei.mei.controller.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.base.util.DisplayUtils;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.view.CircleImageView;
import com.galriria.yimei.mei.controller.Taocans;
import com.galriria.yimei.mei.image.ImageLoader;
import com.galriria.yimei.mei.model.Service;
import com.galriria.yimei.mei.model.Taocan;

import java.util.List;

/**
 * The user's own taocans: thumb, title, expiry, state and the use count of each service. A tap
 * opens the taocan's detail on the same navigator.
 */
public class TaocanListAdapter extends HolderListAdapter<Taocan> {

    final Taocans.IndexUser indexUser;

    public TaocanListAdapter(List<Taocan> taocans, Taocans.IndexUser indexUser) {
        super(taocans);
        this.indexUser = indexUser;
    }

    @Override
    ViewHolder createHolder(ViewGroup parent) {
        return new TaocanViewHolder(parent, R.layout.taocans_index_user__item);
    }

    private class TaocanViewHolder extends ViewHolder {

        private ImageView thumb;
        private TextView titleView;
        private TextView expirationView;
        private TextView statusView;
        private LinearLayout servicesLayout;

        public TaocanViewHolder(ViewGroup parent, int itemResId) {
            super(parent, itemResId);
        }

        @Override
        protected void initViews() {
            thumb = findView(R.id.taocans_index_user_item_thumb);
            titleView = findView(R.id.taocans_index_user_item_title);
            expirationView = findView(R.id.taocans_index_user_item_expiration);
            statusView = findView(R.id.taocans_index_user_item_status);
            servicesLayout = findView(R.id.taocans_index_user_item_services);
        }

        @Override
        public View bindView(int index) {
            Taocan taocan = items.get(index);
            // A recycled row still holds the previous taocan's services.
            servicesLayout.removeAllViews();
            if (taocan != null) {
                ImageLoader.load(itemView.getContext(), taocan.getThumbUrl())
                        .placeholder(R.drawable.taocans_index_user_taocan_thumb_default)
                        .into(thumb);
                titleView.setText(taocan.getTitle());
                expirationView.setText(itemView.getResources().getString(
                        R.string.taocans_index_user_item_expiration, taocan.getExpiration()));
                bindStatus(taocan.getStatus());

                List<Taocan.ServiceWrapper> wrappers = taocan.getServices();
                if (wrappers != null) {
                    for (Taocan.ServiceWrapper wrapper : wrappers) {
                        bindService(wrapper);
                    }
                }
                itemView.setOnClickListener(new TaocanClickListener(taocan));
            }
            return itemView;
        }

        /**
         * A valid taocan shows no state; the others are marked used up, expired or off.
         */
        private void bindStatus(int status) {
            int textResId;
            switch (status) {
                case Taocan.STATUS.used:
                    textResId = R.string.taocans_index_user_item_used;
                    break;
                case Taocan.STATUS.expired:
                    textResId = R.string.taocans_index_user_item_expired;
                    break;
                case Taocan.STATUS.off:
                    textResId = R.string.taocans_index_user_item_off;
                    break;
                default:
                    textResId = 0;
            }
            if (textResId == 0) {
                statusView.setVisibility(View.GONE);
            } else {
                statusView.setVisibility(View.VISIBLE);
                statusView.setText(textResId);
            }
        }

        /**
         * One line per service: thumb, name and times left out of all.
         */
        private void bindService(Taocan.ServiceWrapper wrapper) {
            if (wrapper == null) return;
            View view = DisplayUtils.inflateAndAdd(R.layout.taocans_index_user__item_service, servicesLayout);
            Service service = wrapper.getService();
            if (service != null) {
                ImageLoader.load(itemView.getContext(), service.getThumbUrl())
                        .placeholder(R.drawable.taocans_index_user_service_thumb_default)
                        .into((CircleImageView) view.findViewById(R.id.taocans_index_user_item_service_thumb));
                ((TextView) view.findViewById(R.id.taocans_index_user_item_service_name)).setText(service.getName());
            }
            ((TextView) view.findViewById(R.id.taocans_index_user_item_service_number)).setText(
                    itemView.getResources().getString(R.string.taocans_index_user_item_service_number,
                            wrapper.getNumAll() - wrapper.getNumDone(), wrapper.getNumAll()));
        }
    }

    private class TaocanClickListener implements View.OnClickListener {
        private final Taocan taocan;

        TaocanClickListener(Taocan taocan) {
            this.taocan = taocan;
        }

        @Override
        public void onClick(View v) {
            NBSEventTrace.onClickEvent(v);
            indexUser.getNavigator().push(new Taocans.Show().setRemoteId(taocan.getRemoteId()));
        }
    }

}
