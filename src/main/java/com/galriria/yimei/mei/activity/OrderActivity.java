/*
 * Shows one order's detail screen. initViews caches the layout's views, reads the order id from
 * the intent and sets the hotline label from the remembered Application; loadData asks the server
 * for the order through OrderDetailCallback. Package-visible fields and helpers fill info rows,
 * taocan rows, the status and the action buttons from order. Action buttons are inflated from
 * ViewStubs per status bit of the order, tracked in actionButtons and share one click listener. A
 * RESULT_OK from a started screen reloads the order, and checkAndOrder gates a new order on the
 * beautician and the appointment's city.
 */
package com.galriria.yimei.mei.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galriria.base.BackCallback;
import com.galriria.base.CollectionUtils;
import com.galriria.base.util.DateTime;
import com.galriria.base.util.DisplayUtils;
import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.helper.CommonHelper;
import com.galriria.yimei.mei.activity.helper.OrderStatusFormatter;
import com.galriria.yimei.mei.activity.view.Dialog;
import com.galriria.yimei.mei.activity.view.ActivityHost;
import com.galriria.yimei.mei.common.AppConstants;
import com.galriria.yimei.mei.model.Application;
import com.galriria.yimei.mei.model.Appointment;
import com.galriria.yimei.mei.model.City;
import com.galriria.yimei.mei.model.Order;
import com.galriria.yimei.mei.model.Service;
import com.galriria.yimei.mei.model.Taocan;
import com.galriria.yimei.mei.model.remote.RemoteCity;
import com.galriria.yimei.mei.model.remote.RemoteOrder;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseActivity {
	/**
	 * Initial capacity of actionButtons; seven action slots exist.
	 */
	private static final int INITIAL_CAPACITY = 8;

	/**
	 * Null until the order is loaded; updateActionButtons and setupActionButton check for that,
	 * while the other helpers use it directly.
	 */
	Order order;

	/**
	 * checkAndOrder does nothing while this is null.
	 */
	Appointment appointment;

	/**
	 * Used by confirmOrder; while null, checkAndOrder fetches the city list instead.
	 */
	City city;

	String hotline;

	private String orderId;

	LinearLayout activityParent;

	private TextView statusView;

	ViewGroup infoContainer;

	TextView appointmentNameView;

	TextView appointmentAddressView;

	TextView appointmentTimeView;

	TextView beauticianNameView;

	ViewGroup servicesContainer;

	TextView commentScoreA;

	TextView commentScoreB;

	TextView commentScoreC;

	ViewGroup commentTagsContainer;

	TextView commentContentView;

	TextView commentCreatedAtView;

	TextView commentAfterServeView;

	ViewGroup operationsContainer;

	/**
	 * The action buttons currently shown; its size decides whether the narrower double width
	 * applies.
	 */
	private List<TextView> actionButtons;

	private View.OnClickListener actionClickListener;

	private TextView hotLineView;

	View commentWrapper;

	TextView addActivityView;

	public static void launch(Context context, String orderId) {
		context.startActivity(new Intent(context, OrderActivity.class)
				.putExtra(AppConstants.OrderKeys.remoteIdKey, orderId));
	}

	@Override
	public void setActionsClickable() {
		// Only buttons still in the list are re-enabled; hidden ones were removed from it.
		for (TextView action : actionButtons) {
			action.setClickable(true);
		}
	}

	@Override
	public void initViews() {
		setContentView(R.layout.order);
		orderId = getIntent().getStringExtra(AppConstants.OrderKeys.remoteIdKey);
		getTitleBar().setUpBackIcon().setTitleRes(R.string.title_order);

		statusView = (TextView) findView(R.id.status);
		infoContainer = (ViewGroup) findView(R.id.info);

		appointmentNameView = (TextView) findView(R.id.appointment_name);
		appointmentAddressView = (TextView) findView(R.id.appointment_address);
		appointmentTimeView = (TextView) findView(R.id.appointment_time);
		beauticianNameView = (TextView) findView(R.id.beautician_name);
		servicesContainer = (ViewGroup) findView(R.id.services);

		commentScoreA = (TextView) findView(R.id.comment_score_a);
		commentScoreB = (TextView) findView(R.id.comment_score_b);
		commentScoreC = (TextView) findView(R.id.comment_score_c);
		commentTagsContainer = (ViewGroup) findView(R.id.comment_tags);
		commentContentView = (TextView) findView(R.id.comment_content);
		commentCreatedAtView = (TextView) findView(R.id.comment_created_at);

		commentAfterServeView = (TextView) findView(R.id.comment_after_serve);
		operationsContainer = (ViewGroup) findView(R.id.operations);
		actionButtons = new ArrayList<TextView>(INITIAL_CAPACITY);

		hotLineView = (TextView) findViewById(R.id.order_hot_line);
		commentWrapper = findView(R.id.comment_wrapper);
		activityParent = (LinearLayout) findView(R.id.order_add_activity_parent);
		addActivityView = (TextView) findView(R.id.order_add_activity);
		// The hotline comes from the remembered Application and is formatted into the label text.
		hotline = new Application().remembered().getHotline();
		hotLineView.setText(getResources().getString(R.string.order_hot_line, hotline));
		hotLineView.setOnClickListener(new HotlineClickListener(this));

		actionClickListener = new ActionClickListener(this);
	}

	@Override
	public void loadData() {
		// The activity's resultCallback is passed on to the detail callback.
		RemoteOrder.show(orderId, new OrderDetailCallback(this, resultCallback));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// the order was cancelled or commented
		if (resultCode == RESULT_OK) {
			loadData();
		}
	}

	/**
	 * The key is either an Integer string resource id, set through the resource overload, or any
	 * object shown through toString; the row is inflated unattached, which keeps the container's
	 * layout params, then appended at the end.
	 */
	void addInfoRow(Object key, String value) {
		View row = LayoutInflater.from(this).inflate(R.layout.order_row, infoContainer, false);
		infoContainer.addView(row);
		TextView keyView = (TextView) row.findViewById(R.id.key);
		if (key instanceof Integer) {
			keyView.setText(((Integer) key).intValue());
		} else {
			keyView.setText(key.toString());
		}
		((TextView) row.findViewById(R.id.value)).setText(value);
	}

	void addTaocanRows(List<Taocan> taocans) {
		// A null list adds nothing; an empty list adds the header row with no items.
		if (taocans != null) {
			View row = getLayoutInflater().inflate(R.layout.order_row_taocans, infoContainer, false);
			infoContainer.addView(row);
			// The item container is looked up across the whole activity after the row is attached.
			ViewGroup parent = (ViewGroup) findView(R.id.order_taocans);
			for (Taocan taocan : taocans) {
				View subRow = getLayoutInflater().inflate(R.layout.order_row_taocans_item, parent, false);
				((TextView) subRow.findViewById(R.id.order_taocans_taocan_title)).setText(taocan.getTitle());
				((TextView) subRow.findViewById(R.id.order_taocans_taocan_price)).setText(CommonHelper.formatPrice(taocan.getPrice()));
				parent.addView(subRow);
			}
		}
	}

	final String getAppointmentTimeRange() {
		// Start and end are stored in seconds; multiplying by 1000L keeps the product in long,
		// since for instance 1,700,000,000 × 1000 would overflow an int.
		DateTime startDateTime = new DateTime(order.getAppointment().getStartAt() * 1000L);
		String startTime = startDateTime.formatDateTime();
		// The same DateTime is reused for the end after the start text is already formatted; the
		// start shows date and time, the end only a 24-hour time, joined as "start ~ end".
		String endTime = startDateTime.setMillis(order.getAppointment().getEndAt() * 1000L).formatTime24();
		return new StringBuilder(startTime).append(" ~ ").append(endTime).toString();
	}

	final String getDurationText(int durationSec) {
		// The number is placed before the unit string as it is.
		return CollectionUtils.concat(durationSec, getResources().getString(R.string.xlxl_minute));
	}

	final void updateStatus() {
		statusView.setText(OrderStatusFormatter.getOrderStatusText(order.getStatus()));
		statusView.setTextColor(OrderStatusFormatter.getOrderStatusColor(order.getStatus()));
	}

	final void updateActionButtons() {
		// Nothing changes while the order is unloaded or when it has status action 0.
		if ((order == null)
				|| order.hasStatusAction(0)) {
			return;
		}

		// Each slot is tied to its own bit, four bits apart, from 1 up to 16777216, and to its own
		// stub and button id.
		setupActionButton(1,
				R.id.action_1_stub, R.id.action_1);

		setupActionButton(16,
				R.id.action_2_stub, R.id.action_2);

		setupActionButton(256,
				R.id.action_3_stub, R.id.action_3);

		setupActionButton(4096,
				R.id.action_4_stub, R.id.action_4);

		TextView comment = setupActionButton(65536,
				R.id.action_5_stub, R.id.action_5);
		if (comment != null) {
			// An order that already has a comment hides the comment button and drops it from the
			// list.
			if (order.getComment() != null) {
				comment.setVisibility(View.GONE);
				actionButtons.remove(comment);
			}
		}

		setupActionButton(1048576,
				R.id.action_6_stub, R.id.action_6);

		setupActionButton(16777216,
				R.id.action_7_stub, R.id.action_7);

		// Only exactly two visible buttons get the double width; other counts keep the layout's
		// widths.
		if (actionButtons.size() == 2) {
			setActionWidth(R.integer.width_order_action_double);
		}
	}

	/**
	 * Returns the slot's button, or null when the order is unloaded or the slot was never inflated
	 * and is not needed.
	 */
	private TextView setupActionButton(int status, int stubId, int buttonId) {
		if (order == null) {
			return null;
		}

		// Before the stub is inflated this lookup can miss; afterwards the stub is gone and the
		// button is found here.
		TextView action = (TextView) findView(buttonId);
		if (order.hasStatusAction(status)) {
			ViewStub stub = (ViewStub) findView(stubId);
			if (stub != null) { // the stub is only found until it has been inflated
				action = (TextView) stub.inflate();
				// The tag carries the status bit so the shared click listener can tell the buttons
				// apart.
				action.setTag(status);
				action.setText(OrderStatusFormatter.getOrderActionText(status));
				action.setOnClickListener(actionClickListener);
			}
			action.setVisibility(View.VISIBLE);
			action.setClickable(true);
			// Guards against duplicates, because a reload runs this again on buttons already
			// shown.
			if (!actionButtons.contains(action)) {
				actionButtons.add(action);
			}
		} else {
			if (action != null) {
				action.setVisibility(View.GONE);
				actionButtons.remove(action);
			}
		}

		return action;
	}

	private void setActionWidth(int widthId) {
		// The first button's LayoutParams get the width converted from dp to px, and that same
		// object is then set on every button; an empty list changes nothing.
		LinearLayout.LayoutParams params = null;
		for (TextView action : actionButtons) {
			if (params == null) {
				params = (LinearLayout.LayoutParams) action.getLayoutParams();
				params.width = DisplayUtils.dpToPx(getResources(), getResources().getInteger(widthId));
			}
			action.setLayoutParams(params);
		}
	}

	public void checkAndOrder(boolean checkBeautician, BackCallback callback) {
		if (appointment == null) {
			return;
		}
		// Checks run in order: a beautician no longer in use blocks with a notice, the appointment
		// city matching the current service city continues at once, a known city asks for
		// confirmation, and otherwise the city list is fetched first.
		if (checkBeautician
				&& (order.getBeautician() != null)
				&& !order.getBeautician().isInUse()) {
			new Dialog(R.string.beauticians_it_is_not_in_use).show(getFragmentManager(), "MY_DIALOG");
		} else if (App.settings.isServiceCity(appointment.getCityRemoteId())) {
			callback.back();
		} else if (city != null) {
			confirmOrder(callback);
		} else {
			RemoteCity.index(new CityCheckCallback(this, ActivityHost.EMPTY_CALLBACK, callback));
		}
	}

	private void confirmOrder(BackCallback callback) {
		// The message names the current service city from settings and the order's city.
		Dialog dialog = new Dialog(String.format(
				getResources().getString(R.string.orders_are_you_sure_to_order),
				App.settings.cityName, city.getName()))
					.setDialogType(Dialog.TYPE_DOUBLE)
					.setPositiveListener(new ConfirmOrderListener(this, callback));
		dialog.show(getFragmentManager(), "MY_DIALOG");
	}

	final void reorder() {
		// Clears the remembered current services, then remembers the order's services and
		// beautician; with no services nothing is remembered, but the new-order screen still
		// opens.
		if (order.getServices() != null) {
			if (order.getBeautician() != null) {
				order.getBeautician().rememberCurrent();
			}
			Service.forgetCurrents(Service.class);
			for (Service service : order.getServices()) {
				service.rememberCurrents();
			}
		}
		OrdersNewActivity.start(getActivity());
	}
}
