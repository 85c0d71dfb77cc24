/*
 * Stand-in for the WeChat SDK class com.tencent.mm.sdk.modelpay.PayReq (not the SDK): the WeChat Pay
 * request, with the pay parameters the server hands out. The stand-in IWXAPI never sends it.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
	public String appId;
	public String partnerId;
	public String prepayId;
	public String nonceStr;
	public String timeStamp;
	public String packageValue;
	public String sign;
	/** Comes back unchanged in PayResp.extData. */
	public String extData;
}
