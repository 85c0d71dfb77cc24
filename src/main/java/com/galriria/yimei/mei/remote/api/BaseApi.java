/*
 * Holds the request helper that the API classes here extend, plus ParamKeys, the parameter names
 * sent on the wire. Each call builds the full address from the configured server URL. It then
 * hands HttpHelper.post the ApiRequest, which already carries its result type, handler and
 * parameters.
 */
package com.galriria.yimei.mei.remote.api;

import com.galriria.base.api.ApiRequest;
import com.galriria.base.api.HttpHelper;
import com.galriria.yimei.mei.App;

public class BaseApi {
	
	// 以服务器地址为前缀拼接接口路径后发起请求
	public static <T> void request(String url, ApiRequest<T> request) {
		// serverUrl is read on every call, so a change in App.settings applies from the next
		// request. The paths given by the callers here have no leading slash, so any separator has
		// to come from serverUrl itself.
		HttpHelper.post(App.settings.serverUrl + url, request);
	}
	
	/**
	 * Each value is the exact parameter name the server receives, so changing a string changes the
	 * request. Keys that look alike stay distinct: CARD_ID sends "card_id" while CARD_REF_ID sends
	 * "cardid", and PASSWORD and PWD are separate too.
	 */
	public static final class ParamKeys {
		public static final String LENGTH = "length";
		public static final String LNG = "lng";
		public static final String LAT = "lat";
		public static final String RESULT = "result";
		public static final String PAY_STATUS = "pay_status";
		public static final String PAY_TYPE = "pay_type";
		public static final String PHONE = "phone";
		public static final String PASSWORD = "password";
		public static final String PWD = "pwd";
		public static final String VALID_CODE = "valid_code";
		public static final String AVATAR = "avatar";
		public static final String TAG_ID = "tagid";
		public static final String CONTENT = "content";
		public static final String TEXT = "text";
		public static final String VCODE = "vcode";
		public static final String PARTS_ID = "partsid";
		public static final String REASON_IDS = "reasonIds";
		public static final String REASON_DESC = "reasonDesc";
		public static final String DEVICE_TOKEN = "device_token";
		public static final String CITY_ID = "cityid";
		public static final String SHARE_ID = "share_id";
		public static final String PHOTO = "photo";
		public static final String CARD_ID = "card_id";
		public static final String CARD_REF_ID = "cardid";
		public static final String COMBO_ID = "coid";
		public static final String SHARE_LINK = "shareLink";
		public static final String SID = "sid";
		
		// 订单参数
		public static final String CUSTOMER_ID = "cuid";
		public static final String BEAUTICIAN_ID = "buid";
		public static final String USERNAME = "username";
		public static final String ADDRESS = "address";
		public static final String ADDRESS_ROOM = "address_room";
		public static final String SERVICE = "service";
		public static final String SERVICE_ID = "service_id";
		public static final String GROUP_ID = "group_id";
		public static final String PRICE = "price";
		public static final String APT_CUS_NAME = "apt_cus_name";
		public static final String APT_CUS_PHONE = "apt_cus_phone";
		public static final String APT_CUS_SEX = "apt_cus_sex";
		public static final String APT_CUS_ADDR = "apt_cus_addr";
		public static final String APT_CUS_ROOM = "apt_cus_room";
		/**
		 * MY_CITY_ID ("myCityid") is what the last-address lookup sends, while order creation
		 * sends the city under CITY_ID.
		 */
		public static final String MY_CITY_ID = "myCityid";
		public static final String ADDRESS_ID = "address_id";
		public static final String LONGITUDE = "longitude";
		public static final String LATITUDE = "latitude";
		public static final String PRE_START = "pre_st";
		public static final String PRE_END = "pre_et";
		public static final String TYPE = "type";
		public static final String PAGE_ID = "pageid";
		public static final String ORDER_ID = "orderid";
		public static final String USE_CARD = "use_card";
		public static final String COUPON_ID = "coupon_id";
	}
	
}
