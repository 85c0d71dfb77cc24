/*
 * Requests share content for a beautician or for a service. Each method posts the session
 * parameters plus one id to its own path. On success it parses the body as ShareData and converts
 * it to a Share for the callback; otherwise it passes the failed status to callback.accept.
 */
package com.galriria.yimei.mei.model.remote;

import com.google.gson.JsonElement;
import com.galriria.yimei.mei.model.Share;
import com.galriria.yimei.mei.model.network.Http;
import com.galriria.yimei.mei.model.network.ApiStatus;
import com.galriria.yimei.mei.model.network.RequestParams;
import com.galriria.yimei.mei.model.callback.ResultCallback;
import com.galriria.yimei.mei.model.callback.JsonCallback;

/**
 * 分享
 */
public class RemoteShare extends RemoteModel {
    private static final String BEAUTICIAN_SHARE = "customer/share";
    private static final String SERVICE_SHARE = "customer/share/service";

    /**
     * 技师分享
     */
    public static void beautician(String beauticianId, final ResultCallback<Share> callback) {
        // The beautician id goes under the buid key, the same key the service-list requests use to
        // filter by beautician.
        Http.postParams(
                url(BEAUTICIAN_SHARE),
                RequestParams.createWithSession().put("buid", beauticianId),
                new JsonCallback(callback) {
                    @Override
                    public void onSuccess(JsonElement jsonObject) {
                        ApiStatus meiResponse = response(jsonObject);
                        if (meiResponse.isSuccess()) callback.onSuccess(parse(jsonObject, ShareData.class).toModel());
                        else callback.accept(meiResponse);
                    }
                }
        );
    }

    /**
     * 服务分享
     */
    public static void service(String groupId, final ResultCallback<Share> callback) {
        // The service is identified by group_id, the same key the service detail request sends,
        // and the response is read through the same ShareData type as the beautician share.
        Http.postParams(
                url(SERVICE_SHARE),
                RequestParams.createWithSession().put("group_id", groupId),
                new JsonCallback(callback) {
                    @Override
                    public void onSuccess(JsonElement jsonObject) {
                        ApiStatus meiResponse = response(jsonObject);
                        if (meiResponse.isSuccess()) callback.onSuccess(parse(jsonObject, ShareData.class).toModel());
                        else callback.accept(meiResponse);
                    }
                }
        );
    }
}
