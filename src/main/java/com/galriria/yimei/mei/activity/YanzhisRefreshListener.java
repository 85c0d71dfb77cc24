/*
 * Pull-down resets paging and then reloads; pull-up calls loadData with the paging state left
 * unchanged. Both paths load through activity.loadData.
 */
package com.galriria.yimei.mei.activity;

import android.widget.ListView;

import com.galriria.yimei.mei.activity.puller.PullToRefreshBase;

class YanzhisRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final YanzhisActivity activity;

    YanzhisRefreshListener(final YanzhisActivity activity) { this.activity = activity; }

    @Override public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
        activity.resetPaging();
        activity.loadData();
    }

    @Override public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) { activity.loadData(); }
}
