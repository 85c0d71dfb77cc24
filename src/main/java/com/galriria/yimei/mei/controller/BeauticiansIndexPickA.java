package com.galriria.yimei.mei.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.helper.BeauticiansHelper;
import com.galriria.yimei.mei.activity.puller.PullToRefreshListView;
import com.galriria.yimei.mei.controller.adapter.BeauticianAdapter;
import com.galriria.yimei.mei.model.remote.RemoteBeautician;

import java.util.ArrayList;
import java.util.List;

/**
 * Beauticians free for the services, address and start time chosen in OrdersNew. Picking one
 * remembers her and goes back; a row opens her profile, whose appoint button picks her as well.
 */
public class BeauticiansIndexPickA extends SuperFragment {
    /**
     * Request code of the profile opened from a row.
     */
    private static final int REQUEST_PROFILE = 1;

    private List<String> serviceIds;
    private String addressId;
    private String startTime;

    private PullToRefreshListView pullList;
    ListView listView;
    TextView footerText;
    BeauticianAdapter adapter;
    List<BeauticiansHelper.BeauticianTip> items;

    /**
     * The level ids of the services, the address id and the chosen "date time"; returns this.
     */
    public BeauticiansIndexPickA withFilters(List<String> serviceIds, String addressId, String startTime) {
        this.serviceIds = serviceIds;
        this.addressId = addressId;
        this.startTime = startTime;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.beauticians_index_pick_a;
    }

    @Override
    public int getContainerId() {
        return R.id.beauticians_index_pick_a;
    }

    @Override
    public void initViews() {
        getTitleBar().setTitleText(R.string.choose_beautician);
        pullList = (PullToRefreshListView) findView(R.id.beauticians);
        // The free beauticians come in one reply, so there is nothing to pull.
        pullList.setPullRefreshEnabled(false);
        pullList.setPullLoadEnabled(false);
        listView = pullList.getRefreshableView();
        listView.setOnItemClickListener(new BeauticiansPickListener(this));
        listView.setAdapter(adapter = new BeauticianAdapter(
                items = new ArrayList<BeauticiansHelper.BeauticianTip>(),
                new BeauticianSelectedListener(this), pullList));
        refresh();
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void refresh() {
        items.clear();
        adapter.notifyDataSetChanged();
        // BeauticiansListCallback adds a new footer for every reply.
        if (footerText != null) {
            listView.removeFooterView(footerText);
            footerText = null;
        }
        loadingView.show();
        RemoteBeautician.indexAvailable(serviceIds, addressId, startTime,
                new BeauticiansListCallback(this, rootCallback));
    }

    /**
     * The profile answers RESULT_OK after remembering the beautician, which is a pick too.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_PROFILE == requestCode && Activity.RESULT_OK == resultCode) {
            goBack();
        }
    }

    final Context context() {
        return getActivity();
    }
}
