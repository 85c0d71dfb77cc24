/*
 * Maps a step tag's image and text onto a Service.Step.Tag's image URL and content.
 */
package com.galriria.yimei.mei.model.remote;

import com.galriria.yimei.mei.model.Service;

final class ServiceStepTagData extends RemoteData<Service.Step.Tag> {

    String text;
    String img;

    @Override
    Service.Step.Tag toModel() {
        return new Service.Step.Tag()
                .setImageUrl(img)
                .setContent(text);
    }
}
