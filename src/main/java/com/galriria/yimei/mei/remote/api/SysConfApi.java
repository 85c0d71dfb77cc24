/*
 * Loads the app's system configuration into a VMApp. Unlike the other requests here it is sent
 * without withSession, and loadSysConf simply passes a null device token.
 */
package com.galriria.yimei.mei.remote.api;

import com.galriria.base.api.ApiRequest;
import com.galriria.yimei.mei.remote.ResponseHandler;
import com.galriria.yimei.mei.remote.model.VMApp;

public class SysConfApi extends BaseApi {
	
	public static void loadSysConf(ResponseHandler<VMApp> handler) {
		loadSysConfForDevice(null, handler);
	}
	
	public static void loadSysConfForDevice(String deviceToken, ResponseHandler<VMApp> handler) {
		request(
				"customer/sysconf",
				new ApiRequest(VMApp.class, handler)
					.putParam(ParamKeys.DEVICE_TOKEN, deviceToken)
		);
	}
	
}
