package com.galriria.yimei.mei.controller;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.galriria.base.CollectionUtils;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.helper.BeauticiansHelper;
import com.galriria.yimei.mei.activity.puller.PullToRefreshListView;
import com.galriria.yimei.mei.controller.adapter.BeauticianAdapter;
import com.galriria.yimei.mei.model.Appointment;
import com.galriria.yimei.mei.model.Service;
import com.galriria.yimei.mei.model.remote.RemoteBeautician;

import java.util.ArrayList;
import java.util.List;

/**
 * Beauticians who do the service just chosen in ServiceActivity, a page at a time. A row opens the
 * beautician's profile; its appoint button starts a new order with that beautician.
 */
public class BeauticiansIndexPickB extends SuperFragment {
    PullToRefreshListView pullList;
    ListView listView;
    /**
     * The "no more beauticians" footer, set once the last page has come.
     */
    TextView emptyView;
    BeauticianAdapter adapter;
    List<BeauticiansHelper.BeauticianTip> beauticians;
    /**
     * Next page to request; -1 once the last page has come.
     */
    int page;
    /**
     * Set by resetPaging, so the first page that arrives replaces the rows held.
     */
    private boolean loading;

    @Override
    public int getLayoutId() {
        return R.layout.beauticians_index_pick_b;
    }

    @Override
    public int getContainerId() {
        return R.id.beauticians_index_pick_b;
    }

    @Override
    public void initViews() {
        getTitleBar().setTitleText(R.string.choose_beautician);
        pullList = (PullToRefreshListView) findView(R.id.beauticians);
        listView = pullList.getRefreshableView();
        pullList.setOnRefreshListener(new BeauticiansPullListener(this));
        // No header rows, so list positions index beauticians directly.
        listView.setOnItemClickListener(new BeauticianItemClickListener(this));
        listView.setAdapter(adapter = new BeauticianAdapter(
                beauticians = new ArrayList<BeauticiansHelper.BeauticianTip>(),
                new BeauticianPickListener(this), pullList));
        refresh();
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void refresh() {
        resetPaging();
        loadBeauticians();
    }

    /**
     * Asks for the current page, for the remembered address and the first remembered service. The
     * overlay shows only while there are no rows; otherwise the pull spinners show the load.
     */
    final void loadBeauticians() {
        if (beauticians.isEmpty()) {
            loadingView.show();
        }
        Appointment appointment = Appointment.rememberedCurrent(Appointment.class);
        Service service = CollectionUtils.get(Service.rememberedCurrents(Service.class), 0);
        RemoteBeautician.index(
                appointment == null ? null : appointment.getRemoteId(),
                service == null ? null : service.getRemoteId(),
                BeauticiansHelper.getLocation(),
                page, new BeauticiansLoadCallback(this, rootCallback));
    }

    /**
     * Back to page 1 with pull-up loading on again.
     */
    final void resetPaging() {
        loading = true;
        page = 1;
        pullList.setPullLoadEnabled(true);
        pullList.setHasMoreData(true);
    }

    /**
     * Called when a page arrives: drops the loading overlay, and the old rows when this is the
     * first page after resetPaging.
     */
    final void clearIfLoading() {
        loadingView.hide();
        if (loading) {
            loading = false;
            beauticians.clear();
            adapter.notifyDataSetChanged();
        }
    }

    final Activity hostActivity() {
        return getActivity();
    }
}
