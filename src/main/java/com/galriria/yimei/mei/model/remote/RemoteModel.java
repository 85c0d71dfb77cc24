/*
 * Helpers shared by the remote API classes: a subclass builds a request URL from a path, then
 * turns the JSON reply into an ApiStatus with response and into typed objects with parse or
 * parseArray, all through the one Gson instance from GsonHolder. The nested key class holds the
 * parameter names used in requests.
 */
package com.galriria.yimei.mei.model.remote;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.galriria.base.util.GsonHolder;
import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.model.network.ApiStatus;

import java.util.ArrayList;
import java.util.List;

public class RemoteModel {

    /**
     * Joins the configured base URL and the path with no separator added, so a base ending in a
     * slash plus "customer/notice/getMessageList" forms the full address; String.valueOf turns a
     * null base into the text "null" rather than throwing.
     */
    protected static String url(String path) {
        return new StringBuilder(String.valueOf(App.settings.baseUrl)).append(path).toString();
    }

    /**
     * Reads the whole reply as ResponseData and converts it to an ApiStatus; callers check
     * isSuccess on it before parsing the same JSON again into their own data type.
     */
    protected static ApiStatus response(JsonElement json) {
        return parse(json, ResponseData.class).toModel();
    }

    /**
     * Fields absent from the JSON keep their Java defaults, such as 0 for an int.
     */
    protected static <T> T parse(JsonElement json, Class<T> type) {
        return GsonHolder.getGson().fromJson(json, type);
    }

    /**
     * A null array gives a new empty list instead of failing, so callers can pass an absent JSON
     * field directly; otherwise the array is read through a ListType built from the element class
     * and cast unchecked to List<T>.
     */
    protected static <T> List<T> parseArray(JsonArray array, Class<T> type) {
        return array == null ? new ArrayList<>() : (List<T>) GsonHolder.getGson().fromJson(array, new ListType(type));
    }

    /**
     * Request parameter names; each value matches its constant name except deviceToken, which maps
     * to "device_token".
     */
    public static final class key{
        public final static String buid = "buid";
        public final static String content = "content";
        public final static String pageid = "pageid";
        public final static String sid = "sid";
        public final static String deviceToken = "device_token";
        public final static String phone = "phone";
        public final static String username = "username";
        public final static String vcode = "vcode";
        public final static String valid_code = "valid_code";
        public final static String password = "password";
        public final static String pwd = "pwd";
        public final static String service_id = "service_id";
        public final static String address = "address";
        public final static String price = "price";
        public final static String address_room = "address_room";
        public final static String pay_type = "pay_type";
        public final static String coupon_id = "coupon_id";
        public final static String use_card = "use_card";
        public final static String pre_st = "pre_st";
        public final static String pre_et = "pre_et";
        public final static String orderid = "orderid";
        public final static String group_id = "group_id";
        public final static String myCityid = "myCityid";
        public final static String tagid = "tagid";
        public final static String partsid = "partsid";
        public final static String cityid = "cityid";
        public final static String coid = "coid";
        public final static String lat = "lat";
        public final static String lng = "lng";
        public final static String photo = "photo";
        public final static String pay_status = "pay_status";
        public final static String avatar = "avatar";
        public final static String text = "text";
        public final static String result = "result";
        public final static String shareLink = "shareLink";
        public final static String cardid = "cardid";
        public final static String card_id = "card_id";
        public final static String reasonIds = "reasonIds";
        public final static String reasonDesc = "reasonDesc";
        public final static String service = "service";
        public final static String type = "type";
        public final static String apt_cus_name = "apt_cus_name";
        public final static String apt_cus_phone = "apt_cus_phone";
        public final static String apt_cus_sex = "apt_cus_sex";
        public final static String apt_cus_addr = "apt_cus_addr";
        public final static String apt_cus_room = "apt_cus_room";
        public final static String share_id = "share_id";
        public final static String cuid = "cuid";
        public final static String address_id = "address_id";
        public final static String length = "length";
        public final static String longitude = "longitude";
        public final static String latitude = "latitude";
    }
}
