/*
 * Renders the taocan list. Each taocans_item row caches its views in a TaocansViewHolder, and
 * getView fills it with the title, subtitle, background image, tag chips, a stock line and a strip
 * of service thumbnails. Tags and thumbnails are appended as new child views, so for each non-null
 * taocan both container layouts are emptied and the overlay and sold-out mark reset before
 * binding. The stock line has three cases (unlimited, sold out, remaining), and the thumbnail
 * strip holds at most maxThumbs views.
 */
package com.galriria.yimei.mei.activity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galriria.base.util.DisplayUtils;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.view.CircleImageView;
import com.galriria.yimei.mei.image.ImageLoader;
import com.galriria.yimei.mei.model.Taocan;

import java.util.List;

public class TaocansAdapter extends BaseAdapter {
    private List<Taocan> taocans;
    /**
     * Service count above which the strip shows three thumbnails plus a more icon instead of every
     * service.
     */
    private final int maxThumbs = 4;

    public TaocansAdapter(List<Taocan> taocans) {
        this.taocans = taocans;
    }

    @Override
    public int getCount() {
        return taocans == null ? 0 : taocans.size();
    }

    @Override
    public Object getItem(int position) {
        return taocans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TaocansViewHolder viewHolder;
        // A view lacking a holder tag is inflated afresh rather than cast.
        if (convertView == null || convertView.getTag() == null) {
            convertView = DisplayUtils.inflateDetached(R.layout.taocans_item, parent);
            viewHolder = new TaocansViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TaocansViewHolder) convertView.getTag();
        }

        Taocan taocan = taocans.get(position);
        if(taocan != null){
            // Without clearing, a recycled row would keep the previous taocan's tag chips and
            // service thumbnails and add the new ones after them.
            viewHolder.tagsLayout.removeAllViews();
            viewHolder.servicesLayout.removeAllViews();

            // These are the defaults for an item that is not sold out; the sold-out branch below
            // overrides both.
            viewHolder.mbImage.setBackgroundColor(parent.getResources().getColor(R.color.bg_overlay));
            viewHolder.sellOutImage.setVisibility(View.GONE);
            viewHolder.titleText.setText(taocan.getTitle());
            viewHolder.subTitleText.setText(taocan.getSubtitle());
            ImageLoader.load(parent.getContext(), taocan.getThumbUrl())
                    .placeholder(R.drawable.taocans_item_bg_normal)
                    .into(viewHolder.background);

            // One taocans_show__tag view is inflated into tagsLayout per tag string; a null or
            // empty list adds none.
            List<String> tagContents = taocan.getTagContents();
            if(tagContents != null && tagContents.size() > 0){
                for (String tagContent : tagContents) {
                    TextView tagButton = (TextView) DisplayUtils.inflateAndAdd(R.layout.taocans_show__tag, viewHolder.tagsLayout);
                    tagButton.setText(tagContent);
                }
            }

            // An unlimited taocan shows its sold count. A limited one with numLeft below 1, such
            // as 0, shows the disabled overlay, sold-out image and sold-out text. Otherwise the
            // remaining count, for example 5, is put into taocans_index_item_number.
            if(!taocan.isLimited()){
                viewHolder.numberText.setText(String.format(parent.getResources().getString(R.string.taocans_index_item_number_no_limited), taocan.getNumSold()));
            } else if(taocan.getNumLeft() < 1){
                viewHolder.mbImage.setBackgroundColor(parent.getResources().getColor(R.color.bg_overlay_disabled));
                viewHolder.sellOutImage.setVisibility(View.VISIBLE);
                viewHolder.numberText.setText(parent.getResources().getString(R.string.taocans_index_item_sell_out));
            } else {
                viewHolder.numberText.setText(String.format(parent.getResources().getString(R.string.taocans_index_item_number),
                        taocan.getNumLeft()));
            }

            List<Taocan.ServiceWrapper> serviceWrappers = taocan.getServices();
            if(serviceWrappers != null) {
                int serviceWrappersCount = serviceWrappers.size();
                // No services means no thumbnails; the layout was already cleared above, so
                // returning here is enough.
                if (serviceWrappersCount <= 0) return convertView;

                // With 6 services, indices 0 to 2 get service thumbnails, index 3 gets the more
                // icon and 4 and 5 are skipped, giving four views; with exactly 4 services all
                // four get real thumbnails.
                for (int i = 0; i < serviceWrappersCount; i++) {
                    //超过4个时只显示前3个，第4个位置显示更多图标
                    if (serviceWrappersCount > this.maxThumbs && i >= 3) {
                        if (i == 3) {
                            CircleImageView serviceThumbView = (CircleImageView) DisplayUtils.inflateAndAdd(R.layout.taocans__item_service_thumb, viewHolder.servicesLayout);
                            serviceThumbView.setImageResource(R.drawable.taocans_item_services_more);
                        }

                        continue;
                    }
                    // The thumbnail view is added even when the wrapper or its service is null, so
                    // the slot still appears with the layout's default image.
                    CircleImageView serviceThumbView = (CircleImageView) DisplayUtils.inflateAndAdd(R.layout.taocans__item_service_thumb, viewHolder.servicesLayout);

                    if (serviceWrappers.get(i) != null && serviceWrappers.get(i).getService() != null) {
                        ImageLoader.load(parent.getContext(), serviceWrappers.get(i).getService().getThumbUrl())
                                .placeholder(R.drawable.taocans_item_service_normal)
                                .into(serviceThumbView);
                    }
                }
            }
        }
        return convertView;
    }

    /**
     * Looks up the row's child views once at inflation.
     */
    class TaocansViewHolder {
        ImageView background;
        ImageView mbImage;
        ImageView sellOutImage;

        TextView titleText;
        TextView numberText;
        TextView subTitleText;

        LinearLayout tagsLayout;
        LinearLayout servicesLayout;

        public TaocansViewHolder(View convertView) {
            background = (ImageView) convertView.findViewById(R.id.taocans_item_bg);
            mbImage = (ImageView) convertView.findViewById(R.id.taocans_item_mb);
            sellOutImage = (ImageView) convertView.findViewById(R.id.taocans_item_sell);

            titleText = (TextView) convertView.findViewById(R.id.taocans_item_title);
            numberText = (TextView) convertView.findViewById(R.id.taocans_item_number);
            subTitleText = (TextView) convertView.findViewById(R.id.taocans_item_sub_title);

            tagsLayout = (LinearLayout) convertView.findViewById(R.id.taocans_item_tags);
            servicesLayout = (LinearLayout) convertView.findViewById(R.id.taocans_item_services);
        }
    }
}
