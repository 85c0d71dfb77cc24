/*
 * Minimum charge of a beautician, copied as an int amount plus description. BeauticianData
 * converts its single minPrice through this class.
 */
package com.galriria.yimei.mei.model.remote;

import com.galriria.yimei.mei.model.Beautician;

final class BeauticianMinChargeData extends RemoteData<Beautician.MinCharge> {

    int amount;
    String desc;

    @Override
    Beautician.MinCharge toModel() {
        return new Beautician.MinCharge().setAmount(amount).setDesc(desc);
    }

}
