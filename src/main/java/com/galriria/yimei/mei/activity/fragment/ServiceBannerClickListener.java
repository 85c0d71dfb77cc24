/*
 * Records a banner click, then opens the advert's landing URL with Browser.open, passing the
 * advert's name as the title and its thumbnail URL.
 */
package com.galriria.yimei.mei.activity.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.yimei.mei.controller.Browser;
import com.galriria.yimei.mei.model.Advert;

class ServiceBannerClickListener implements View.OnClickListener {
    final ServicesFragment fragment;
    /**
     * The advert is fixed at construction, so each banner view needs its own listener.
     */
    private final Advert advert;

    ServiceBannerClickListener(ServicesFragment servicesFragment, Advert advert) {
        this.fragment = servicesFragment;
        this.advert = advert;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        com.umeng.analytics.c.b(fragment.getActivity(), "bannerClick");
        Browser.open(fragment.getActivity(), this.advert.getLandingUrl(), Browser.options().title(this.advert.getName()).thumbUrl(this.advert.getThumbUrl()));
    }
}
