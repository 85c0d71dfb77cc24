/*
 * Records one step in an order's history in the OrderOperations table, holding a time description,
 * the time it happened, a status code and text. Each row points to its Order through the orderId
 * foreign key. Order.updateCascade calls update() on every operation in its list. Setters only
 * assign and return this for chaining.
 */
package com.galriria.yimei.mei.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 服务订单的 "流程".
 */
@Table(name = "OrderOperations")
public class OrderOperation extends BaseModel<OrderOperation> {
    private static final long serialVersionUID = -6824013446655524837L;

    @Column
    private String timeDesc;

    @Column
    private String operatedAt;

    @Column
    private int status;

    @Column
    private String content;

    /**
     * Deleting or changing the referenced order row cascades to its operation rows.
     */
    @Column(index = true, name = "orderId", onDelete = Column.ForeignKeyAction.CASCADE, onUpdate = Column.ForeignKeyAction.CASCADE)
    private Order order;

    public String getTimeDesc() {
        return timeDesc;
    }

    public String getOperatedAt() {
        return operatedAt;
    }

    public int getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }

    public Order getOrder() {
        return order;
    }

    public OrderOperation setTimeDesc(String timeDesc) {
        this.timeDesc = timeDesc;
        return this;
    }

    public OrderOperation setOperatedAt(String operatedAt) {
        this.operatedAt = operatedAt;
        return this;
    }

    public OrderOperation setStatus(int status) {
        this.status = status;
        return this;
    }

    public OrderOperation setContent(String content) {
        this.content = content;
        return this;
    }

    public OrderOperation setOrder(Order order) {
        this.order = order;
        return this;
    }
}
