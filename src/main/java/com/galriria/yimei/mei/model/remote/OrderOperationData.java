/*
 * One entry of an order's log. time is kept as a description text and longtime as the operation
 * time, along with the status code and the log text.
 */
package com.galriria.yimei.mei.model.remote;

import com.galriria.yimei.mei.model.OrderOperation;

final class OrderOperationData extends RemoteData<OrderOperation> {

    String time;
    String longtime;
    String order_log;
    int status;

    @Override
    OrderOperation toModel() {
        return new OrderOperation().setTimeDesc(time).setOperatedAt(longtime).setStatus(status).setContent(order_log);
    }

}
