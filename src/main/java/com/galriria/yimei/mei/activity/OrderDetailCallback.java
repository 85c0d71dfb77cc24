package com.galriria.yimei.mei.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galriria.base.StringUtils;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.helper.CommonHelper;
import com.galriria.yimei.mei.model.Appointment;
import com.galriria.yimei.mei.model.Beautician;
import com.galriria.yimei.mei.model.City;
import com.galriria.yimei.mei.model.Order;
import com.galriria.yimei.mei.model.OrderOperation;
import com.galriria.yimei.mei.model.Service;
import com.galriria.yimei.mei.model.callback.BiDataCallback;
import com.galriria.yimei.mei.model.callback.ResultCallback;

/**
 * Fills the order screen from the detail: status, appointment, beautician, services, extra fees,
 * packages, the comment, the operation log and the action buttons.
 */
class OrderDetailCallback extends BiDataCallback<Order, Order.Readme> {
	final OrderActivity activity;

	OrderDetailCallback(OrderActivity activity, ResultCallback<?> callback) {
		super(callback);
		this.activity = activity;
	}

	@Override
	public void accept(Order order, Order.Readme readme) {
		before();
		activity.order = order;
		activity.appointment = order.getAppointment();
		activity.updateStatus();

		Appointment appointment = activity.appointment;
		if (appointment != null) {
			activity.city = City.find(City.class, appointment.getCityRemoteId());
			activity.appointmentNameView.setText(appointment.getName());
			activity.appointmentAddressView.setText(StringUtils.isBlank(appointment.getRoom())
					? appointment.getAddress() : appointment.getAddress() + " " + appointment.getRoom());
			activity.appointmentTimeView.setText(activity.getAppointmentTimeRange());
		}

		Beautician beautician = order.getBeautician();
		if (beautician != null) {
			activity.beauticianNameView.setText(beautician.getName());
			// the campaign text the detail carries
			if (StringUtils.isBlank(beautician.getActivityDesc())) {
				activity.activityParent.setVisibility(View.GONE);
			} else {
				activity.activityParent.setVisibility(View.VISIBLE);
				activity.addActivityView.setText(beautician.getActivityDesc());
			}
		}

		activity.servicesContainer.removeAllViews();
		if (order.getServices() != null) {
			for (Service service : order.getServices()) {
				View row = LayoutInflater.from(activity).inflate(R.layout.order_row, activity.servicesContainer, false);
				activity.servicesContainer.addView(row);
				((TextView) row.findViewById(R.id.key)).setText(service.getName());
				((TextView) row.findViewById(R.id.value)).setText(CommonHelper.formatPrice(service.price())
						+ " / " + activity.getDurationText(service.period()));
			}
		}

		activity.infoContainer.removeAllViews();
		if (order.getCharges() != null) {
			for (Beautician.Charge charge : order.getCharges()) {
				activity.addInfoRow(charge.getName(), CommonHelper.formatPrice(charge.getAmount()));
			}
		}
		activity.addTaocanRows(order.getTaocans());

		showComment(order.getComment());
		// the notes after the service, when the detail has them
		if (readme != null && StringUtils.isNotBlank(readme.getContent())) {
			activity.commentAfterServeView.setVisibility(View.VISIBLE);
			activity.commentAfterServeView.setText(readme.getContent());
		} else {
			activity.commentAfterServeView.setVisibility(View.GONE);
		}

		activity.operationsContainer.removeAllViews();
		if (order.getOperations() != null) {
			for (OrderOperation operation : order.getOperations()) {
				View row = LayoutInflater.from(activity).inflate(R.layout.order_row, activity.operationsContainer, false);
				activity.operationsContainer.addView(row);
				((TextView) row.findViewById(R.id.key)).setText(operation.getContent());
				((TextView) row.findViewById(R.id.value)).setText(operation.getTimeDesc());
			}
		}

		activity.updateActionButtons();
		after();
	}

	private void showComment(Beautician.Comment comment) {
		if (comment == null) {
			activity.commentWrapper.setVisibility(View.GONE);
			return;
		}
		activity.commentWrapper.setVisibility(View.VISIBLE);
		activity.commentScoreA.setText(comment.getScoreA());
		activity.commentScoreB.setText(comment.getScoreB());
		activity.commentScoreC.setText(comment.getScoreC());
		activity.commentContentView.setText(comment.getContent());
		activity.commentCreatedAtView.setText(comment.getCreatedAt());
		activity.commentTagsContainer.removeAllViews();
		if (comment.getTags() != null) {
			for (Beautician.Tag tag : comment.getTags()) {
				TextView tagView = new TextView(activity);
				tagView.setText(tag.getContent());
				activity.commentTagsContainer.addView(tagView);
			}
		}
	}
}
