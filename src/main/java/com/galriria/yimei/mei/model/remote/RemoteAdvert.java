/*
 * Fetches the advert: index posts the session params to the customer/ad path. The JSON reply is
 * checked for an API status first. On success it is parsed into AdvertData and converted to an
 * Advert; otherwise the status goes to the callback's accept.
 */
package com.galriria.yimei.mei.model.remote;

import com.google.gson.JsonElement;
import com.galriria.yimei.mei.model.Advert;
import com.galriria.yimei.mei.model.callback.JsonCallback;
import com.galriria.yimei.mei.model.callback.ResultCallback;
import com.galriria.yimei.mei.model.network.ApiStatus;
import com.galriria.yimei.mei.model.network.Http;
import com.galriria.yimei.mei.model.network.RequestParams;

public class RemoteAdvert extends RemoteModel {

    private static final String INDEX = "customer/ad";

    public static void index(final ResultCallback<Advert> callback) {
        Http.postParams(url(INDEX), RequestParams.createWithSession(), new JsonCallback(callback) {
            @Override
            public void onSuccess(JsonElement json) {
                // The status is read from the reply body, so a delivered reply can still take the
                // failure branch.
                ApiStatus status = response(json);
                if (status.isSuccess()) {
                    // Parsing happens only on success, so error replies are never read as advert
                    // data.
                    callback.onSuccess(parse(json, AdvertData.class).toModel());
                } else {
                    callback.accept(status);
                }
            }
        });
    }

}
