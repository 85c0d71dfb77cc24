/*
 * Stand-in for the WeChat SDK class com.tencent.mm.sdk.modelpay.PayResp (not the SDK): the answer to a
 * PayReq, carrying back its extData. The stand-in only ever answers cancelled (errCode -2).
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
	public String extData;
}
