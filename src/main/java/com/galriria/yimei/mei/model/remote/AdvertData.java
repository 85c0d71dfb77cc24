/*
 * Advert record read from the server reply. toModel copies its four fields into an Advert, and the
 * city comes from the one held in App.settings at conversion time, not from the reply.
 */
package com.galriria.yimei.mei.model.remote;

import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.model.Advert;

final class AdvertData extends RemoteData<Advert> {

    String ad_id;
    String ad_name;
    String ad_thumb;
    String landing_page;

    @Override
    Advert toModel() {
        return new Advert().setRemoteId(ad_id).setName(ad_name).setThumbUrl(ad_thumb).setLandingUrl(landing_page)
                           .setCityRemoteId(App.settings.cityRemoteId);
    }

}
