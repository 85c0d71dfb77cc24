/*
 * Converts a service guide item into a ServiceGuide, copying text, image and link and stamping the
 * current city from App.settings at conversion time.
 */
package com.galriria.yimei.mei.model.remote;

import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.model.ServiceGuide;

final class ServiceGuideData extends RemoteData<ServiceGuide> {
    String text;
    String img;
    String url;

    @Override
    ServiceGuide toModel() {
        return new ServiceGuide()
                .setText(text)
                .setImageUrl(img)
                .setUrl(url)

                .setCityRemoteId(App.settings.city);
    }
}
