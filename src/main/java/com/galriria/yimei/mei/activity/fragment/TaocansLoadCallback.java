/*
 * Adds a loaded page of taocans to TaocansFragment and builds or refreshes its adapter. On the
 * last page it adds a footer and stops scroll loading. A failure sets a retry as the loader's
 * reload action, and both paths end with stopRefresh.
 */
package com.galriria.yimei.mei.activity.fragment;

import android.widget.TextView;

import com.galriria.base.util.DisplayUtils;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.adapter.TaocansAdapter;
import com.galriria.yimei.mei.model.Taocan;
import com.galriria.yimei.mei.model.callback.BiDataCallback;
import com.galriria.yimei.mei.model.callback.ResultCallback;
import com.galriria.yimei.mei.model.network.ApiStatus;

import java.util.ArrayList;
import java.util.List;

class TaocansLoadCallback extends BiDataCallback<List<Taocan>, Integer> {
    final TaocansFragment fragment;

    TaocansLoadCallback(TaocansFragment taocansFragment, ResultCallback resultCallback) {
        super(resultCallback);
        this.fragment = taocansFragment;
    }

    @Override
    public void accept(List<Taocan> list, Integer num) {
        fragment.loader.hide();
        // a next page of 0 is treated like -1, the last page
        fragment.page = num.intValue() == 0 ? -1 : num.intValue();
        // A null list adds nothing, yet the adapter and footer steps below still run.
        if (list != null) {
            if (fragment.taocans == null) {
                fragment.taocans = new ArrayList<>();
            }
            fragment.taocans.addAll(list);
            for (Taocan taocan : list) {
                taocan.update();
            }
        }
        // A fresh adapter is made when none exists or this page makes up the whole list, as on a
        // first load. After a null list, an existing adapter is only notified.
        if (fragment.adapter == null || (list != null && fragment.taocans.size() <= list.size())) {
            fragment.adapter = new TaocansAdapter(fragment.taocans);
            fragment.listView.setAdapter(fragment.adapter);
        } else {
            fragment.adapter.notifyDataSetChanged();
        }
        // The footer is added only while the list has at most one footer view. With one existing
        // footer, for example, the first last-page reply adds the text footer and later ones add
        // none.
        if (fragment.page == -1 && fragment.listView.getFooterViewsCount() <= 1) {
            ((TextView) DisplayUtils.inflateFooter(R.layout._list_text_footer, fragment.listView)).setText(R.string.services_footer);
            fragment.adapter.notifyDataSetChanged();
            fragment.taocanList.setScrollLoadEnabled(false);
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
        fragment.loader.setOnReloadListener(new TaocansRetryCallback(this));
        fragment.stopRefresh();
    }
}
