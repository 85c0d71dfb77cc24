/*
 * Assembles a new service order from the customer's remembered appointment, a beautician and the
 * services picked from that beautician's list, shows the running total and sends the booking.
 * onResume calls refresh, which finds the first missing piece and starts a remote load for it.
 * Without a login it opens LoginActivity with StartMe as the return callback; otherwise it loads
 * the last appointment, then the recent order, then the service list. Once all three are present,
 * it restores the remembered selection and loads charges. Row taps change selectedServices and
 * call updateTotal, and the appoint button runs submitOrder; submitAppointment creates the order
 * with the slots picked in serviceDialog.
 */
package com.galriria.yimei.mei.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.base.StringUtils;
import com.galriria.base.util.DisplayUtils;
import com.galriria.base.util.ToastUtils;
import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.adapter.ServiceAdapter;
import com.galriria.yimei.mei.activity.fragment.MainTabFragment;
import com.galriria.yimei.mei.activity.helper.BeauticiansHelper;
import com.galriria.yimei.mei.activity.helper.CommonHelper;
import com.galriria.yimei.mei.activity.helper.LocationUtils;
import com.galriria.yimei.mei.activity.view.ActionSheet;
import com.galriria.yimei.mei.activity.view.CircleImageView;
import com.galriria.yimei.mei.activity.view.picker.ChooseTimeDialog;
import com.galriria.yimei.mei.common.AppConstants;
import com.galriria.yimei.mei.image.ImageLoader;
import com.galriria.yimei.mei.image.ServiceFilter;
import com.galriria.yimei.mei.model.Appointment;
import com.galriria.yimei.mei.model.Beautician;
import com.galriria.yimei.mei.model.Order;
import com.galriria.yimei.mei.model.Schedule;
import com.galriria.yimei.mei.model.Service;
import com.galriria.yimei.mei.model.Service.Level;
import com.galriria.yimei.mei.model.callback.ActivityCallback;
import com.galriria.yimei.mei.model.remote.RemoteAppointment;
import com.galriria.yimei.mei.model.remote.RemoteBeautician;
import com.galriria.yimei.mei.model.remote.RemoteOrder;
import com.galriria.yimei.mei.model.remote.RemoteSchedule;
import com.galriria.yimei.mei.model.remote.RemoteService;
import com.galriria.yimei.mei.remote.api.OrderApi;
import com.galriria.yimei.mei.remote.model.VMTimeline;
import com.galriria.yimei.mei.view.TimelinePicker;

import java.util.ArrayList;
import java.util.List;

public class OrdersNewActivity extends BaseActivity implements OnClickListener, OnItemClickListener
{
    private ListView servicesListView;

    /**
     * Fields left package-private can be read and set by other classes in this package, such as
     * the callbacks handed this activity.
     */
    Order order;
    private Appointment appointment;

    View noLastOrderView;
    private TextView totalAmountTv;
    private TextView descriptionTv;

    private TextView customerNameTv;
    private TextView customerPhoneTv;
    private TextView customerAddressTv;

    Beautician beautician;
    List<Service> services;
    List<Service> selectedServices;
    ServiceAdapter servicesAdapter;
    private CircleImageView avatarView;

    private LinearLayout activityParent;
    private TextView activityContentTv;
    private TextView activityTypeTv;

    TextView appointButton;
    private TextView selectBeauticianTv;
    TextView appointTipTv;
    
    private View headerView;

    /**
     * Does nothing for a null activity.
     */
    public static void start(Activity activity)
    {
        if (activity != null)
        {
            activity.startActivity(new Intent(activity, OrdersNewActivity.class));
        }
    }

    @Override
    public void initViews()
    {
        // Must come before setContentView, since Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.appointment);

        getTitleBar().setUpTitleRes(R.string.cancel).setTitleRes(R.string.title_orders_new);
        
        noLastOrderView = findViewById(R.id.appointment_no_last_order_ll);
        servicesListView = (ListView)findViewById(R.id.services);
        
        // onItemClick treats list row 0 as this header and shifts row positions by one.
        headerView = DisplayUtils.inflateHeader(R.layout.appointment_header, servicesListView);
        servicesListView.setVerticalScrollBarEnabled(false);
        servicesListView.setOnItemClickListener(this);
        
        descriptionTv = (TextView)headerView.findViewById(R.id.description);
        
        customerNameTv = (TextView)headerView.findViewById(R.id.appointment_customer_name_tv);
        customerPhoneTv = (TextView)headerView.findViewById(R.id.appointment_customer_phone_tv);
        customerAddressTv = (TextView)headerView.findViewById(R.id.appointment_customer_address_tv);

        totalAmountTv = (TextView)findViewById(R.id.appointment_total_amount_tv);
        
        avatarView = (CircleImageView)findViewById(R.id.appointment_beautician_avatar);
        
        activityParent = (LinearLayout)findViewById(R.id.appointment_activity_parent);
        activityTypeTv = (TextView)findViewById(R.id.appointment_activity_type);
        activityContentTv = (TextView)findViewById(R.id.appointment_activity_content);
        appointButton = (TextView)findViewById(R.id.appointment_appoint_tv);
        appointButton.setOnClickListener(this);
        
        selectBeauticianTv = (TextView)findViewById(R.id.appointment_select_beautician);
        selectBeauticianTv.setOnClickListener(this);
        
        appointTipTv = (TextView)findViewById(R.id.appointment_appoint_tip);

        // The picker is built once with an empty list, and that list's reference is kept in
        // timelines. OrdersNewScheduleListener and OrdersNewBackListener each receive this
        // activity.
        serviceDialog = new TimelinePicker(getFragmentManager(), null, timelines = new ArrayList<VMTimeline>()) //
            .setPickTextResId(R.string.orders_new_create) //
            .setDateTimeCallback(new OrdersNewScheduleListener(this)) //
            .setDismissCallback(new OrdersNewBackListener(this));
        
        order = new Order();
        
		
    }
    
    @Override
	protected void onResume() {
		super.onResume();
		refresh();
		// onClick disables the button before submitting, so returning to this screen makes it
		// tappable again.
		appointButton.setClickable(true);
	}
    
    TimelinePicker serviceDialog;
    List<VMTimeline> timelines;
    
    /**
     * A field filled here is kept, so later calls skip its load. services stays null until the
     * first call that finds both an appointment and a beautician; that call creates an empty list
     * and adapter, then loads. Any later call with services set restores the selection and loads
     * charges.
     */
    final void refresh(){
		if (App.getSession().isLoggedIn())
        {
            if (appointment == null)
            {
                order.setAppointment(appointment = Appointment.rememberedCurrent(Appointment.class));
            }
            if (appointment != null)
            {
            	bindCustomer();
                if (beautician == null)
                {
                    order.setBeautician(beautician = Beautician.rememberedCurrent(Beautician.class));
                }
                if (beautician != null)
                {
                	bindBeautician();
                	if (services != null){
                        if (selectedServices == null)
                        {
                            order.setServices(selectedServices = new ArrayList<Service>(services.size()));
                        }
                        restoreSelection();
                        loadCharges();
                	}else {
                        services = new ArrayList<Service>();
                        servicesAdapter = new ServiceAdapter(this, services);
                        servicesListView.setAdapter(servicesAdapter);
                		loadServices();
					}
                }else {
					loadRecentOrder();
				}
            }
            else {
            	loadLastAppointment();
            }
        }
        else
        {
            // StartMe travels with the intent so this screen can be opened again after login; this
            // instance finishes meanwhile.
            startActivity(new Intent(this, LoginActivity.class).putExtra(AppConstants.IntentKeys.callbackKey,
                new OrdersNewActivity.StartMe()));
            finish();
        }
    	
    }
    
    /** Re-selects the remembered services and moves them to the top of the list. */
	private void restoreSelection(){
        // Clears the selection and every service's level before matching each loaded service
        // against the remembered ones.
        selectedServices.clear();
     	List<Service> currents = Service.rememberedCurrents(Service.class);
		if(currents!=null){
			for (int i = 0; i < services.size(); i++) {
	        	Service service =services.get(i).unselectLevel();
	            for (Service s : currents)
	            {
	                if (service.is(s))
	                {
	                    Level level;
	                	// A remembered level wins over the base level; with neither, the service
	                	// stays unselected.
	                	if(s.hasSelectedLevel()){
	                		level= s.getLevel();	                		
	                	}else {
	                		level = service.getBaseLevel();
						}
	                    if (level != null)
	                    {
	                    	service.selectLevel(level).rememberCurrents();
	                        // Moving the match from i to 0 shifts the earlier items up by one, so
	                        // index i + 1 still holds the next unvisited service. For [a, b, c]
	                        // with b matched at i = 1, the list becomes [b, a, c] and i = 2
	                        // reaches c. Services matched later end up above earlier ones.
	                        services.remove(i);services.add(0, service);
	                        selectedServices.add(service);
	                    }
	                    break;
	                }
	            }
			}
		}
		servicesAdapter.notifyDataSetChanged();
		updateTotal();
	}
    
    private void bindBeautician(){
        ImageLoader.loadAvatar(this, beautician.getAvatarUrl()) //
            .into(avatarView);

        if (beautician.hasActivity())
        {
            activityParent.setVisibility(View.VISIBLE);
            activityContentTv.setText(beautician.getActivityContent());
            // Activity types other than these three leave the type label's previous text.
            switch (beautician.getActivityType())
            {
            case Beautician.ACTIVITY_BACK:
                activityTypeTv.setText(R.string.beauticians_activity_back);
                break;
            case Beautician.ACTIVITY_INCREASE:
                activityTypeTv.setText(R.string.beauticians_activity_increase);
                break;
            case Beautician.ACTIVITY_PRESENT:
                activityTypeTv.setText(R.string.beauticians_activity_present);
                break;
            }
        }
        else
        {
            activityParent.setVisibility(View.GONE);
        }
    }

    private void bindCustomer()
    {
        customerNameTv.setText(appointment.getName());
        customerPhoneTv.setText(appointment.getPhone());
        customerAddressTv.setText(String.format(getResources().getString(R.string.appointment_user_address),
            LocationUtils.extractAfterPlus(appointment.getAddress())));
    }

    private void loadCharges(){
        RemoteBeautician.charges(beautician.getRemoteId(), appointment.getRemoteId(), new BeauticianChargesCallback(this, resultCallback));
	}
    
    private void loadServices()
    {
        RemoteService.indexOrder(beautician.getRemoteId(), new ServicesLoadCallback(this, resultCallback));
    }

    private void loadRecentOrder()
    {
        RemoteOrder.showRecent(new AppointmentLoadCallback(this, resultCallback));
    }

    private void loadLastAppointment()
    {
        RemoteAppointment.showLast(App.settings.userId, new AppointmentSaveCallback(this, resultCallback));
    }

    @Override
    public void initData()
    {
    }

    @Override
    public void onClick(View v)
    {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()){
        	case R.id.appointment_appoint_tv:
                // At least one service must be selected; otherwise a toast is shown and nothing is
                // sent.
                if (selectedServices.size() < 1)
                {
                    ToastUtils.showShort(this, R.string.appointment_no_item_selected);
                    break;
                }
                // Disabled to block repeated taps while the timeslot request runs; onResume
                // enables it again.
                appointButton.setClickable(false);
                submitOrder();
                break;
        	case R.id.appointment_select_beautician:
        		// Sends the user to the beauticians tab and closes this screen.
        		MainActivity.launchTab(MainTabFragment.TAB_BEAUTICIANS);
        		finish();
				break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int rowPosition, long rowId)
    {
        // When the beautician cannot be booked, taps only show the default tip and change nothing.
        if(!beautician.isAppointable()){
        	ToastUtils.showShort(this,new BeauticiansHelper.Tips().loadDefault().cannotAppoint);
        }else {
            // Row 1 maps to services index 0; the header row and rows past the list end are
            // ignored.
            int position = rowPosition - 1;
            if (position < 0 || position >= services.size())
            {
                return;
            }
            Service service = services.get(position);
            if (selectedServices.contains(service))
            {
                // Deselecting forgets the remembered service, clears its level and removes it from
                // the selection.
                service.forgetCurrentsOne();
                selectedServices.remove(service.unselectLevel().update());
            }
            else
            {
            	service.rememberCurrents();
            	// Services offering a manual or pro level open the level picker and are not added
            	// here, and updateTotal below runs before a level is chosen. Other services are
            	// added at once with their base level.
            	if(service.getManualLevel()!=null || service.getProLevel()!=null){
            		showLevelPicker(service,view);
            	}else {
            		selectedServices.add(service.selectLevel(service.getBaseLevel()).update());
				}
            }
            updateTotal();
            servicesAdapter.notifyDataSetChanged();
		}
    }

    /**
     * Rewrites the description and the bottom bar from the selection and the beautician's status.
     * STATUS_UNAPPOINTABLE hides the amount and button behind the tip, and statuses not listed
     * leave the bar as it was.
     */
    final void updateTotal()
    {
        if(selectedServices.size()>0){
            descriptionTv.setText(String.format(getResources().getString(R.string.selected_service_items_description), //
            		StringUtils.toSafeString((Object) beautician.getName()), //
            		selectedServices.size(),//
            		order.period()));
        }else {
        	descriptionTv.setText(R.string.appointment_no_selected_service);
		}
        
        // Recalculated before any status branch reads getPrice.
        order.calcPrice();
        switch (beautician.status())
        {
        case Beautician.STATUS_UNAPPOINTABLE:
        	setAppointVisible(false);
        	break;
        case Beautician.STATUS_APPOINTABLE:
        	setAppointVisible(true);
			appointButton.setEnabled(true);
    		totalAmountTv.setText(String.format(getResources().getString(R.string.selected_service_items_total_amount), //
                CommonHelper.formatPrice(order.getPrice())));
			break;
        case Beautician.STATUS_CHARGES:
        	setAppointVisible(true);
			appointButton.setEnabled(true);
    		totalAmountTv.setText(String.format(getResources().getString(R.string.selected_service_items_total_amount_with_extra_fee), //
                CommonHelper.formatPrice(order.getPrice()), beautician.getChargesDesc()));
			break;
		case Beautician.STATUS_MIN_CHARGE:
        	setAppointVisible(true);
			// The minimum is checked against priceOfServices, not getPrice. With a minimum of 100
			// and services worth 80, the minimum-charge text shows and the button is disabled; at
			// 120, the normal total appears and the button is enabled.
			if(order.priceOfServices()<beautician.getMinCharge().getAmount()){
				totalAmountTv.setText(beautician.getMinCharge().getDesc());
				appointButton.setEnabled(false);
			}else{
				totalAmountTv.setText(String.format(getResources().getString(R.string.selected_service_items_total_amount), //
		                CommonHelper.formatPrice(order.getPrice())));
				appointButton.setEnabled(true);
				
			}
			break;
		case Beautician.STATUS_CHARGES_MIN_CHARGE:
        	setAppointVisible(true);
			// Same minimum check as above, using the extra-fee text once the minimum is met.
			if(order.priceOfServices()<beautician.getMinCharge().getAmount()){
				totalAmountTv.setText(beautician.getMinCharge().getDesc());
				appointButton.setEnabled(false);
			}else{
				totalAmountTv.setText(String.format(getResources().getString(R.string.selected_service_items_total_amount_with_extra_fee), //
		                CommonHelper.formatPrice(order.getPrice()), beautician.getChargesDesc()));
				appointButton.setEnabled(true);
			}
			break;
        }
    }

    /**
     * The tip and the amount-plus-button pair are never shown together.
     */
    private void setAppointVisible(boolean visible){
    	if(visible){
        	appointTipTv.setVisibility(View.GONE);
        	totalAmountTv.setVisibility(View.VISIBLE);
        	appointButton.setVisibility(View.VISIBLE);
    	}else {
        	appointTipTv.setVisibility(View.VISIBLE);
        	totalAmountTv.setVisibility(View.GONE);
        	appointButton.setVisibility(View.GONE);
		}
    }
    
    private void showLevelPicker(Service service,View view){
    	// ServiceLevelListener receives this activity, the service and the tapped row.
    	new ActionSheet(this,new ServiceLevelListener(this,service,view)).showServiceMenu(service);
    }


    private void submitOrder(){
        // Requests the beautician's timeslots for the selected service levels at this appointment;
        // TimelineCallback receives this activity.
        OrderApi.loadBeaServiceTimeslots(ServiceFilter.levelRemoteIds(selectedServices), appointment.getRemoteId(), beautician.getRemoteId(),
        		new TimelineCallback(this));
    }

    final void submitAppointment()
    {
        // Sends the slot ids selected in serviceDialog at call time, along with the appointment's
        // contact, address and location fields, the selected level ids and the services-only
        // price.
        OrderApi.createOrder(beautician.getRemoteId(), serviceDialog.getSelectedIds(), appointment.getPhone(),appointment.getName(),
        		appointment.getAddress(),appointment.getRoom(),appointment.getRemoteId(),appointment.getCityRemoteId(),appointment.getLongitude(),appointment.getLatitude(),
        		ServiceFilter.levelRemoteIds(selectedServices),order.priceOfServices() ,new OrderCreateCallback(this));
    }

    @Deprecated
	private void createSchedule(){
    	Appointment appointment = order.getAppointment();
    	// Requests a schedule for the order's period at the appointment's city and coordinates.
    	RemoteSchedule.neww(beautician.getRemoteId(), order.period(), appointment.getCityRemoteId(), //
    			appointment.getLongitude(), appointment.getLatitude(),new OrdersNewScheduleCallback(this, resultCallback));
	}
    
    @Deprecated
	void showSchedules(List<Schedule>schedules){
		// Shows a time chooser over the given schedules for this order, with
		// OrdersNewDialogListener handling its result.
		ChooseTimeDialog dlg = new ChooseTimeDialog(OrdersNewActivity.this, schedules, order);
		dlg.setListener(new OrdersNewDialogListener(this));
		dlg.show();
	}
	
    /**
     * Serializable callback passed to LoginActivity; execute reopens this screen on the activity
     * it is given.
     */
    public static class StartMe extends ActivityCallback
    {
        private static final long serialVersionUID = 6374212168450614113L;

        @Override
        public void execute(Activity activity)
        {
            OrdersNewActivity.start(activity);
        }
    }
}
