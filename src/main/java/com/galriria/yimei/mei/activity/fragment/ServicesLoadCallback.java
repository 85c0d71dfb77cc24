/*
 * Adds a loaded page of services to ServicesFragment, creating the list on first use and running
 * updateCascade on each new item. On failure it sets a retry as the loader's reload action. Both
 * paths end with stopRefresh.
 */
package com.galriria.yimei.mei.activity.fragment;

import android.widget.TextView;

import com.galriria.base.util.DisplayUtils;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.adapter.ServicesAdapter;
import com.galriria.yimei.mei.model.Service;
import com.galriria.yimei.mei.model.callback.BiDataCallback;
import com.galriria.yimei.mei.model.callback.ResultCallback;
import com.galriria.yimei.mei.model.network.ApiStatus;

import java.util.ArrayList;
import java.util.List;

class ServicesLoadCallback extends BiDataCallback<List<Service>, Integer> {
    final ServicesFragment fragment;

    ServicesLoadCallback(ServicesFragment servicesFragment, ResultCallback resultCallback) {
        super(resultCallback);
        this.fragment = servicesFragment;
    }

    @Override
    public void accept(List<Service> list, Integer num) {
        fragment.loader.hide();
        fragment.page = num;
        if (fragment.services == null) {
            fragment.services = new ArrayList<>();
        }
        // list is used without a null check, so the result must supply a list, even an empty one.
        fragment.services.addAll(list);
        for (Service service : list) {
            service.updateCascade();
        }
        // A new adapter is built when none exists or the combined list holds no more than this
        // page, as on a first load. For example, 20 items after a 20-item page builds a fresh
        // adapter, while 40 items after a second page only notify the existing one.
        if (fragment.adapter == null || fragment.services.size() <= list.size()) {
            fragment.adapter = new ServicesAdapter(fragment.services);
            fragment.listView.setAdapter(fragment.adapter);
        } else {
            fragment.adapter.notifyDataSetChanged();
        }
        // -1 marks the last page
        if (fragment.page == -1) {
            ((TextView) DisplayUtils.inflateFooter(R.layout._list_text_footer, fragment.listView)).setText(R.string.services_footer);
            fragment.adapter.notifyDataSetChanged();
            fragment.servicesList.setScrollLoadEnabled(false);
        }
        fragment.stopRefresh();
    }

    @Override
    public void accept(ApiStatus apiStatus) {
        super.accept(apiStatus);
        after();
    }

    @Override
    protected void after() {
        fragment.loader.setOnReloadListener(new ServicesRetryCallback(this));
        fragment.stopRefresh();
    }
}
