/*
 * Opens a product's URL in the in-app browser with sharing, using the current service name as the
 * share title and the product image as the share image.
 */
package com.galriria.yimei.mei.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.yimei.mei.controller.Browser;
import com.galriria.yimei.mei.model.Product;

class ServiceProductClickListener implements View.OnClickListener {

    final ServiceActivity activity;
    private final Product product;

    ServiceProductClickListener(final ServiceActivity activity, final Product product) {
        this.activity = activity;
        this.product = product;
    }

    @Override
    public void onClick(final View view) {
        NBSEventTrace.onClickEvent(view);
        // activity.service is read at click time, so the title follows whichever service is loaded
        // then.
        Browser.openWithShare(activity.getActivity(), product.url(), Browser.newShareData().
                setTitle(activity.service.getName()).setImage(product.getImageUrl()));
    }
}
