/*
 * Lists packages (taocans) as a page of the services pager, fetching them from RemoteTaocan by
 * page. Scroll-to-end loading goes through TaocansPullListener. Each time the page becomes visible
 * it shows a loading overlay, clears the list, sets the page to 1 and requests that page.
 */
package com.galriria.yimei.mei.activity.fragment;

import android.view.ViewGroup;

import com.galriria.base.util.LoadingOverlay;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.adapter.TaocansAdapter;
import com.galriria.yimei.mei.activity.puller.PullToRefreshServicesListView;
import com.galriria.yimei.mei.activity.view.ParentInterceptListView;
import com.galriria.yimei.mei.model.Taocan;
import com.galriria.yimei.mei.model.remote.RemoteTaocan;

import java.util.List;

public class TaocansFragment extends BaseFragment {

    PullToRefreshServicesListView taocanList;
    ParentInterceptListView listView;
    LoadingOverlay loader;
    TaocansAdapter adapter;
    List<Taocan> taocans;
    /**
     * Page sent to RemoteTaocan.index; resetPaging sets it to 1.
     */
    int page;

    public TaocansFragment() {
        super(R.layout.taocans_fragment);
    }


    @Override
    public void initViews() {
        taocanList = (PullToRefreshServicesListView) findView(R.id.taocans_list);
        listView = taocanList.getRefreshableView();
        listView.setOnItemClickListener(new TaocansItemClickListener(this));
        setupPullRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // reload from the first page whenever the page becomes visible; a page made visible
        // before the pager has added it loads when its view is made (loadData)
        if (isVisibleToUser && getActivity() != null) {
            reload();
        }
    }

    @Override
    public void loadData() {
        if (getUserVisibleHint()) {
            reload();
        }
    }

    private void reload() {
        // The overlay is created once and reused, but unlike in ServicesFragment it is shown again
        // on every reload.
        this.loader = this.loader == null ? LoadingOverlay.create(getActivity(), (ViewGroup) findView(R.id.taocans_fragment)) : this.loader;
        this.loader.show();
        resetPaging();
        loadTaocans();
    }

    final void loadTaocans() {
        RemoteTaocan.index(this.page, new TaocansLoadCallback(this, resultCallback));
    }

    private void resetPaging() {
        // The list may still be null before the first result; otherwise it is cleared in place
        // rather than replaced.
        if (this.taocans != null) {
            this.taocans.clear();
        }
        this.page = 1;
    }

    private void setupPullRefresh() {
        this.taocanList.setPullLoadEnabled(false);
        this.taocanList.setScrollLoadEnabled(true);
        this.taocanList.setPullRefreshEnabled(false);
        this.taocanList.setOnRefreshListener(new TaocansPullListener(this));
    }

    final void stopRefresh() {
        this.taocanList.reset();
        this.taocanList.onRefreshComplete();
    }

    @Override
    public boolean isLoaded() {
        // Always reports not loaded.
        return false;
    }

}
