/*
 * Pages through a list of taocans. instantiateItem inflates a service__taocan_repeat view for the
 * position, fills its title, subtitle and circular thumbnail, and attaches a TaocanClickListener
 * for that taocan. It then returns the view itself as the page key. isViewFromObject compares by
 * identity and destroyItem removes that same view, so both depend on instantiateItem returning the
 * page view.
 */
package com.galriria.yimei.mei.activity.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galriria.base.util.DisplayUtils;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.view.CircleImageView;
import com.galriria.yimei.mei.image.ImageLoader;
import com.galriria.yimei.mei.model.Taocan;

import java.util.List;

public class TaocanPagerAdapter extends PagerAdapter {
    private List<Taocan> taocans;
    /**
     * Package-visible so TaocanClickListener can use it as the context for opening a taocan.
     */
    Activity activity;

    public TaocanPagerAdapter(List<Taocan> taocans, Activity activity) {
        super();
        this.taocans = taocans;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list gives no pages.
        return taocans == null ? 0 : taocans.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * The container is cast to ViewPager, and object is the view returned by instantiateItem.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Taocan taocan = taocans.get(position);

        // The container is passed to inflateAndAdd, and the view obtained here is the one
        // destroyItem later removes.
        View servicesTaocanRepeat = DisplayUtils.inflateAndAdd(R.layout.service__taocan_repeat, container);

        TextView titleView = (TextView) servicesTaocanRepeat.findViewById(R.id.service_taocan_repeat_title);
        TextView subTitleView = (TextView) servicesTaocanRepeat.findViewById(R.id.service_taocan_repeat_sub_title);
        CircleImageView thumbView = (CircleImageView) servicesTaocanRepeat.findViewById(R.id.service_taocan_repeat_thumb);
        // Each page gets its own listener bound to that page's taocan.
        servicesTaocanRepeat.setOnClickListener(new TaocanClickListener(this, taocan));

        titleView.setText(taocan.getTitle());
        subTitleView.setText(taocan.getSubtitle());
        ImageLoader.load(container.getContext(), taocan.getThumbUrl())
                .placeholder(R.drawable.taocans_index_user_service_thumb_default)
                .into(thumbView);

        return servicesTaocanRepeat;
    }
}
