/*
 * Stores one payment of an order in the OrderPayments table: a round label, an io string, an
 * integer amount and the payment time as text. Rows point to their Order through orderId, and
 * Order.updateCascade calls update() on each one in its payments list. Setters only assign and
 * return this. mockOne builds an unsaved sample.
 */
package com.galriria.yimei.mei.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 用户的 "支付".
 */
@Table(name = "OrderPayments")
public class OrderPayment extends BaseModel<OrderPayment> {
    private static final long serialVersionUID = -2427388774708101543L;

    /**
     * 1,2,3 etc.
     */
    @Column
    private String round;

    @Column
    private String io;

    @Column
    private int amount;

    @Column
    private String paidAt;

    /**
     * Deleting or changing the referenced order row cascades to its payment rows.
     */
    @Column(index = true, name = "orderId", onDelete = Column.ForeignKeyAction.CASCADE, onUpdate = Column.ForeignKeyAction.CASCADE)
    private Order order;

    public String getPaidAt() {
        return paidAt;
    }

    public String getRound() {
        return round;
    }

    public String getIo() {
        return io;
    }

    public int getAmount() {
        return amount;
    }

    public Order getOrder() {
        return order;
    }

    public OrderPayment setPaidAt(String paidAt) {
        this.paidAt = paidAt;
        return this;
    }

    public OrderPayment setRound(String round) {
        this.round = round;
        return this;
    }

    public OrderPayment setIo(String io) {
        this.io = io;
        return this;
    }

    public OrderPayment setAmount(int amount) {
        this.amount = amount;
        return this;
    }

    public OrderPayment setOrder(Order order) {
        this.order = order;
        return this;
    }

    /**
     * Fills fixed sample values and leaves order null, so the object is tied to no order until
     * setOrder is called.
     */
    public static OrderPayment mockOne() {
        OrderPayment payment = new OrderPayment();
        payment.paidAt = "2015.1.7";
        payment.round = "1";
        payment.io = "in";
        payment.amount = 12300;
        return payment;
    }
}
