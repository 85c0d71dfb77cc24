/*
 * Converts a service step into a Service.Step, including its tags converted through
 * ServiceStepTagData.
 */
package com.galriria.yimei.mei.model.remote;

import com.google.gson.annotations.SerializedName;
import com.galriria.yimei.mei.model.Service;

import java.util.List;

final class ServiceStepData extends RemoteData<Service.Step> {
    String stepid;
    String img;
    int time;
    String name;

    /**
     * abstract is a Java keyword, so Gson binds that JSON key to this field through the
     * annotation.
     */
    @SerializedName("abstract")
    String note;

    int upper;
    List<ServiceStepTagData> tags;

    @Override
    Service.Step toModel() {
        return new Service.Step()
                .setRemoteId(stepid)
                .setName(name)
                .setPeriod(time)
                .setImgUrl(img)
                .setNote(note)
                .setBelongToPro(upper)
                .setTags(toModels(tags));
    }
}
