/*
 * Lets the user cancel an order. loadData builds one checkable label per stored cancel reason,
 * with dividers between them, and a numbered list of stored cancel tips. The title bar's commit
 * action triggers submitCancel, which gathers the checked reason ids and the typed text and sends
 * them with RemoteOrder.cancel unless both are empty. Each label keeps its reason's remote id as
 * its plain tag and its checked state as a tag keyed by a resource id.
 */
package com.galriria.yimei.mei.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galriria.yimei.mei.activity.helper.CommonHelper;
import com.galriria.base.CollectionUtils;
import com.galriria.base.StringUtils;
import com.galriria.base.util.DisplayUtils;
import com.galriria.base.util.ToastUtils;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.model.Order;
import com.galriria.yimei.mei.model.remote.RemoteOrder;

import java.util.ArrayList;
import java.util.List;

public class OrderCancelActivity extends BaseActivity {
	/**
	 * The extra key is the Order class name.
	 */
	private static final String orderIdExtra = Order.class.getName();

	String orderId;

	private ViewGroup reasonsContainer;

	private EditText reasonDescEdit;

	private ViewGroup tipsContainer;

	List<String> selectedReasonIds;

	private List<TextView> reasonViews;

	private String reasonDesc;
	/**
	 * A resource id is used as the tag key, as View.setTag(int, Object) requires.
	 */
	private static final int reasonParentId = R.id.order_cancel_reason_remote_ids_parent;

	private List<Order.CancelReason> cancelReasons;

	private List<Order.CancelTip> cancelTips;

	public static void launch(Activity activity, String orderId) {
		if (activity != null) {
			activity.startActivity(new Intent().putExtra(orderIdExtra, orderId)
					.setClass(activity, OrderCancelActivity.class));
		}
	}

	@Override
	public void initViews() {
		setContentView(R.layout.order_cancel);
		getTitleBar().setTitleRes(R.string.title_order_cancel).setUpBackIcon()
				.setMoreTitleRes(R.string.commit)
				.setMoreBackListener(new SubmitCancelListener(this));

		orderId = getIntent().getStringExtra(orderIdExtra);
		selectedReasonIds = new ArrayList<String>();
		reasonViews = new ArrayList<TextView>();
		reasonsContainer = (ViewGroup) findView(R.id.order_cancel_reason_remote_ids_parent);
		reasonDescEdit = (EditText) findView(R.id.order_cancel_reason_desc);
		tipsContainer = (ViewGroup) findView(R.id.order_cancel_tip_contents_parent);
	}

	@Override
	public void loadData() {
		cancelReasons = Order.CancelReason.findAll();
		if (cancelReasons != null) {
			int count = cancelReasons.size();
			for (int i = 0; i < count; i++) {
				Order.CancelReason reason = cancelReasons.get(i);
				// A divider goes before every reason but the first: three reasons give reason,
				// divider, reason, divider, reason.
				if (i > 0) {
					DisplayUtils.inflateAndAdd(
							R.layout.order_cancel_reasons_divider, reasonsContainer);
				}
				TextView tv = (TextView) DisplayUtils.inflateAndAdd(
						R.layout.order_cancel_reason, reasonsContainer);
				tv.setText(reason.getName());
				tv.setTag(reason.getRemoteId());
				// the keyed tag holds whether the reason is checked
				tv.setTag(reasonParentId, false);
				tv.setOnClickListener(new ReasonClickListener(this));
				reasonViews.add(tv);
			}
		}
		cancelTips = Order.CancelTip.findAll();
		if (cancelTips != null) {
			int count = cancelTips.size();
			for (int i = 0; i < count; i++) {
				TextView item = (TextView) DisplayUtils.inflateAndAdd(R.layout.order_cancel_tip, tipsContainer);
				// Tips are numbered from 1, as "1. " followed by the content.
				item.setText(CollectionUtils.concat(i + 1, ". ", cancelTips.get(i).getContent()));
			}
		}
	}

	final void submitCancel() {
		CommonHelper.showLoading(this);
		// A fresh list on each submit keeps ids from an earlier attempt out of this one.
		selectedReasonIds = new ArrayList<String>();
		for (View view : reasonViews) {
			boolean checked = ((Boolean) view.getTag(reasonParentId)).booleanValue();
			String remoteId = (String) view.getTag();
			if (checked) {
				selectedReasonIds.add(remoteId);
			}
		}
		reasonDesc = reasonDescEdit.getEditableText().toString();
		// At least one checked reason or a non-blank description is required; otherwise the
		// loading indicator shown above is hidden again, a toast appears and nothing is sent.
		if (CollectionUtils.isEmpty(selectedReasonIds)
				&& StringUtils.isBlank(reasonDesc)) {
			CommonHelper.hideLoading(this);
			ToastUtils.showShort(this, Integer.valueOf(R.string.order_cancel_reason_remote_ids_label));
		} else {
			RemoteOrder.cancel(orderId, selectedReasonIds, reasonDesc,
					new CancelCallback(this, resultCallback));
		}
	}
}
