/*
 * Lists the services of one part as a page of the services pager, loading from RemoteService by
 * page and part id. Scroll-to-end loading goes through ServicesPullListener. The first resume with
 * no services list starts the load and may add a remembered advert as a list header, which
 * removeAdvert lets the parent drop again. With the no-argument constructor, part is null and
 * loadServices does nothing.
 */
package com.galriria.yimei.mei.activity.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galriria.base.util.DisplayUtils;
import com.galriria.base.util.LoadingOverlay;
import com.galriria.base.util.Preferences;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.adapter.ServicesAdapter;
import com.galriria.yimei.mei.activity.puller.PullToRefreshServicesListView;
import com.galriria.yimei.mei.activity.view.ParentInterceptListView;
import com.galriria.yimei.mei.image.ImageLoader;
import com.galriria.yimei.mei.model.Advert;
import com.galriria.yimei.mei.model.Service;
import com.galriria.yimei.mei.model.remote.RemoteService;

import java.util.List;

@SuppressLint("ValidFragment")
public class ServicesFragment extends BaseFragment {

    private Service.Part part;
    /**
     * Page sent with each RemoteService.index request; this class never changes it.
     */
    int page;
    LoadingOverlay loader;
    PullToRefreshServicesListView servicesList;
    ParentInterceptListView listView;
    /**
     * Stays null until filled outside this class; while it is null, every onResume starts a load.
     */
    List<Service> services;
    ServicesAdapter adapter;
    private View advertView;

    public ServicesFragment() {
        super(R.layout.services_fragment);
    }

    public ServicesFragment(Service.Part part) {
        super(R.layout.services_fragment);
        this.part = part;
    }

    @Override
    public void initViews() {
        servicesList = (PullToRefreshServicesListView) findView(R.id.services_list);
        listView = servicesList.getRefreshableView();
        // setupPullRefresh, called last in initViews, sets the final gesture flags.
        servicesList.setPullLoadEnabled(true);
        listView.setOnItemClickListener(new ServicesItemClickListener(this));
        setupPullRefresh();
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The load and the advert header happen only while services is null; later resumes leave
        // the list alone.
        if (services == null) {
            loadServices();
            showAdvert();
        }
    }

    // adds the remembered advert as list header unless the user already closed it
    private void showAdvert() {
        if (listView != null) {
            Advert advert = Advert.remembered(Advert.class);
            // The header count check stops a second advert header from being added on repeated
            // calls.
            if (advert != null &&
                    !advert.getRemoteId().equals(Preferences.getString("advertId", new String[0])) &&
                    listView.getHeaderViewsCount() < 1) {
                advertView = DisplayUtils.inflateHeader(R.layout.services_item_advert, listView);
                ImageView image = (ImageView) advertView.findViewById(R.id.services_item_advert_image);
                ImageView closeButton = (ImageView) advertView.findViewById(R.id.services_item_advert_close);
                ImageLoader.load(this, advert.getThumbUrl()).centerCrop().into(image);
                // The adapter is told of the change so the list lays out again with the new
                // header.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                image.setOnClickListener(new ServiceBannerClickListener(this, advert));
                closeButton.setOnClickListener(new ServiceAdvertClickListener(this, advert));
            }
        }
    }

    public void removeAdvert() {
        // Needs both a list and an inflated advert, and at least one header present.
        if (listView != null && advertView != null && listView.getHeaderViewsCount() > 0) {
            listView.removeHeaderView(advertView);
        }
    }

    @Override
    public boolean isLoaded() {
        // Always reports not loaded.
        return false;
    }

    final void loadServices() {
        if (this.part != null) {
            // the overlay is only shown when it is first created
            this.loader = this.loader == null ? LoadingOverlay.create(getActivity(), (ViewGroup) findView(R.id.services_fragment)).show() : this.loader;
            // The part's remote id is passed as a long, and results go to ServicesLoadCallback
            // with this fragment.
            RemoteService.index(this.page, this.part.getRemoteIdAsLong(), new ServicesLoadCallback(this, this.resultCallback));
        }
    }

    private void setupPullRefresh() {
        this.servicesList.setPullLoadEnabled(false);
        this.servicesList.setScrollLoadEnabled(true);
        this.servicesList.setPullRefreshEnabled(false);
        this.servicesList.setOnRefreshListener(new ServicesPullListener(this));
    }

    final void stopRefresh() {
        this.servicesList.reset();
        this.servicesList.onRefreshComplete();
    }

}
