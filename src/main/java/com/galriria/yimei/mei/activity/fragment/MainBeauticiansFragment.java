/*
 * Shows the beautician tab: a paged, pull-to-refresh list of beauticians loaded from the server
 * for the user's location and, if one is remembered, the current appointment. initViews wires the
 * list, its listeners and an adapter over the shared items list, then sets the reload flag.
 * onResume asks BeauticiansHelper.checkAppointment to report the appointment state to a listener.
 * reloadIfPending and showAddressHeader/hideAddressHeader are the methods that act on that state.
 * The static pendingReload and pendingScrollToTop flags let other code request work that
 * reloadIfPending later performs. The loading flag and page number are shared with the load
 * callback.
 */
package com.galriria.yimei.mei.activity.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.base.util.DisplayUtils;
import com.galriria.base.util.LoadingOverlay;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.AppointmentsActivity;
import com.galriria.yimei.mei.activity.BeauticianActivity;
import com.galriria.yimei.mei.activity.helper.BeauticiansHelper;
import com.galriria.yimei.mei.activity.helper.LocationUtils;
import com.galriria.yimei.mei.activity.puller.PullToRefreshListView;
import com.galriria.yimei.mei.controller.adapter.BeauticianAdapter;
import com.galriria.yimei.mei.model.Appointment;
import com.galriria.yimei.mei.model.Beautician;
import com.galriria.yimei.mei.model.remote.RemoteBeautician;

import java.util.ArrayList;
import java.util.List;

public class MainBeauticiansFragment extends MainTabFragment
    implements View.OnClickListener {

  @Override
  public int getTabIndex() {
    return MainTabFragment.TAB_BEAUTICIANS;
  }

//----------------
// View Struction
//----------------

  PullToRefreshListView refreshList;
  private ListView listView;
  /**
   * Footer reading "more beauticians", added to the list by addMoreFooter; resetPaging removes it
   * again when paging starts over.
   */
  private TextView moreFooter;

  private RelativeLayout needAppointmentLayout;
  /**
   * Inflated detached from the list so it can be added as a list header only while an appointment
   * address is shown.
   */
  private View addressHeader;
  private TextView addressText;
  private Appointment appointment;

  BeauticianAdapter adapter;
  List<BeauticiansHelper.BeauticianTip> items;

  /**
   * Created on the first loadData and reused by every later load; onPause hides it.
   */
  LoadingOverlay loader;

  // true once the user has a complete appointment: rows then open the beautician directly
  boolean needsRefresh;

  public MainBeauticiansFragment() {
    super(R.layout.main_beauticians);
  }

//---------------
// View Lifecycle
//---------------

  @Override
  public void initViews() {
    getViewActionBar().setTitleRes(R.string.beautician);

    refreshList = (PullToRefreshListView) findView(R.id.beauticians);
    listView = refreshList.getRefreshableView();

    needAppointmentLayout = (RelativeLayout) findView(R.id.beauticians_need_appointment);
    addressHeader = DisplayUtils.inflateDetached(
        R.layout.beauticians_header_update_address, listView);

    addressText = (TextView) addressHeader.findViewById(R.id.beauticians_appointment_update_address);

  needAppointmentLayout.setOnClickListener(this);
  addressHeader.setOnClickListener(this);
    refreshList.setOnRefreshListener(new BeauticiansRefreshListener(this));
    listView.setOnItemClickListener(new BeauticiansItemClickListener(this));
    addMoreFooter();

    adapter = new BeauticianAdapter(
        items = new ArrayList<BeauticiansHelper.BeauticianTip>(),
        new BeauticianSelectListener(this),
        refreshList);
    listView.setAdapter(adapter);

    resetPaging();
    // Leaves a reload queued, so the next reloadIfPending fetches page 1.
    pendingReload = true;
  }

  @Override
  public void loadData() {
    // Reusing an existing overlay keeps repeated loads from stacking several overlays on the
    // container.
    loader = loader != null ? loader : LoadingOverlay
        .create(getActivity(), (ViewGroup) findView(R.id.main_beauticians_containt))
        .show();

    // The appointment is read again on every load; with none remembered, the index request is sent
    // a null appointment id.
    appointment = Appointment.rememberedCurrent(Appointment.class);

    RemoteBeautician.index(appointment == null ? null : appointment.getRemoteId(), BeauticiansHelper.getLocation(),
                           page, new BeauticiansLoadCallback(this, resultCallback));
  }

  final void addMoreFooter() {
    moreFooter =
        (TextView) DisplayUtils.inflateFooter(R.layout._list_text_footer, listView);
    moreFooter.setText(R.string.more_beauticians);
  }

  @Override
  public void onResume() {
    super.onResume();
    applyPendingFlags();
  }

  @Override
  public void onPause() {
    super.onPause();

    if(loader != null) {
      loader.hide();
    }
  }

  //-----------------
  // Models Lifecycle
  //-----------------

  static boolean pendingReload;
  /**
   * Both flags are static, so a request made while no fragment instance exists still takes effect
   * once reloadIfPending runs.
   */
  private static boolean pendingScrollToTop;

  public static void markReload() {
    pendingReload = true;
  }

  public static void markScrollToTop() {
    pendingScrollToTop = true;
  }

  @Override
  public void onClick(View v){
    NBSEventTrace.onClickEvent(v);
    switch (v.getId()) {
      case R.id.beauticians_need_appointment:
        openNeedAppointment();
        break;
      case R.id.beauticians_appointment_update:
        // Uses the appointment captured by the most recent loadData.
        AppointmentsActivity.start(getActivity(), appointment.getRemoteId(), false);
        break;
      default:
        break;
    }
  }

  private void applyPendingFlags() {
    BeauticiansHelper.checkAppointment(new BeauticiansModeListener(this));
  }

  /**
   * Swaps the "need appointment" prompt for the address header. The header height is a dp value
   * taken from an integer resource and converted to pixels. The header count check adds the header
   * only once, however often this runs. The address shown is the part that
   * LocationUtils.extractAfterPlus returns from the remembered appointment's address.
   */
  final void showAddressHeader() {
    needAppointmentLayout.setVisibility(View.GONE);
    AbsListView.LayoutParams params = new AbsListView.LayoutParams(
            AbsListView.LayoutParams.MATCH_PARENT,
            DisplayUtils.dpToPx(getResources(), getResources().getInteger(R.integer.beauticians_need_appointment_height_integer)));
    addressHeader.setLayoutParams(params);

    if (listView.getHeaderViewsCount() < 1) {
      // The false flag keeps the header from being selectable as a list item; its clicks go to
      // this fragment's onClick instead.
      listView.addHeaderView(addressHeader, listView, false);
    }

    addressText.setText(String.format(getResources().getString(R.string.beauticians_appointment_update_address),
            LocationUtils.extractAfterPlus(Appointment.rememberedCurrent(Appointment.class).getAddress())));
  }

  final void hideAddressHeader() {
    // The prompt and the address header are shown alternately, never together.
    needAppointmentLayout.setVisibility(View.VISIBLE);

    if (listView.getHeaderViewsCount() > 0) {
      listView.removeHeaderView(addressHeader);
    }
  }

  /**
   * resetPaging must run before loadData so the request asks for page 1 and the next result
   * replaces the list. Each flag is cleared after its work is done, so one request is acted on
   * once.
   */
  final void reloadIfPending() {
    if (pendingReload) {
      resetPaging();
      loadData();
      pendingReload = false;
    }

    if (pendingScrollToTop) {
      listView.setSelection(0);
      pendingScrollToTop = false;
    }
  }

  //---------------------
  // Beauticians callbacks
  //---------------------

  private boolean loading;

  boolean loadingMore;

  int page;

  /**
   * Clears the items only while the loading flag set by resetPaging is still up, and then drops
   * the flag. After one reset the list is therefore emptied once, and later calls leave existing
   * rows alone.
   */
  final void clearItems() {
    if (loading) {
      loading = false;
      if (items != null)
        items.clear();
    }
  }

  /**
   * The null checks let this run safely before the views exist, as happens when initViews calls it
   * before the footer is added.
   */
  final void resetPaging() {
    loading = true;
    page = 1;
    if (refreshList != null) {
      refreshList.setPullLoadEnabled(true);
    }
    if (moreFooter != null) {
      listView.removeFooterView(moreFooter);
    }
  }

  /**
   * The argument is the clicked list position. Example: with the address header present, a click
   * at position 3 reads adapter item 2.
   */
  void openBeautician(int requestCode) {
    int position = requestCode;

    // the address header shifts item positions by one
    if (listView.getHeaderViewsCount() > 0) {
      position = requestCode - 1;
    }

    BeauticiansHelper.BeauticianTip tip = (BeauticiansHelper.BeauticianTip) adapter.getItem(position);
    Beautician beautician = tip.beautician;
    BeauticianActivity.start(getMainActivity(), beautician.getRemoteId());
  }

  final void openNeedAppointment() {
    BeauticiansHelper.openAppointment(getMainActivity());
  }
}
