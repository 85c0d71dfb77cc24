/*
 * Fetches, with a session, the last service address for a city, sent under the myCityid key, and
 * delivers a VMAppointmentsShowLast to the handler.
 */
package com.galriria.yimei.mei.remote.api;

import com.galriria.base.api.ApiRequest;
import com.galriria.yimei.mei.remote.ResponseHandler;
import com.galriria.yimei.mei.remote.model.VMAppointmentsShowLast;

public class LastAddressApi extends BaseApi {

	public static void loadLastAddress(String cityId, ResponseHandler<VMAppointmentsShowLast> list) {
		request(
				"customer/user/getCityLastServiceAddr",
				new ApiRequest(VMAppointmentsShowLast.class, list)
					.withSession()
					.putParam(ParamKeys.MY_CITY_ID, cityId)
		);
	}
	
}
