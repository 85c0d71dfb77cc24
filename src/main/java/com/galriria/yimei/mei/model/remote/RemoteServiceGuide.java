package com.galriria.yimei.mei.model.remote;

import com.google.gson.p;
import com.galriria.yimei.mei.model.ServiceGuide;
import com.galriria.yimei.mei.model.http.HttpClient;
import com.galriria.yimei.mei.model.http.MeiResponse;
import com.galriria.yimei.mei.model.http.Params;
import com.galriria.yimei.mei.model.callback.DataCallback;
import com.galriria.yimei.mei.model.callback.JsonCallback;

import java.util.List;

/**
 * 服务指南
 */
public class RemoteServiceGuide extends RemoteModel {
    static final String GUIDES = "customer/service/getguide";

    /**
     * Uses send with empty params, unlike the fetch calls in RemoteService.
     */
    public static void index(final DataCallback<List<ServiceGuide>> callback) {
        HttpClient.send(url(GUIDES),
                IndexData.request(),
                new JsonCallback(callback) {
                    @Override
                    public void onSuccess(p jsonObject) {
                        // Parsing runs before the success check, so it also runs on failure
                        // responses.
                        IndexData data = parse(jsonObject, IndexData.class);
                        MeiResponse meiResponse = response(jsonObject);
                        if (meiResponse.isSuccess()) callback.onSuccess(data.guides());
                        else callback.onFailure(meiResponse);
                    }
                });
    }

    static final class IndexData {
        List<ServiceGuideData> guide;

        private IndexData() {}

        static Params request() {
            return Params.create();
        }

        /**
         * The guide key fills this list; renaming the field stops it being read.
         */
        List<ServiceGuide> guides() {
            return RemoteData.toModels(guide);
        }
    }
}
