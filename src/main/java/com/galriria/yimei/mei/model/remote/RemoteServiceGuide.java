/*
 * Fetches the service guide list. index posts the session-free parameters from IndexData.request
 * to the guide path and parses the body into IndexData. On success it hands the converted guides
 * to the callback; otherwise it passes the failed status to callback.accept.
 */
package com.galriria.yimei.mei.model.remote;

import com.google.gson.JsonElement;
import com.galriria.yimei.mei.model.ServiceGuide;
import com.galriria.yimei.mei.model.network.Http;
import com.galriria.yimei.mei.model.network.ApiStatus;
import com.galriria.yimei.mei.model.network.RequestParams;
import com.galriria.yimei.mei.model.callback.ResultCallback;
import com.galriria.yimei.mei.model.callback.JsonCallback;

import java.util.List;

/**
 * 服务指南
 */
public class RemoteServiceGuide extends RemoteModel {
    static final String GUIDES = "customer/service/getguide";

    public static void index(final ResultCallback<List<ServiceGuide>> callback) {
        Http.postParams(url(GUIDES),
                IndexData.request(),
                new JsonCallback(callback) {
                    @Override
                    public void onSuccess(JsonElement jsonObject) {
                        // The body is parsed into IndexData before the status is read, and the
                        // parsed data is used only when the status reports success.
                        IndexData data = parse(jsonObject, IndexData.class);
                        ApiStatus meiResponse = response(jsonObject);
                        if (meiResponse.isSuccess()) callback.onSuccess(data.guides());
                        else callback.accept(meiResponse);
                    }
                });
    }

    static final class IndexData {
        List<ServiceGuideData> guide;

        private IndexData() {}

        static RequestParams request() {
            return RequestParams.createBasic();
        }

        List<ServiceGuide> guides() {
            return RemoteData.toModels(guide);
        }
    }
}
