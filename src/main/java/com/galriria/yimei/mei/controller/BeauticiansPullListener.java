/*
 * Connects pull gestures on the beauticians list to paged loading. Pulling down restarts from the
 * first page and drops the end-of-list footer; pulling up requests the next page.
 */
package com.galriria.yimei.mei.controller;

import android.widget.ListView;

import com.galriria.yimei.mei.activity.puller.PullToRefreshBase;

class BeauticiansPullListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final BeauticiansIndexPickB beauticiansPick;

    BeauticiansPullListener(BeauticiansIndexPickB beautiansPick) {
        this.beauticiansPick = beautiansPick;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Paging is reset and the footer removed before loading, so BeauticiansLoadCallback can
        // add the footer again when it reaches the last page.
        this.beauticiansPick.resetPaging();
        if (this.beauticiansPick.listView.getFooterViewsCount() > 0 && null != this.beauticiansPick.emptyView) {
            this.beauticiansPick.listView.removeFooterView(this.beauticiansPick.emptyView);
            this.beauticiansPick.emptyView = null;
        }
        this.beauticiansPick.loadBeauticians();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.beauticiansPick.loadBeauticians();
    }
}
