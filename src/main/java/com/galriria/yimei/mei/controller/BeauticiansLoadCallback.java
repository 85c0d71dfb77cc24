/*
 * Receives one page of beauticians from the paged load on BeauticiansIndexPickB. It stores the
 * returned page number on the host, adds the results to the host's shared list, and refreshes the
 * adapter and the pull-to-refresh list. A failed load goes through the inherited status handling
 * and then after(). after() installs a reload listener that restarts loading and ends both refresh
 * spinners.
 */
package com.galriria.yimei.mei.controller;

import android.widget.TextView;

import com.galriria.base.CollectionUtils;
import com.galriria.base.util.DisplayUtils;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.helper.BeauticiansHelper;
import com.galriria.yimei.mei.model.Beautician;
import com.galriria.yimei.mei.model.network.ApiStatus;
import com.galriria.yimei.mei.model.callback.BiDataCallback;
import com.galriria.yimei.mei.model.callback.ResultCallback;

import java.util.List;

class BeauticiansLoadCallback extends BiDataCallback<List<Beautician>, Integer> {

    final BeauticiansIndexPickB beauticiansPick;

    BeauticiansLoadCallback(BeauticiansIndexPickB index, ResultCallback fallback) {
        super(fallback);
        this.beauticiansPick = index;
    }

    @Override
    public void accept(List<Beautician> data, Integer page) {
        // The page from the response is stored first, so the end-of-list check below reads the new
        // value.
        this.beauticiansPick.page = page;
        this.beauticiansPick.clearIfLoading();
        if (CollectionUtils.isNotEmpty(data)) {
            for (Beautician beautician : data) {
                // Each received item updates its cascaded data before tips are attached and the
                // adapter is notified.
                beautician.updateCascade();
            }
            BeauticiansHelper.BeauticianTip.attachTips(this.beauticiansPick.beauticians, data);
        }
        this.beauticiansPick.adapter.notifyDataSetChanged();
        // On the last page (-1), with no footer yet, the end text is added and pull-up loading
        // is switched off.
        if (-1 == this.beauticiansPick.page && this.beauticiansPick.listView.getFooterViewsCount() < 1) {
            this.beauticiansPick.emptyView = (TextView)DisplayUtils.inflateFooter(
              R.layout._list_text_footer, this.beauticiansPick.listView);
            this.beauticiansPick.emptyView.setText(R.string.more_beauticians);
            this.beauticiansPick.pullList.setPullLoadEnabled(false);
            this.beauticiansPick.pullList.setHasMoreData(false);
        }
        // Both completion calls run whichever gesture started the load, so neither spinner is left
        // showing.
        this.beauticiansPick.pullList.onPullUpRefreshComplete();
        this.beauticiansPick.pullList.onPullDownRefreshComplete();
    }

    @Override
    public void accept(ApiStatus status) {
        super.accept(status);
        after();
    }

    @Override
    protected void after() {
        // Each failure installs a fresh retry listener bound to this callback, so tapping reload
        // calls loadBeauticians again.
        this.beauticiansPick.loadingView.setOnReloadListener(new BeauticiansRetryListener(this));
        this.beauticiansPick.pullList.onPullUpRefreshComplete();
        this.beauticiansPick.pullList.onPullDownRefreshComplete();
    }
}
