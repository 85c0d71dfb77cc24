/*
 * Lists beauticians for the remembered service and appointment in a pull-to-refresh list. Above
 * the list it shows either a header row offering to change the appointment address or a banner
 * asking the user to book one. initViews wires the views, gives the adapter the beauticianItems
 * list, queues a refresh and resets paging; the queued refresh only runs when applyPendingRequests
 * is called. Two static flags let other code ask for a refresh or a scroll to top, and
 * applyPendingRequests consumes them. resetPaging, fetchBeauticians and clearListIfReset share the
 * paging state, so a reset list is emptied only on the next clearListIfReset call.
 */
package com.galriria.yimei.mei.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.base.ui.LoadingView;
import com.galriria.base.ui.ViewUtils;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.adapter.BeauticiansAdapter;
import com.galriria.yimei.mei.activity.helper.AddressFormatter;
import com.galriria.yimei.mei.activity.helper.BeauticiansHelper;
import com.galriria.yimei.mei.activity.puller.PullToRefreshListView;
import com.galriria.yimei.mei.model.Appointment;
import com.galriria.yimei.mei.model.Beautician;
import com.galriria.yimei.mei.model.Service;
import com.galriria.yimei.mei.model.remote.RemoteBeautician;

import java.util.ArrayList;
import java.util.List;

public class BeauticiansActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static, so a request made with no instance is seen by the next applyPendingRequests call on
     * any instance; it stays set until then.
     */
    private static boolean refreshRequested;
    private static boolean scrollToTopRequested;
    PullToRefreshListView beauticiansList;
    ListView listView;
    BeauticiansAdapter beauticianAdapter;
    List<BeauticiansHelper.BeauticianItem> beauticianItems;
    LoadingView loadingDialog;
    /**
     * One-based page number passed to RemoteBeautician.index; resetPaging sets it back to 1.
     */
    int pageIndex;
    /**
     * Set by resetPaging and cleared by the first clearListIfReset after it, so items are dropped
     * only once per reset.
     */
    private boolean clearListPending;
    boolean isLoaded;

    TextView hintText;
    private View updateAddressHeader;
    private TextView updateAddressText;
    private RelativeLayout needAppointmentLayout;

    public static void start(Context context) {
        context.startActivity(new Intent(context, BeauticiansActivity.class));
    }

    public static void requestRefresh() {
        BeauticiansActivity.refreshRequested = true;
    }

    public static void requestScrollToTop() {
        BeauticiansActivity.scrollToTopRequested = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checks the appointment on every resume, so the header or banner follows the current
        // appointment each time the screen comes back.
        fetchAppointmentData();
    }

    @Override
    public void initViews() {
        this.setContentView(R.layout.main_beauticians);
        this.titleBar().setTitle(R.string.choose_beautician).showBack();

        this.beauticiansList = (PullToRefreshListView) this.findView(R.id.beauticians);
        // The list view inside the pull-to-refresh wrapper; headers, adapter and item clicks are
        // attached to this inner view.
        this.listView = (ListView) this.beauticiansList.getRefreshableView();

        this.needAppointmentLayout = (RelativeLayout) this.findView(R.id.beauticians_need_appointment);
        // Inflated once and reused; addAddressHeader and showAppointmentNeeded add and remove this
        // same instance.
        this.updateAddressHeader = ViewUtils.inflate(R.layout.beauticians_header_update_address, this.listView);

        this.updateAddressText = (TextView) this.updateAddressHeader
                .findViewById(R.id.beauticians_appointment_update_address);

        this.needAppointmentLayout.setOnClickListener(this);
        this.updateAddressHeader.setOnClickListener(this);

        // 刷新
        this.beauticiansList.setOnRefreshListener(new BeauticiansRefreshListener(this));
        // 列表点击事件
        this.listView.setOnItemClickListener(new BeauticianItemClickListener(this));
        // 添加头部
        this.addAddressHeader();

        // The list created here is the one clearListIfReset empties later.
        this.listView.setAdapter(this.beauticianAdapter = new BeauticiansAdapter(
                this.beauticianItems = new ArrayList<BeauticiansHelper.BeauticianItem>(),
                this.activity(), this.beauticiansList));
        // 默认刷新一次
        BeauticiansActivity.requestRefresh();
        // 重置分页
        this.resetPaging();
    }

    @Override
    public void initData() {
    }


    @Override
    protected void onStop() {
        super.onStop();
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
    }


    public void fetchBeauticians() {
        if (this.loadingDialog != null) {
            this.loadingDialog.show();
        }
        // On the first fetch the loading view is created inside the main container and shown;
        // later fetches reuse it, and onStop dismisses it.
        this.loadingDialog = this.loadingDialog == null ? LoadingView.create(this,
                (ViewGroup) this
                        .findView(R.id.main_beauticians_containt)).show() : this.loadingDialog;
        Appointment rem = Appointment.rememberedCurrent(Appointment.class);

        // With no remembered appointment, the request is sent with a null appointment id.
        String appointmentRemoteId = (rem == null ? null : rem.getRemoteId());

        // Expects at least one remembered service and uses the first one's remote id; the result
        // goes to BeauticiansIndexCallback through requestHandler.
        RemoteBeautician.index(
                appointmentRemoteId,
                ((Service) Service.rememberedCurrents(Service.class).get(0)).getRemoteId(), BeauticiansHelper.filter(),
                this.pageIndex, new BeauticiansIndexCallback(this, this.requestHandler));
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {
            case R.id.beauticians_need_appointment:
                this.startAppointment();
                break;
            case R.id.beauticians_appointment_update:
                BeauticiansHelper.updateAddress(this);
                break;
            default:
                break;
        }
    }

    private void fetchAppointmentData() {
        BeauticiansHelper.checkAppointment(new AppointmentCheckCallback(this));
    }

    final void showAddressUpdated() {
        this.needAppointmentLayout.setVisibility(View.GONE);
        this.addAddressHeader();
        // Assumes a remembered appointment exists, since its address is read without a null check;
        // the formatted address fills the placeholder in the resource string.
        this.updateAddressText.setText(String.format(
                this.getResources().getString(R.string.beauticians_appointment_update_address),
                AddressFormatter.format(Appointment.rememberedCurrent(Appointment.class).getAddress())));
    }

    final void showAppointmentNeeded() {
        this.needAppointmentLayout.setVisibility(View.VISIBLE);
        // The address header is the only header this class adds, so a nonzero count means it is
        // attached.
        if (this.listView.getHeaderViewsCount() > 0) {
            this.listView.removeHeaderView(this.updateAddressHeader);
        }
    }

    private void addAddressHeader() {
        // This guard keeps the header from being added twice when showAddressUpdated runs
        // repeatedly.
        if (this.listView.getHeaderViewsCount() < 1) {
            // The height is an integer dp resource converted to pixels; list headers need
            // AbsListView.LayoutParams.
            int height = ViewUtils.dpToPx(
                    this.getResources(),
                    this.getResources().getInteger(R.integer.beauticians_need_appointment_height_integer));
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, height);
            this.updateAddressHeader.setLayoutParams(params);
            this.listView.addHeaderView(this.updateAddressHeader);
        }
    }

    final void openBeauticianAt(int position) {
        // ListView positions count the header, so with the address header attached, tapped
        // position 1 is adapter item 0.
        if (this.listView.getHeaderViewsCount() > 0)
            position -= 1;
        BeauticiansHelper.BeauticianItem beauticianHelper =
                (BeauticiansHelper.BeauticianItem) this.beauticianAdapter.getItem(position);
        Beautician beautician = beauticianHelper.beautician;
        BeauticianActivity.start(this.activity(), beautician.getRemoteId(), true);
    }

    final void startAppointment() {
        BeauticiansHelper.makeAppointment(this.activity(), true);

    }

    /**
     * Also re-enables pulling to load more; the null check allows calls before initViews has
     * created the list.
     */
    final void resetPaging() {
        this.clearListPending = true;
        this.pageIndex = 1;
        if (this.beauticiansList != null)
            this.beauticiansList.setPullLoadEnabled(true);
    }

    /**
     * Empties the items only on the first call after resetPaging; later calls leave the list
     * intact.
     */
    final void clearListIfReset() {
        if (this.clearListPending) {
            this.clearListPending = false;
            if (this.beauticianItems != null)
                this.beauticianItems.clear();
        }
    }

    final void applyPendingRequests() {
        // Paging is reset before fetching so the request asks for page 1; the flag is cleared only
        // after the fetch has been started.
        if (BeauticiansActivity.refreshRequested) {
            this.resetPaging();
            this.fetchBeauticians();
            BeauticiansActivity.refreshRequested = false;
        }
        if (BeauticiansActivity.scrollToTopRequested) {
            // Selection 0 is the first row, which is the address header when it is attached.
            this.listView.setSelection(0);
            BeauticiansActivity.scrollToTopRequested = false;
        }
    }

}
