/*
 * Forwards request lifecycle events along a singly linked chain. Each handler passes the event to
 * next first and then, except for onStart, funnels itself into its own onSuccess or onComplete, so
 * a subclass can override just those two to react to many events.
 */
package com.galriria.yimei.mei.model.callback;

import com.galriria.yimei.mei.common.StringUtils;
import com.galriria.yimei.mei.model.network.ApiStatus;

@Deprecated
public class ChainedCallback {
	/**
	 * Next handler in the chain. When it is null, the chain ends here and events reach only this
	 * object's own methods.
	 */
	private ChainedCallback next;

	public ChainedCallback getNext() {
		return next;
	}

	public ChainedCallback() {
	}

	public ChainedCallback(ChainedCallback next) {
		this.next = next;
	}

	@SuppressWarnings({"SimplifiableIfStatement", "ConstantConditions"})
	public void onComplete() {
		// Forwarding happens only when StringUtils.isNotNull accepts next.
		if (StringUtils.isNotNull(next)) next.onComplete();
	}

	@SuppressWarnings({"SimplifiableIfStatement", "ConstantConditions"})
	public void onSuccess(Object result) {
		if (StringUtils.isNotNull(next)) next.onSuccess(result);
		// onComplete is reached for every event but onStart, either directly or through onSuccess.
		onComplete();
	}

	@SuppressWarnings({"SimplifiableIfStatement", "ConstantConditions"})
	public void onCancel() {
		if (StringUtils.isNotNull(next)) next.onCancel();
		onComplete();
	}

	@SuppressWarnings({"SimplifiableIfStatement", "ConstantConditions"})
	public void onFailure(Object result) {
		if (StringUtils.isNotNull(next)) next.onFailure(result);
		onComplete();
	}

	@SuppressWarnings({"SimplifiableIfStatement", "ConstantConditions"})
	public void onRetry() {
		if (StringUtils.isNotNull(next)) next.onRetry();
		onComplete();
	}

	@SuppressWarnings({"SimplifiableIfStatement", "ConstantConditions"})
	public void onPartial(Object result) {
		if (StringUtils.isNotNull(next)) next.onPartial(result);
		// Take a chain A to B. A.onPartial gives B onPartial, then onSuccess twice and onComplete
		// three times. This happens because B handles the event itself, and then A's own onSuccess
		// and onComplete forward again.
		onSuccess(result);
	}

	@SuppressWarnings({"SimplifiableIfStatement", "ConstantConditions"})
	public void onResult(ApiStatus result) {
		if (StringUtils.isNotNull(next)) next.onResult(result);
		// The status itself travels on as the success payload, so onSuccess receives the ApiStatus
		// object.
		onSuccess(result);
	}

	@SuppressWarnings({"SimplifiableIfStatement", "ConstantConditions"})
	public void onDismiss() {
		if (StringUtils.isNotNull(next)) next.onDismiss();
		onComplete();
	}

	@SuppressWarnings({"SimplifiableIfStatement", "ConstantConditions"})
	public void onSkip(Object result) {
		if (StringUtils.isNotNull(next)) next.onSkip(result);
		// A skipped event counts as a success: it ends in onSuccess with the same result.
		onSuccess(result);
	}

	@SuppressWarnings({"SimplifiableIfStatement", "ConstantConditions"})
	public void onStart() {
		if (StringUtils.isNotNull(next)) next.onStart();
	}

	@SuppressWarnings({"SimplifiableIfStatement", "ConstantConditions"})
	public void onFinally() {
		if (StringUtils.isNotNull(next)) next.onFinally();
		onComplete();
	}

}
