/*
 * Builds the query parameters for one API call and turns its parsed reply into calls on a
 * ViewModelBinder. Device fields are filled in the constructor, callers chain putParam,
 * withSession and the flag setters, and package code reads the params, the reply class and the
 * cache and session flags when sending and parsing. The request is its own ResultCallback, so the
 * status of the Response decides whether the binder gets the data or the whole result.
 */
package com.galriria.base.api;

import android.os.Build;

import com.galriria.base.StringUtils;
import com.galriria.base.app.BaseApplication;
import com.galriria.base.config.DeviceInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ApiRequest<VM> extends ApiMessage implements ResultCallback<Response<VM>> {

    /**
     * Starts with the device fields; addDeviceParams writes directly and skips putParam's filter,
     * so device values here may be null.
     */
    private Map<String, Object> params = new HashMap<>();
    private Class<VM> valueClass;
    private ViewModelBinder<VM> handler;
    private boolean skipNulls = true;
    private boolean cacheEnabled = true;
    private boolean sessionEnabled = true;

    public ApiRequest(
            Class<VM> valueClass,
            ViewModelBinder<VM> handler) {
        this.valueClass = valueClass;
        this.handler = handler;
        addDeviceParams();
    }

    public ApiRequest<VM> noCache() {
        cacheEnabled = false;
        return this;
    }

    public ApiRequest<VM> noSession() {
        sessionEnabled = false;
        return this;
    }

    public ApiRequest<VM> putParam(String key, Object value) {
        // Blank keys are always dropped, and a null value is dropped only while skipNulls holds:
        // putParam("a", null) adds nothing by default but stores a null after allowNulls().
        if (!StringUtils.isBlank(key) && !(skipNulls && null == value)) {
            params.put(key, value);
        }
        return this;
    }

    public ApiRequest<VM> withSession() {
        String sid = BaseApplication.getSession().getSid();
        if (sid != null) {
            putParam("sid", sid);
        }
        String cuid = BaseApplication.getSession().getCuid();
        if (cuid != null) {
            putParam("cuid", cuid);
        }
        return this;
    }

    public ApiRequest<VM> allowNulls() {
        skipNulls = false;
        return this;
    }

    public ApiRequest<VM> removeNullParams() {
        // Removes through the iterator so the map can shrink during the walk; this also clears
        // null device fields.
        Iterator<String> keys = params.keySet().iterator();
        while (keys.hasNext()) {
            if (params.get(keys.next()) == null) {
                keys.remove();
            }
        }
        return this;
    }

    @Override
    public void onSuccess(Response<VM> result) {
        if (handler != null) {
            // A reply with any other status, expired included, is forced to failed before it
            // reaches the binder.
            if (result.isSuccess()) {
                // 传递对象给调用者
                handler.handleData(result.data);
            } else {
                handler.handleResult(result.markFailed());
            }
        }
    }

    @Override
    public void onFailure(String errCode) {
        if (handler != null) {
            // Transport failures reach the binder as an expired response carrying errCode, with no
            // data or message.
            Response<VM> result = new Response<VM>()
                    .setExpired(errCode);
            handler.handleResult(result);
        }
    }

    protected void addDeviceParams() {
        params.put("os_type", "0");
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("device_type", Build.MODEL);
        params.put("device_id", DeviceInfo.deviceId);
        params.put("version", DeviceInfo.versionName);
        params.put("dlfrom", DeviceInfo.marketChannel);
        params.put("operator", DeviceInfo.networkOperator);
        params.put("net", DeviceInfo.networkType);
    }

    String buildQuery() {
        return toQueryString(params, true);
    }

    Map<String, Object> getParams() {
        return params;
    }

    Class<VM> getValueClass() {
        return valueClass;
    }

    boolean isCacheEnabled() {
        return cacheEnabled;
    }

    boolean isSessionEnabled() {
        return sessionEnabled;
    }
}
