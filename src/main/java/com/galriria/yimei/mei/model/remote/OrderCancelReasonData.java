package com.galriria.yimei.mei.model.remote;

import com.galriria.yimei.mei.model.Order;

final class OrderCancelReasonData extends RemoteData<Order.CancelReason> {

    String id;
    String name;
    String desc;

    /**
     * id maps to the remote id, and name and desc pass through.
     */
    @Override
    Order.CancelReason toModel() {
        return new Order.CancelReason().setRemoteId(id)
                                       .setName(name)
                                       .setDesc(desc);
    }

}
