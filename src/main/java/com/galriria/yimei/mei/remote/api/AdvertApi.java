/*
 * Requests the advert list from the customer/ad endpoint with a session and delivers VMAdvert
 * results to the given handler.
 */
package com.galriria.yimei.mei.remote.api;

import com.galriria.base.api.ApiRequest;
import com.galriria.yimei.mei.remote.ResponseHandler;
import com.galriria.yimei.mei.remote.model.VMAdvert;

public class AdvertApi extends BaseApi {

	public static void loadAdverts(ResponseHandler<VMAdvert> list) {
		request("customer/ad", new ApiRequest(VMAdvert.class, list).withSession());
	}
	
}
