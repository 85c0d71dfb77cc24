/*
 * Renders the services catalogue list. Each services_item row gets a ServicesViewHolder that
 * caches its child views, and getView fills it from the Service at that position. A row shows the
 * circle thumbnail, name, price, and one-line description with an inside or recommend icon. It
 * also shows the first body-part image, the base level's duration, the struck-through salon price
 * and optional operation text. Whenever a non-null service is bound, each optional element is
 * explicitly shown or hidden, so recycled rows do not carry over the previous service's state.
 */
package com.galriria.yimei.mei.activity.adapter;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galriria.base.StringUtils;
import com.galriria.base.util.DisplayUtils;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.helper.CommonHelper;
import com.galriria.yimei.mei.image.ImageLoader;
import com.galriria.yimei.mei.model.Service;
import com.galriria.yimei.mei.model.active.ModelList;

import java.util.List;

/**
 * Holds the list passed in by reference; it is read on each getCount and getView call.
 */
public class ServicesAdapter extends BaseAdapter {
    private List<Service> services;

    public ServicesAdapter(List<Service> services) {
        this.services = services;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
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
        ServicesViewHolder viewHolder;
        // A recycled view without a holder tag is replaced by a fresh inflation, because the else
        // branch casts the tag to ServicesViewHolder.
        if (convertView == null || convertView.getTag() == null) {
            convertView = DisplayUtils.inflateDetached(R.layout.services_item, parent);
            viewHolder = new ServicesViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ServicesViewHolder) convertView.getTag();
        }

        Service service = services.get(position);
        // Only a non-null entry is bound; for a null entry the row is returned unchanged.
        if (service != null) {
            ImageLoader.load(parent.getContext(), service.getCircleThumbUrl())
                    .placeholder(R.drawable.services_item_mb_normal).into(viewHolder.background);
            viewHolder.nameText.setText(service.getName());
            viewHolder.priceText.setText(String.format(parent.getResources().getString(R.string.servcies_item_price_sign),
                    CommonHelper.formatMoneyCode(service.displayPrice())));
            viewHolder.descText.setText(service.getOneWord());

            // The beta check comes first, so a service with beta 1 that is also recommended shows
            // the inside icon, not the recommend icon.
            if (service.getBeta() == 1) {
                viewHolder.descText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.services_item_inside, 0, 0, 0);
            } else if (service.isRecommended()) {
                viewHolder.descText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.services_item_recommend, 0, 0, 0);
            } else {
                viewHolder.descText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            ModelList<Service.Part> parts = service.getParts();
            // Only parts.get(0) is used. INVISIBLE rather than GONE keeps the body-part image's
            // space, so rows with and without it keep the same layout.
            if (parts != null && parts.size() > 0) {
                //只显示第一个身体部位图片
                Service.Part part = parts.get(0);
                if (StringUtils.isNotBlank(part.getImgUrl())) {
                    viewHolder.bodyPartImage.setVisibility(View.VISIBLE);
                    ImageLoader.load(parent.getContext(), part.getImgUrl()).placeholder(R.drawable.services_item_mb_normal).into(viewHolder.bodyPartImage);
                } else {
                    viewHolder.bodyPartImage.setVisibility(View.INVISIBLE);
                }
            } else {
                viewHolder.bodyPartImage.setVisibility(View.INVISIBLE);
            }

            // The time is only shown when the base level's period is positive.
            if (service.getBaseLevel().getPeriod() > 0) {
                // With a period of 30, for example, 30 is put into service_step_time; a period of
                // 0 or less leaves the text empty.
                viewHolder.timeText.setText(String.format(parent.getResources().getString(R.string.service_step_time), service.getBaseLevel().getPeriod()));
            } else {
                viewHolder.timeText.setText("");
            }

            // A positive salon price is shown as the crossed-out original price next to its label;
            // otherwise both views are hidden but keep their space.
            if (service.getBaseLevel().getSalonPrice() > 0) {
                viewHolder.yuanxianPrice.setText(CommonHelper.formatMoneyCode(service.getBaseLevel().getSalonPrice()));
                // Strike-through is added to the paint's existing flags.
                viewHolder.yuanxianPrice.setPaintFlags(viewHolder.yuanxianPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                viewHolder.yuanxianPriceLabel.setVisibility(View.VISIBLE);
                viewHolder.yuanxianPrice.setVisibility(View.VISIBLE);

            } else {
                viewHolder.yuanxianPriceLabel.setVisibility(View.INVISIBLE);
                viewHolder.yuanxianPrice.setVisibility(View.INVISIBLE);
            }

            if (StringUtils.isNotBlank(service.getOpContent())) {
                viewHolder.operateText.setText(service.getOpContent());
                viewHolder.operateText.setVisibility(View.VISIBLE);
            } else {
                // GONE, unlike the INVISIBLE used above, removes the operation text from the
                // layout when there is none.
                viewHolder.operateText.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Looks up each child view once when the row is inflated, so getView only sets data.
     */
    class ServicesViewHolder {
        ImageView background;
        ImageView bodyPartImage;

        TextView nameText;
        TextView timeText;
        TextView descText;
        TextView priceText;
        TextView yuanxianPriceLabel;
        TextView yuanxianPrice;
        TextView operateText;

        public ServicesViewHolder(View convertView) {
            background = (ImageView) convertView.findViewById(R.id.services_item_bg);
            nameText = (TextView) convertView.findViewById(R.id.services_item_name);
            timeText = (TextView) convertView.findViewById(R.id.services_item_time);
            bodyPartImage = (ImageView) convertView.findViewById(R.id.services_item_body_part);
            descText = (TextView) convertView.findViewById(R.id.services_item_desc);
            priceText = (TextView) convertView.findViewById(R.id.services_item_price);
            yuanxianPriceLabel = (TextView) convertView.findViewById(R.id.services_item_yuanxian_price_text);
            yuanxianPrice = (TextView) convertView.findViewById(R.id.services_item_yuanxian_price);
            operateText = (TextView) convertView.findViewById(R.id.services_item_operate);
        }
    }
}
