/*
 * Bridges pull gestures on a ListView to MainBeauticiansFragment. Pulling down resets paging and
 * then loads. Pulling up loads again with whatever paging state the fragment already holds.
 */
package com.galriria.yimei.mei.activity.fragment;

import android.widget.ListView;

import com.galriria.yimei.mei.activity.puller.PullToRefreshBase;

class BeauticiansRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MainBeauticiansFragment fragment;

    BeauticiansRefreshListener(MainBeauticiansFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Paging is reset before loadData, so the reload starts from the reset state.
        this.fragment.resetPaging();
        this.fragment.loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.fragment.loadData();
    }
}
