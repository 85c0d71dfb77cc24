package com.galriria.yimei.mei.controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.base.util.DisplayUtils;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.controller.adapter.ServiceAdapter;
import com.galriria.yimei.mei.model.Service;
import com.galriria.yimei.mei.model.remote.RemoteService;
import com.galriria.yimei.mei.remote.model.VMServicesIndexPick;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds a service to the cart of OrdersNew. One tab per body part lists the services that can be
 * added to the ones already chosen at this address, and those that cannot. Adding one goes back.
 */
public class ServicesIndexPick extends SuperFragment {
    private List<String> serviceIds;
    private String addressId;

    VMServicesIndexPick pickData;
    List<VMServicesIndexPick.VMServicesIndexPickTab> tabs;
    List<Service.Part> parts;

    private ViewGroup tabsContainer;
    private ListView listView;
    private final List<Tab> tabPages = new ArrayList<>();

    /**
     * The level ids already in the cart and the address id; returns this.
     */
    public ServicesIndexPick withFilters(List<String> serviceIds, String addressId) {
        this.serviceIds = serviceIds;
        this.addressId = addressId;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.services_index_pick;
    }

    @Override
    public int getContainerId() {
        return R.id.services_index_pick;
    }

    @Override
    public void initViews() {
        getTitleBar().setTitleText(R.string.title_services_index_pick);
        tabsContainer = (ViewGroup) findView(R.id.services_index_pick_tabs);
        listView = (ListView) findView(R.id.services_index_pick_services);
        refresh();
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void refresh() {
        loadingView.show();
        RemoteService.indexChoose(addressId, serviceIds, new ServicesIndexPickCallback(this, rootCallback));
    }

    /**
     * Rebuilds the tab row from tabs and parts, then shows the first tab.
     */
    final void render() {
        tabsContainer.removeAllViews();
        tabPages.clear();
        if (tabs == null) return;
        for (int i = 0; i < tabs.size(); i++) {
            TextView tabView = (TextView) DisplayUtils.inflateAndAdd(R.layout.services_index_pick__tab, tabsContainer);
            tabView.setText(parts.get(i).getName());
            Tab tab = new Tab(this, tabView, tabs.get(i));
            tabView.setOnClickListener(tab);
            tabPages.add(tab);
        }
        if (!tabPages.isEmpty()) {
            select(tabPages.get(0));
        }
    }

    final void select(Tab tab) {
        for (Tab page : tabPages) {
            page.tabView.setSelected(page == tab);
        }
        listView.setAdapter(tab.adapter);
    }

    /**
     * One body part: its tab view and the adapter of its services.
     */
    static class Tab implements View.OnClickListener {
        final ServicesIndexPick servicesPick;
        final TextView tabView;
        final ServiceAdapter adapter;

        Tab(ServicesIndexPick servicesPick, TextView tabView, VMServicesIndexPick.VMServicesIndexPickTab data) {
            this.servicesPick = servicesPick;
            this.tabView = tabView;
            // Adding a service remembers it in the cart, then ServicesTabSelectedCallback goes back.
            this.adapter = new ServiceAdapter(
                    servicesPick.pickData.toServices(data.availableServices),
                    servicesPick.pickData.toServices(data.unavailableServices),
                    new ServicesTabSelectedCallback(this));
        }

        @Override
        public void onClick(View v) {
            NBSEventTrace.onClickEvent(v);
            servicesPick.select(this);
        }
    }
}
