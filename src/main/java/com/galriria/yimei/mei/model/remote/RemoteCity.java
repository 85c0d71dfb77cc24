/*
 * Exposes two city endpoints: index reads the city list, and switchTo sends a city id with the
 * session params. Both post with Http.postParams, turn the reply into an ApiStatus with response,
 * and report success or the failed status to the caller's callback. With a null callback the reply
 * is ignored.
 */
package com.galriria.yimei.mei.model.remote;

import com.google.gson.JsonElement;
import com.galriria.yimei.mei.model.City;
import com.galriria.yimei.mei.model.callback.JsonCallback;
import com.galriria.yimei.mei.model.callback.ObjectCallback;
import com.galriria.yimei.mei.model.callback.ResultCallback;
import com.galriria.yimei.mei.model.network.ApiStatus;
import com.galriria.yimei.mei.model.network.Http;
import com.galriria.yimei.mei.model.network.RequestParams;

import java.util.List;

public class RemoteCity extends RemoteModel {
  private static final String INDEX = "customer/sysconf/cityList";

  public static void index(final ResultCallback<List<City>> callback) {
    Http.postParams(
      url(INDEX),
      RequestParams.createBasic(),
      new JsonCallback(callback) {
        @Override public void onSuccess(JsonElement body) {
          // Because of this null check, callers can fire either request without a callback.
          if (callback != null) {
            ApiStatus status = response(body);
            if (status.isSuccess()) {
              callback.onSuccess(parse(body, IndexData.class).cities());
            } else {
              callback.accept(status);
            }
          }
        }
      });
  }

  private static final String SWITCH_TO = "customer/user/switchCity";

  public static void switchTo(String city, final ObjectCallback callback) {
    Http.postParams(
      url(SWITCH_TO),
      RequestParams.createWithSession()
        .put("cityid", city),
      new JsonCallback(callback) {
        @Override public void onSuccess(JsonElement body) {
          if (callback != null) {
            ApiStatus status = response(body);
            if (status.isSuccess()) {
              // switchTo delivers no data on success; run only signals completion.
              callback.run();
            } else {
              callback.accept(status);
            }
          }
        }
      });
  }

  static class IndexData {
    List<CityData> cityList;

    /**
     * Returns an empty list when cityList is absent from the reply.
     */
    List<City> cities() {
      return RemoteData.toModels(cityList);
    }
  }
}
