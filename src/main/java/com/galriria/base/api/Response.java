/*
 * Holds the status envelope of an API reply (status, code, msg) and the typed payload parsed from
 * the same JSON. parse decodes and reads the envelope first and fills data only when the status is
 * OK. The mark and set methods let callers rewrite the status afterwards, as ApiRequest does for
 * failures.
 */
package com.galriria.base.api;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.galriria.base.CollectionUtils;
import com.galriria.base.util.GsonHolder;

public class Response<VM> extends ApiMessage {

    @SerializedName("status")
    int status;

    @SerializedName("code")
    String code;

    @SerializedName("msg")
    String message;

    /**
     * Transient, so Gson leaves it out of the envelope in both parse and toString; parse fills it
     * in a separate pass.
     */
    transient VM data;

    public boolean isSuccess() {
        return StatusCode.STATUS_OK == status;
    }

    public boolean isFailure() {
        return StatusCode.STATUS_FAILED == status;
    }

    /**
     * True only for a failed status whose code is among codes; an OK or expired reply never
     * matches.
     */
    public boolean isCodeIn(String... codes) {
        return isFailure() && CollectionUtils.contains((Object)code, (Object[]) codes);
    }

    public boolean isExpired() {
        return StatusCode.STATUS_EXPIRED == status;
    }

    public Response<VM> markFailed() {
        this.status = StatusCode.STATUS_FAILED;
        return this;
    }

    public Response<VM> setFailure(String code) {
        this.code = code;
        return this.markFailed();
    }

    public Response<VM> markExpired() {
        this.status = StatusCode.STATUS_EXPIRED;
        return this;
    }

    public Response<VM> setExpired(String code) {
        this.code = code;
        return this.markExpired();
    }

    public int getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public VM getData() {
        return data;
    }

    @Override
    public String toString() {
        return "{" + GsonHolder.getGson().toJson(this) + "," + data + "}";
    }

    static <T> Response<T> parse(String response, ApiRequest<T> request) throws Exception {
        if (request.isCacheEnabled()) {
            response = decodeResponse(response, request.isSessionEnabled());
        }
        Response<T> result;
        Gson gson = GsonHolder.getGson();
        result = gson.fromJson(response, Response.class);
        // Gson returns null for empty input, which becomes a failed response with no code.
        if (result == null) {
            result = new Response<T>().markFailed();
        }
        // status 等于 0 才算成功，才解析数据
        if (result.isSuccess()) {
            // The payload class is mapped from the whole reply object, not from a nested field, so
            // its fields sit beside status, code and msg.
            result.data = gson.fromJson(response, request.getValueClass());
        }
        return result;
    }

    private static final class StatusCode {
        private static final int STATUS_OK = 0;
        private static final int STATUS_FAILED = 1;
        private static final int STATUS_EXPIRED = 2;
    }
}
