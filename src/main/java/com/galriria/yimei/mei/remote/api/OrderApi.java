/*
 * Builds the session requests of the booking flow: free timeslots for a set of services at an
 * address, optionally for one beautician, and beauticians free at a chosen start. It also creates
 * the order, buys a card and reads an order's status. Each method only assembles parameters and
 * passes them to request. Results reach the caller through the ResponseHandler, typed by the class
 * given to ApiRequest.
 */
package com.galriria.yimei.mei.remote.api;

import com.galriria.base.api.ApiRequest;
import com.galriria.yimei.mei.remote.ResponseHandler;
import com.galriria.yimei.mei.remote.model.VMOrderStatus;
import com.galriria.yimei.mei.remote.model.VMOrdersCreate;
import com.galriria.yimei.mei.remote.model.VMOrdersCreateTaocan;
import com.galriria.yimei.mei.remote.model.VMRecomendBeauticians;
import com.galriria.yimei.mei.remote.model.VMTimeline;

import java.util.List;

public class OrderApi extends BaseApi {

	public static void loadAvailableTimeslots(
			List<String> serviceIds, 
			String lastCreatedAddressId,
			ResponseHandler<VMTimeline.VMRemoteTimeline> list
	) {
		// The whole service id list goes under one SERVICE_ID parameter, together with the address
		// id.
		request(
				"customer/service/getAvailableTimeslots",
				new ApiRequest(VMTimeline.VMRemoteTimeline.class, list)
					.withSession()
					.putParam(ParamKeys.SERVICE_ID, serviceIds)
					.putParam(ParamKeys.ADDRESS_ID, lastCreatedAddressId)
		);
	}
	
	public static void loadBeaServiceTimeslots(
			List<String> serviceIds, 
			String lastCreatedAddressId,
			String beauticianId,
			ResponseHandler<VMTimeline.VMRemoteTimeline> list
	) {
		// Same inputs as loadAvailableTimeslots, sent to a different endpoint and narrowed by the
		// extra BEAUTICIAN_ID parameter.
		request(
				"customer/service/getBeaServiceline",
				new ApiRequest(VMTimeline.VMRemoteTimeline.class, list)
					.withSession()
					.putParam(ParamKeys.SERVICE_ID, serviceIds)
					.putParam(ParamKeys.ADDRESS_ID, lastCreatedAddressId)
					.putParam(ParamKeys.BEAUTICIAN_ID, beauticianId)
		);
	}
	
	public static void loadAvailableBeas(
			List<String> serviceIds, 
			String lastCreatedAddressId,
			String preStart,
			ResponseHandler<VMRecomendBeauticians> list
	) {
		// preStart is sent under PRE_START, the same key createOrder uses for the booked start.
		request(
				"customer/service/getAvailableBeas",
				new ApiRequest(VMRecomendBeauticians.class, list)
					.withSession()
					.putParam(ParamKeys.SERVICE_ID, serviceIds)
					.putParam(ParamKeys.ADDRESS_ID, lastCreatedAddressId)
					.putParam(ParamKeys.PRE_START, preStart)
		);
	}
	
	public static void createOrder(
			String beauticianId, 
			String preStart,
			String phone,
			String username,
			String address,
			String addressRoom,
			String addressId,
			String cityId,
			String longitude,
			String latitude,
			List<String> services,
			int price,
			ResponseHandler<VMOrdersCreate> list
	) {
		// The end is always sent as the fixed string "-", so the caller chooses only the start.
		// Services go under SERVICE here rather than SERVICE_ID, and price is sent as an int.
		request(
				"customer/order/add3",
				new ApiRequest(VMOrdersCreate.class, list)
						.withSession()
						.putParam(ParamKeys.CITY_ID, cityId)
						.putParam(ParamKeys.LONGITUDE, longitude)
						.putParam(ParamKeys.LATITUDE, latitude)
						.putParam(ParamKeys.BEAUTICIAN_ID, beauticianId)
						.putParam(ParamKeys.PRE_START, preStart)
						.putParam(ParamKeys.PRE_END, "-")
						.putParam(ParamKeys.PHONE, phone)
						.putParam(ParamKeys.USERNAME, username)
						.putParam(ParamKeys.ADDRESS, address)
						.putParam(ParamKeys.ADDRESS_ROOM, addressRoom)
						.putParam(ParamKeys.ADDRESS_ID, addressId)
						.putParam(ParamKeys.SERVICE, services)
						.putParam(ParamKeys.PRICE, price)
		);
	}
	
	public static void buyCard(
			String cartId, 
			int price,
			ResponseHandler<VMOrdersCreateTaocan> list
	) {
		// The card id argument is sent under CARD_REF_ID ("cardid"), not CARD_ID.
		request(
				"customer/card/buy",
				new ApiRequest(VMOrdersCreateTaocan.class, list)
					.withSession()
					.putParam(ParamKeys.CARD_REF_ID, cartId)
					.putParam(ParamKeys.PRICE, price)
		);
	}
	
	public static void getOrderStatus(String orderId, ResponseHandler<VMOrderStatus> list) {
		request(
				"customer/order/getStatus",
				new ApiRequest(VMOrderStatus.class, list)
					.withSession()
					.putParam(ParamKeys.ORDER_ID, orderId)
		);
	}
}
