/*
 * Stand-in for the WeChat SDK class com.tencent.mm.sdk.openapi.WXAPIFactory (not the SDK).
 * There is no WeChat app here: the IWXAPI it makes reports WeChat as not installed (API level 0),
 * sends nothing (sendReq answers false), and for an intent that carries a pay answer
 * (extra "_wxapi_command_type" 5, the SDK's pay command) hands a PayResp with errCode -2 (cancelled)
 * and the intent's "_wxapi_payresp_extdata" to the handler. A payment is never made.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public final class WXAPIFactory {
	private static final int COMMAND_PAY_BY_WX = 5;
	private static final int ERR_USER_CANCEL = -2;

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new Api();
	}

	private static final class Api implements IWXAPI {
		@Override
		public int getWXAppSupportAPI() {
			return 0;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			return false;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || handler == null || intent.getIntExtra("_wxapi_command_type", 0) != COMMAND_PAY_BY_WX) {
				return false;
			}
			PayResp resp = new PayResp();
			resp.errCode = ERR_USER_CANCEL;
			String extData = intent.getStringExtra("_wxapi_payresp_extdata");
			resp.extData = extData == null ? "" : extData;
			handler.onResp(resp);
			return true;
		}
	}
}
