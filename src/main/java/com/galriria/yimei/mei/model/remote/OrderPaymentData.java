/*
 * One payment line of an order. payid is the remote id, pay_time the paid time, pay_tag the round,
 * pay_type the io value, and pay_price the int amount.
 */
package com.galriria.yimei.mei.model.remote;

import com.galriria.yimei.mei.model.OrderPayment;

final class OrderPaymentData extends RemoteData<OrderPayment> {

    String payid;
    String pay_tag;
    int pay_price;
    String pay_time;
    String pay_type;

    @Override
    OrderPayment toModel() {
        return new OrderPayment().setRemoteId(payid)
                                 .setPaidAt(pay_time)
                                 .setRound(pay_tag)
                                 .setIo(pay_type)
                                 .setAmount(pay_price);
    }

}
