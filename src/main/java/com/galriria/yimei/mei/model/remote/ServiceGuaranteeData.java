/*
 * Maps a guarantee entry's name to the description and its icon to the URL of a Service.Guarantee.
 */
package com.galriria.yimei.mei.model.remote;

import com.galriria.yimei.mei.model.Service;

final class ServiceGuaranteeData extends RemoteData<Service.Guarantee> {
    String icon;
    String name;

    @Override
    Service.Guarantee toModel() {
        return new Service.Guarantee()
                .setDescription(name).setUrl(icon);
    }
}
