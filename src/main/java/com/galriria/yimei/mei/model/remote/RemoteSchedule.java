/*
 * Fetches a service line of schedules. neww posts the customer id, buid and length, plus city and
 * coordinates. On a successful ApiStatus it parses the reply into NewwData, whose service_line
 * list is converted to Schedule models.
 */
package com.galriria.yimei.mei.model.remote;

import com.google.gson.JsonElement;
import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.model.Schedule;
import com.galriria.yimei.mei.model.callback.JsonCallback;
import com.galriria.yimei.mei.model.callback.ResultCallback;
import com.galriria.yimei.mei.model.network.ApiStatus;
import com.galriria.yimei.mei.model.network.Http;
import com.galriria.yimei.mei.model.network.RequestParams;

import java.util.List;

public class RemoteSchedule extends RemoteModel
{
    private static final String NEW = "customer/service/getserviceline";

     public static void neww(String buid, int length, String cityid, String longitude, String latitude, ResultCallback<List<Schedule>> callback) {
         // The base params come from NewwData.request and are then extended with cityid, longitude
         // and latitude, all passed unchanged as strings. The literal path is the same text as
         // NEW.
         Http.postParams(url("customer/service/getserviceline"), RemoteSchedule.NewwData.request(buid,length).put("cityid",cityid).put("longitude",longitude).put("latitude",latitude), new JsonCallback(callback) {
             @Override
             public void onSuccess(JsonElement data) {
                 ApiStatus status = response(data);
                 if (status.isSuccess()) {
                     callback.onSuccess(parse(data, RemoteSchedule.NewwData.class).schedules());
                 } else {
                     callback.accept(status);
                 }

             }
         });

     }

     /**
      * Reply holder whose service_line is filled in by parse. The private constructor leaves parse
      * as the only source of instances here.
      */
     static final class NewwData
     {
        List<ScheduleData> service_line;

        private NewwData() {}

       static RequestParams request(String buid,int length)
       {
           // Uses createBasic rather than createWithSession and reads the customer id from the App
           // instance at call time.
           return RequestParams.createBasic().put("cuid", App.getInstance().getCustomerId()).put("buid", buid).put("length", length);
       }

         List<Schedule> schedules()
        {
            // RemoteData.toModels turns the parsed ScheduleData entries into Schedule models.
            return RemoteData.toModels(service_line);
        }
     }
 }
