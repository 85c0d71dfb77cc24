/*
 * One extra charge entry, used in the extraFee lists of BeauticianData and OrderData. The int
 * amount is copied with name and desc.
 */
package com.galriria.yimei.mei.model.remote;

import com.galriria.yimei.mei.model.Beautician;

final class BeauticianChargeData extends RemoteData<Beautician.Charge> {

    int amount;
    String name;
    String desc;

    @Override
    Beautician.Charge toModel() {
        return new Beautician.Charge().setName(name).setAmount(amount).setDesc(desc);
    }

}
