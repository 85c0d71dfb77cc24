package com.galriria.yimei.mei.activity;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.base.BackCallback;
import com.galriria.base.StringUtils;
import com.galriria.yimei.mei.activity.helper.CommonHelper;
import com.galriria.yimei.mei.model.Order;

/**
 * Order action buttons; the tag is the status action. The button stays unclickable until the
 * screen makes its actions clickable again.
 */
class ActionClickListener implements View.OnClickListener {
	final OrderActivity activity;

	ActionClickListener(OrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		Order order = activity.order;
		if (order == null) {
			return;
		}
		v.setClickable(false);
		switch ((Integer) v.getTag()) {
		case Order.STATUS_ACTION_1:
			// to pay
			PayActivity.start(activity, order);
			break;
		case Order.STATUS_ACTION_2:
		case Order.STATUS_ACTION_6:
			// order the same services again
			activity.checkAndOrder(true, new BackCallback() {
				@Override
				public void back() {
					activity.reorder();
				}
			});
			v.setClickable(true);
			break;
		case Order.STATUS_ACTION_3:
			// both screens answer RESULT_OK once done: the order's page then shows its new state
			activity.startActivityForResult(new Intent(activity, OrderCancelActivity.class).putExtra(Order.class.getName(), order.getRemoteId()), 0);
			break;
		case Order.STATUS_ACTION_5:
			activity.startActivityForResult(new Intent(activity, OrderCommentActivity.class).putExtra(Order.class.getName(), order), 0);
			break;
		case Order.STATUS_ACTION_7:
			// the beautician when the order has her phone, else customer service
			String phone = order.getBeautician() == null ? null : order.getBeautician().getPhone();
			CommonHelper.showCallDialog(activity, StringUtils.isBlank(phone) ? activity.hotline : phone);
			v.setClickable(true);
			break;
		default:
			CommonHelper.showCallDialog(activity, activity.hotline);
			v.setClickable(true);
			break;
		}
	}
}
