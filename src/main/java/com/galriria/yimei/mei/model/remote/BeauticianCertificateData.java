/*
 * One beautician certificate. nid becomes its remote id and img its image url. BeauticianData
 * converts its certificate list through this class.
 */
package com.galriria.yimei.mei.model.remote;

import com.galriria.yimei.mei.model.Beautician;

final class BeauticianCertificateData extends RemoteData<Beautician.Certificate> {

    String nid;
    String name;
    String img;

    @Override
    Beautician.Certificate toModel() {
        return new Beautician.Certificate().setRemoteId(nid).setName(name).setImageUrl(img);
    }

}
