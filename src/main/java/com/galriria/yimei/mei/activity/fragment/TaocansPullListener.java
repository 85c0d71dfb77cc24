/*
 * Drives paging of the taocans list by pulling up. Once fragment.page is -1, which
 * TaocansLoadCallback also stores for a next page of 0, further pulls request nothing.
 */
package com.galriria.yimei.mei.activity.fragment;

import com.galriria.yimei.mei.activity.puller.PullToRefreshBase;
import com.galriria.yimei.mei.activity.view.ParentInterceptListView;

/**
 * Only onPullUpToRefresh requests more taocans; onPullDownToRefresh is left empty.
 */
class TaocansPullListener implements PullToRefreshBase.OnRefreshListener<ParentInterceptListView> {
    final TaocansFragment fragment;

    TaocansPullListener(TaocansFragment taocansFragment) {
        this.fragment = taocansFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ParentInterceptListView> pullToRefreshBase) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ParentInterceptListView> pullToRefreshBase) {
        // Without this guard, a pull at the end of the list would request again past the last
        // page.
        if (fragment.page != -1) {
            fragment.loadTaocans();
        }
    }
}
