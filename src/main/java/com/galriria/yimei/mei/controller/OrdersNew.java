/*
 * Runs the new-order screen. loadAll reads the remembered service cart and appointment, then
 * passes through guards that can each stop the load: empty or unavailable services, no sign-in, an
 * incomplete appointment, or checkAvailability. If no guard stops it, loadAll renders services,
 * appointment, start time and beautician and requests timeslots. Remote results go to callback
 * objects constructed with this fragment. The timelinePicker shares the timelines list with the
 * fragment, and its selected ids feed both the beautician lookup in updateOrder and createOrder.
 * The pending flags let a full reload, a beautician refresh or a timeline reset wait until the
 * next onShow.
 */
package com.galriria.yimei.mei.controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galriria.base.CollectionUtils;
import com.galriria.base.StringUtils;
import com.galriria.base.util.DisplayUtils;
import com.galriria.base.view.Dialog;
import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.MainActivity;
import com.galriria.yimei.mei.activity.PayActivity;
import com.galriria.yimei.mei.activity.fragment.MainTabFragment;
import com.galriria.yimei.mei.activity.helper.CommonHelper;
import com.galriria.yimei.mei.image.AppUtil;
import com.galriria.yimei.mei.image.ImageLoader;
import com.galriria.yimei.mei.image.ServiceFilter;
import com.galriria.yimei.mei.model.Appointment;
import com.galriria.yimei.mei.model.Beautician;
import com.galriria.yimei.mei.model.Order;
import com.galriria.yimei.mei.model.Service;
import com.galriria.yimei.mei.remote.api.LastAddressApi;
import com.galriria.yimei.mei.remote.api.OrderApi;
import com.galriria.yimei.mei.remote.model.VMTimeline;
import com.galriria.yimei.mei.view.TimelinePicker;

import java.util.ArrayList;
import java.util.List;

public class OrdersNew extends SuperFragment {
    /**
     * Cart contents; loadServices clears and refills this same instance rather than replacing it.
     */
    List<Service> services;
    /**
     * Created once in initViews; loadAppointment copies new data into it, so the same object is
     * kept across reloads.
     */
    Appointment appointment;
    /**
     * Same list instance the TimelinePicker was built with; updateTimelineState scans it for an
     * available slot.
     */
    List<VMTimeline> timelines;
    /**
     * Set to null by every renderBeautician call, so openPayIfNeeded does nothing until something
     * assigns an order again.
     */
    Order order;
    Beautician beautician;
    /**
     * Deferred-work flags that onShow consumes once each; each flag is cleared before its action
     * runs.
     */
    boolean pendingRefresh, pendingServicesRefresh, pendingTimelineRefresh;
    /**
     * checkAvailability sets payInProgress when it stops loading, which keeps updateTimelineState
     * from opening the picker. loadServices and loadAppointment compute the other two by comparing
     * old data with newly remembered data.
     */
    private boolean payInProgress, servicesChanged, sameAddress;
    private View createButton, beauticianView, noBeauticianNotice;
    private TextView serviceTimeText, beauticianNameText, startTimeText,
            appointmentNameText, appointmentPhoneText, appointmentAddressText;
    private ImageView beauticianAvatar;
    private ViewGroup servicesContainer;
    TimelinePicker timelinePicker;

    @Override
    public int getLayoutId() {
        return R.layout.orders_new;
    }

    @Override
    public int getContainerId() {
        return R.id.orders_new;
    }

    @Override
    public void initViews() {
        getTitleBar().setTitleText(R.string.title_orders_new);
        servicesContainer = (ViewGroup) findView(R.id.orders_new_services_container);
        findView(R.id.orders_new_appointment).setOnClickListener(new AppointmentClickListener(this));
        appointmentNameText = (TextView) findView(R.id.orders_new_appointment_name);
        appointmentPhoneText = (TextView) findView(R.id.orders_new_appointment_phone);
        appointmentAddressText = (TextView) findView(R.id.orders_new_appointment_address);
        startTimeText = (TextView) findView(R.id.orders_new_appointment_start_time);
        // The timelines list is created inline here and handed to the picker, so both sides read
        // the same list.
        timelinePicker = new TimelinePicker(getFragmentManager(), (ViewGroup) findView(R.id.orders_new_timelines), timelines = new ArrayList<>()).setDateTimeCallback(new OrdersNewTimelineCallback(this)).setDismissCallback(new OrdersNewRetryCallback(this));
        beauticianView = findView(R.id.orders_new_beautician);
        beauticianView.setOnClickListener(new OrdersNewBeauticiansClickListener(this));
        noBeauticianNotice = findView(R.id.orders_new_no_beauticians_notice);
        beauticianNameText = (TextView) findView(R.id.orders_new_beautician_name);
        beauticianAvatar = (ImageView) findView(R.id.orders_new_beautician_avatar);
        createButton = findView(R.id.orders_new_create);
        createButton.setOnClickListener(new OrdersNewRefreshClickListener(this));
        // Both must exist before loadAll, because loadServices clears services and loadAppointment
        // copies into appointment.
        services = new ArrayList<>();
        appointment = new Appointment();
        loadAll();
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void refresh() {
        loadAll();
    }

    @Override
    public void onShow() {
        super.onShow();
        // When several flags are set they run in this order; a pending timeline reset runs last
        // and drops the beautician that refreshBeautician just loaded.
        if (pendingRefresh) {
            pendingRefresh = false;
            refresh();
        }
        if (pendingServicesRefresh) {
            pendingServicesRefresh = false;
            refreshBeautician();
        }
        if (pendingTimelineRefresh) {
            pendingTimelineRefresh = false;
            reloadTimelinesAndServices();
        }
    }

    /**
     * Shows loading, reloads the remembered data, then runs the guards in order; any guard
     * returning true ends the load and decides what the user sees next.
     */
    final void loadAll() {
        loadingView.show();
        // These must come before the guards: they set servicesChanged and sameAddress, which
        // checkAvailability reads.
        loadServices();
        loadAppointment();

        // Services are checked before sign-in, so an empty cart sends the user to the services tab
        // without a sign-in prompt.
        if (validateServices()) return;
        if (ensureSignedIn()) return;
        if (checkAppointmentIncomplete()) return;
        if (checkAvailability()) return;

        // Reached only after checkAvailability has reset the picker and beautician, so rendering
        // starts with no time selected.
        renderServices();
        renderAppointment();
        renderStartTime();
        fetchPreview();
        renderBeautician(false);
    }

    /**
     * Drops the picker selection and the beautician, including its remembered copy via forget,
     * then redraws and refetches timeslots. Called after the cart changes and for
     * pendingTimelineRefresh.
     */
    private void reloadTimelinesAndServices() {
        timelinePicker.reset();
        if (null != beautician) {
            beautician.forget();
            beautician = null;
        }
        renderStartTime();
        fetchPreview();
        renderBeautician(false);
    }

    private void refreshBeautician() {
        loadBeautician();
        renderBeautician(true);
    }

    /**
     * Stops loading only when both servicesChanged and sameAddress hold, and marks payInProgress.
     * Otherwise it clears the time selection and beautician so the screen is rebuilt from scratch.
     */
    private boolean checkAvailability() {
        if (servicesChanged && sameAddress) {
            loadingView.hide();
            payInProgress = true;
            return true;
        }
        timelinePicker.reset();
        beautician = null;
        payInProgress = false;
        return false;
    }

    private void loadServices() {
        List<Service> carts = Service.rememberedCurrents(Service.class);
        // Compared against the previous contents before the list is cleared below.
        servicesChanged = AppUtil.containsAllModels(services, carts);
        services.clear();
        CollectionUtils.addAll(services, carts);
    }

    private void loadAppointment() {
        Appointment temp = Appointment.rememberedCurrent(Appointment.class);
        // Evaluated before copy overwrites appointment, so it compares the previous address with
        // the remembered one.
        sameAddress = appointment != null && appointment.sameAddress(temp);
        appointment.copy(temp);
    }

    private void loadBeautician() {
        beautician = Beautician.rememberedCurrent(Beautician.class);
    }

    // true stops loading
    private boolean validateServices() {
        // An empty cart switches to the services tab; the loading view is left as it is.
        if (services.size() == 0) {
            MainActivity.launchTab(MainTabFragment.TAB_SERVICES);
            return true;
        }
        // Loading continues only when the filtered list is non-empty; otherwise an alert is shown,
        // and OrdersNewMainTabCallback handles its dismissal.
        if (CollectionUtils.isNotEmpty(ServiceFilter.removeUnavailable(services))) return false;

        hideLoading();
        Dialog.newInstance(getFragmentManager()).setBuilderCallback(new NoServicesAlertCallback(this)).setDismissCallback(new OrdersNewMainTabCallback(this)).show();
        return true;
    }

    private boolean ensureSignedIn() {
        if (App.getSession().isSignedIn()) return false;

        hideLoading();
        getNavigator().push(new Welcome.Signin().setBackListener(new OrdersNewLoginCheckCallback(this)));
        return true;
    }

    private boolean checkAppointmentIncomplete() {
        if (appointment.incomplete()) {
            // Requests the user's last address and stops loading; the loading view stays shown
            // while LastAppointmentCallback awaits the response.
            LastAddressApi.loadLastAddress(App.settings.userId, new LastAppointmentCallback(this));
            return true;
        }
        return false;
    }

    /**
     * Opens the pay screen only for an order whose status is to-pay, and returns whether it did.
     */
    final boolean openPayIfNeeded() {
        if (order != null && order.isStatusToPay()) {
            PayActivity.start(getActivity(), order);
            return true;
        }
        return false;
    }

    private void fetchPreview() {
        loadingView.show();
        // Asks for timeslots matching the services' level ids and the appointment;
        // TimelineCallback receives the result.
        OrderApi.loadAvailableTimeslots(ServiceFilter.levelRemoteIds(services), appointment.getRemoteId(), new TimelineCallback(this));
    }

    final void updateOrder() {
        loadingView.show();
        beautician = null;        // 重置美容师信息
        // The beautician is cleared first, so validateInput rejects submission until the lookup
        // for the selected timeline ids supplies a new one.
        OrderApi.loadAvailableBeas(ServiceFilter.levelRemoteIds(services), appointment.getRemoteId(), timelinePicker.getSelectedIds(), new RecommendBeauticiansCallback(this));
    }

    final void createOrder() {
        loadingView.show();
        // Requires a non-null beautician, which submit guarantees through validateInput; the price
        // sent is the services' total from ServiceFilter.
        OrderApi.createOrder(beautician.getRemoteId(), timelinePicker.getSelectedIds(), appointment.getPhone(), appointment.getName(), appointment.getAddress(), appointment.getRoom(), appointment.getRemoteId(), appointment.getCityRemoteId(), appointment.getLongitude(), appointment.getLatitude(), ServiceFilter.levelRemoteIds(services), ServiceFilter.totalPrice(services), new CreateOrderCallback(this));
    }

    final void submit() {
        if (validateInput()) return;
        createOrder();
    }

    private boolean validateInput() {
        // Checks stop at the first gap and show one message: with no time and no beautician
        // chosen, only the start-time message appears.
        if (CollectionUtils.isEmpty(services)) return showRequireMessage(R.string.orders_new_require_services);
        if (appointment == null) return showRequireMessage(R.string.orders_new_require_appointment);
        if (StringUtils.isEmpty(timelinePicker.getSelectedIds())) return showRequireMessage(R.string.orders_new_require_start_time);
        if (beautician == null) return showRequireMessage(R.string.orders_new_require_beautician);
        return false;
    }

    /**
     * Always returns true so validateInput can return its result directly.
     */
    private boolean showRequireMessage(int messageId) {
        Dialog.newInstance(getFragmentManager()).setBuilderCallback(new SetMessageDialogCallback(this, messageId)).show();
        return true;
    }

    final void hideLoading() {
        // Rather than hiding the view, this installs RefreshBackListener as the loading view's
        // reload listener; guards that stop on a dialog or sign-in page call it.
        loadingView.setOnReloadListener(new RefreshBackListener(this));
    }

    private void renderServices() {
        servicesContainer.removeAllViews();
        // Long-press removal is wired only when more than one service exists, so the last service
        // cannot be removed here.
        boolean multiple = services.size() > 1;
        for (Service service : services) {
            View serviceView = DisplayUtils.inflateAndAdd(R.layout.orders_new__service, servicesContainer);
            // The tag lets removeServiceView find the Service behind a row.
            serviceView.setTag(service);
            ImageLoader.load(this, service.getThumbUrl()).into((ImageView) findView(serviceView, R.id.orders_new_service_thumb));
            ((TextView) findView(serviceView, R.id.orders_new_service_name)).setText(service.getName());
            ((TextView) findView(serviceView, R.id.orders_new_service_price)).setText(CommonHelper.formatPrice(service.price()));
            if (multiple) serviceView.setOnLongClickListener(new ItemLongClickListener(this));
        }
        // The footer is appended after the service rows, which keeps child 0 a service row for
        // removeServiceView.
        View serviceButtonsView = DisplayUtils.inflateAndAdd(R.layout.orders_new__services_footer, servicesContainer);
        serviceTimeText = (TextView) findView(serviceButtonsView, R.id.orders_new_services_time);
        serviceButtonsView.findViewById(R.id.orders_new_services_add).setOnClickListener(new OrdersNewServicesClickListener(this));

        updateServicesTime();
    }

    private void updateServicesTime() {
        int time = 0;
        // Sums every service period; e.g. periods 60 and 30 give 90, which is formatted into the
        // services time string.
        for (Service service : services)
            time += service.period();
        serviceTimeText.setText(getString(R.string.orders_new_services_time, time));
    }

    final void removeServiceView(View serviceView) {
        servicesContainer.removeView(serviceView);
        Service service = (Service) serviceView.getTag();
        services.remove(service);
        service.forgetCurrentsOne();
        updateServicesTime();
        // Once one service remains, its row (child 0, ahead of the footer) loses its long-click
        // removal.
        if (1 == services.size())
            servicesContainer.getChildAt(0).setOnLongClickListener(null);
        // Timeslots depend on the services, so the selection, beautician and slots are reset.
        reloadTimelinesAndServices();
    }

    private void renderAppointment() {
        appointmentNameText.setText(appointment.getName());
        appointmentPhoneText.setText(appointment.getPhone());
        appointmentAddressText.setText(appointment.addressName());
    }

    final void updateTimelineState() {
        boolean noBeauticians = true;
        // An empty list counts as no beauticians: zero timelines, or all of them unavailable,
        // shows the notice and dismisses the picker.
        for (VMTimeline timeline : timelines) {
            if (timeline.available()) {
                noBeauticians = false;
                break;
            }
        }
        if (noBeauticians) {
            noBeauticianNotice.setVisibility(View.VISIBLE);
            startTimeText.setOnClickListener(new OrdersNewNoBeauticiansClickListener(this));
            timelinePicker.dismiss();
        } else {
            noBeauticianNotice.setVisibility(View.GONE);
            startTimeText.setOnClickListener(new OrdersNewReloadClickListener(this));
            // The picker opens automatically unless checkAvailability marked payInProgress.
            if (!payInProgress) timelinePicker.show();
        }
    }

    final void renderBeautician(boolean showNoBeautician) {
        order = null;
        if (beautician == null) {
            beauticianView.setVisibility(View.GONE);
            // With false, the notice keeps whatever visibility it had.
            if (showNoBeautician) noBeauticianNotice.setVisibility(View.VISIBLE);
        } else {
            beauticianView.setVisibility(View.VISIBLE);
            noBeauticianNotice.setVisibility(View.GONE);
            beauticianNameText.setText(beautician.getName());
            ImageLoader.loadAvatar(this, beautician.getAvatarUrl()).into(beauticianAvatar);
        }
    }

    final void renderStartTime() {
        String text = timelinePicker.getSelectedText();
        if ("".equals(text)) startTimeText.setText(R.string.orders_new_select_time);
        else startTimeText.setText(text);
        // The arrow mirrors the picker: down while it is showing, right otherwise.
        int drawable = timelinePicker.isShowing() ? R.drawable.common_arrow_down : R.drawable.common_arrow_right;
        startTimeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0);
    }

    final void resetTimeline() {
        // Re-renders after toggling so the arrow matches the new picker state.
        timelinePicker.toggle();
        renderStartTime();
    }

}
