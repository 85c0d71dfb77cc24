/*
 * Builds the parameter map for POST calls. Every instance starts with the common device and app
 * values from addCommonParams, the session factory then adds sid and cuid when present, and
 * callers chain put calls. Http.postParams sends the map returned by getParams, which is the live
 * map and not a copy.
 */
package com.galriria.yimei.mei.model.network;

import android.os.Build;

import com.galriria.base.StringUtils;
import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.config.AppConfig;
import com.galriria.yimei.mei.model.Location;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RequestParams {
    public final static class ParamKeys {
        /** 设备ID */
        public final static String KEY_DEVICE_ID    = "device_id";
        /** 系统类型 */
        public final static String KEY_OS_TYPE      = "os_type";

        /** 系统版本 */
        public final static String KEY_OS_VERSION   = "os_version";
        /** 设备类型 */
        public final static String KEY_DEVICE_TYPE  = "device_type";
        /** APP版本号 */
        public final static String KEY_VERSION      = "version";
        /** 渠道类型 */
        public final static String KEY_DLFROM       = "dlfrom";
        public final static String KEY_CCID         = "ccid";
        public final static String KEY_LCID         = "lcid";
        public final static String KEY_OPERATOR     = "operator";
        /** 网络类型 */
        public final static String KEY_NET          = "net";
    }

    /** 为true时不再添加null值 */
    private boolean allowNulls = false;

    /**
     * Field initializers run before the constructor body, so the map already holds the common
     * values when the constructor adds session keys.
     */
    private Map<String, Object> params = addCommonParams(null);

    /** 创建带Session会话信息的RequestParams */
    public static RequestParams createWithSession() {
        return new RequestParams(true);
    }

    /** 创建不包含Session会话信息的RequestParams */
    public static RequestParams createBasic() {
        return new RequestParams(false);
    }

    /** 向请求参数中添加通用参数 */
    public static Map<String, Object> addCommonParams(Map<String, Object> params) {
        // 发送通用参数
        if (params == null) {
            params = new HashMap<String, Object>();
        }
        params.put(ParamKeys.KEY_DEVICE_ID, AppConfig.deviceId);
        params.put(ParamKeys.KEY_VERSION, AppConfig.version);
        params.put(ParamKeys.KEY_DLFROM, AppConfig.channel);
        params.put(ParamKeys.KEY_OS_TYPE, "0");
        params.put(ParamKeys.KEY_OS_VERSION, Build.VERSION.RELEASE);
        params.put(ParamKeys.KEY_DEVICE_TYPE, Build.MODEL);
        if (App.settings.ccid != null) {
            params.put(ParamKeys.KEY_CCID, App.settings.ccid);
        }
        if (AppConfig.lcid != null) {
            params.put(ParamKeys.KEY_LCID, AppConfig.lcid);
        }
        params.put(ParamKeys.KEY_OPERATOR, AppConfig.operator);
        params.put(ParamKeys.KEY_NET, NetworkUtil.getNetworkName());
        // 返回Map
        return params;
    }

    /**
     * sid and cuid are each added only when the session holds a non-null value.
     */
    private RequestParams(boolean useSession) {
        super();
        if (useSession) {
            // 携带Session信息
            if (App.getSession().getSid() != null) {
                this.put("sid", App.getSession().getSid());
            }
            if (App.getSession().getCuid() != null) {
                this.put("cuid", App.getSession().getCuid());
            }
        }
    }

    /**
     * Blank names are ignored and a repeated name replaces the earlier value, common keys
     * included, so put("net", x) overrides the stored network name.
     */
    public RequestParams put(String name, Object value) {
        if (!StringUtils.isBlank(name)) {
            if (!allowNulls || value != null) {
                params.put(name, value);
            }
        }
        return this;
    }

    /**
     * Changes made through the returned map also change this builder's parameters.
     */
    public Map<String, Object> getParams() {
        return this.params;
    }

    /** 之后调用put时忽略null值 */
    public RequestParams allowNulls() {
        this.allowNulls = true;
        return this;
    }

    /**
     * Also drops common keys whose config values were null; removal goes through the iterator so
     * the loop doesn't fail on concurrent modification.
     */
    public RequestParams removeNullValues() {
        for (Iterator<String> it = params.keySet().iterator(); it.hasNext();) {
            if (params.get(it.next()) == null) {
                it.remove();
            }
        }
        return this;
    }

    /**
     * A null location leaves the map as it was; otherwise longitude and latitude go under the
     * caller's key names through put, so the null rules apply.
     */
    public RequestParams putLocation(Location location, String keyLongitude, String keyLatitude) {
        return location != null ? put(keyLongitude, location.getLongitude()).put(keyLatitude, location.getLatitude()) : this;
    }
}
