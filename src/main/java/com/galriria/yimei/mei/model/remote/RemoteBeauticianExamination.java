/*
 * Fetches the assessment list of one beautician together with a title and a description, and hands
 * all three to a TriDataCallback in that order. A failed status goes to callback.accept instead.
 */
package com.galriria.yimei.mei.model.remote;

import com.google.gson.JsonElement;
import com.galriria.yimei.mei.model.Beautician;
import com.galriria.yimei.mei.model.callback.JsonCallback;
import com.galriria.yimei.mei.model.callback.TriDataCallback;
import com.galriria.yimei.mei.model.network.ApiStatus;
import com.galriria.yimei.mei.model.network.Http;
import com.galriria.yimei.mei.model.network.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class RemoteBeauticianExamination extends RemoteModel {
  private static final String INDEX = "customer/beautician/getAssessments";
  public static void index(String buid, final TriDataCallback<List<Beautician.Examination>, String, String> callback) {
    Http.postParamsRaw(
      url(INDEX),
      RequestParams.createBasic().put("buid", buid),
      new JsonCallback(callback) {

        @Override public void onSuccess(JsonElement json) {
          ApiStatus status = response(json);
          // The reply is parsed before the status check, so data exists in both branches but is
          // read only on success.
          IndexData data = parse(json, IndexData.class);
          if(status.isSuccess()) {
            callback.accept(data.examinations(),data.assment_title, data.assment_desc);
          }else {
            callback.accept(status);
          }
        }
      });
  }
  /**
   * Reply holder. examinations converts each entry with toModel and returns an empty list when the
   * examination field is missing.
   */
  private final class IndexData {
    String assment_title;
    String assment_desc;
    List<BeauticianExaminationData> examination;

    List<Beautician.Examination> examinations() {
      List<Beautician.Examination> examinations = new ArrayList<Beautician.Examination>();
      if (examination != null) {
        for (BeauticianExaminationData d : examination) {
          examinations.add(d.toModel());
        }
      }
      return examinations;
    }
  }
}
