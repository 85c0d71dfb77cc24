/*
 * Drives paging of the services list by pulling up. It stops asking for more once fragment.page is
 * -1, the value the load callback stores for the last page.
 */
package com.galriria.yimei.mei.activity.fragment;

import com.galriria.yimei.mei.activity.puller.PullToRefreshBase;
import com.galriria.yimei.mei.activity.view.ParentInterceptListView;

/**
 * Only onPullUpToRefresh requests more services; onPullDownToRefresh is left empty.
 */
class ServicesPullListener implements PullToRefreshBase.OnRefreshListener<ParentInterceptListView> {
    final ServicesFragment fragment;

    ServicesPullListener(ServicesFragment servicesFragment) {
        this.fragment = servicesFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ParentInterceptListView> pullToRefreshBase) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ParentInterceptListView> pullToRefreshBase) {
        // Without this guard, a pull at the end of the list would request again past the last
        // page.
        if (fragment.page != -1) {
            fragment.loadServices();
        }
    }
}
