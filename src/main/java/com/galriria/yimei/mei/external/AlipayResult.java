package com.galriria.yimei.mei.external;

import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The result string of an Alipay payment: resultStatus={..};memo={..};result={..}. Status 9000
 * means paid, 6001 cancelled by the user; anything else failed. A string without a status is
 * invalid.
 */
public class AlipayResult {
	private static final String SUCCESS = "9000";
	private static final String CANCELED = "6001";

	private final String resultStatus;
	private final String memo;
	private final String result;

	public AlipayResult(String raw) {
		resultStatus = field(raw, "resultStatus");
		memo = field(raw, "memo");
		result = field(raw, "result");
	}

	/** The text in braces after key= in the raw string, or null. */
	private static String field(String raw, String key) {
		if (raw == null) return null;
		Matcher m = Pattern.compile(key + "=\\{(.*?)\\}(;|$)").matcher(raw);
		return m.find() ? m.group(1) : null;
	}

	/** A quoted value of the result part, e.g. total_fee="0.01". */
	private String resultValue(String key) {
		if (result == null) return null;
		Matcher m = Pattern.compile(key + "=\"([^\"]*)\"").matcher(result);
		return m.find() ? m.group(1) : null;
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}

	public String getMemo() {
		return memo;
	}

	public boolean isInvalid() {
		return resultStatus == null || resultStatus.isEmpty();
	}

	public boolean isSuccess() {
		return SUCCESS.equals(resultStatus);
	}

	/** Alipay marks a paid result with success="true". */
	public boolean isConfirmed() {
		return "true".equals(resultValue("success"));
	}

	public boolean isFailed() {
		return !isInvalid() && !isSuccess();
	}

	public boolean hasError() {
		return isFailed();
	}

	public int getErrorMessageResId() {
		return CANCELED.equals(resultStatus) ? R.string.pay_result_canceled : R.string.pay_result_failed;
	}

	public int getMessageRes() {
		return getErrorMessageResId();
	}

	public String getAmount() {
		return resultValue("total_fee");
	}

	public String getUnit() {
		return App.context().getString(R.string.rmb_sign);
	}
}
