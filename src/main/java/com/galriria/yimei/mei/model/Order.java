/*
 * Models a service order stored in the Ordrs1 table. It holds persisted money, status, time and
 * payment channel columns, foreign keys to the user and beautician, and in-memory lists of
 * services, charges, payments, operations and other related records. Status codes are turned into
 * bit masks of allowed actions by statusAction and statusActionTaocan, and the has* methods test
 * requests against those masks. Price helpers sum the attached services and charges, and
 * updateCascade writes each attached record before the order itself. Nested models hold cancel
 * reasons, cancel tips and readme entries, and STATUS and TYPE hold the codes for package orders.
 */
package com.galriria.yimei.mei.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.galriria.base.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

@Table(name = "Ordrs1")
public class Order extends BaseModel<Order> {
    /**
     * Values for payChannel and payResult. Only payChannel is a column; payResult lives in memory.
     */
    public static final int PAY_CHANNEL_ALIPAY = 2;
    public static final int PAY_CHANNEL_WEIXIN = 1;
    public static final int PAY_RESULT_CANCEL = 3;
    public static final int PAY_RESULT_FAILURE = 1;
    public static final int PAY_RESULT_SUCCESS = 2;
    public static final int STATUS_0 = 0;
    public static final int STATUS_1 = 1;
    public static final int STATUS_10 = 10;
    public static final int STATUS_2 = 2;
    public static final int STATUS_3 = 3;
    public static final int STATUS_4 = 4;
    public static final int STATUS_5 = 5;
    public static final int STATUS_6 = 6;
    public static final int STATUS_7 = 7;
    public static final int STATUS_8 = 8;
    public static final int STATUS_9 = 9;
    /**
     * Each non-zero action value is a distinct single bit, one per hex digit (1, 16, 256 and so
     * on). statusAction can therefore OR several together, and hasStatusAction can test them with
     * a mask.
     */
    public static final int STATUS_ACTION_0 = 0;
    public static final int STATUS_ACTION_1 = 1;
    public static final int STATUS_ACTION_2 = 16;
    public static final int STATUS_ACTION_3 = 256;
    public static final int STATUS_ACTION_4 = 4096;
    public static final int STATUS_ACTION_5 = 65536;
    public static final int STATUS_ACTION_6 = 1048576;
    public static final int STATUS_ACTION_7 = 16777216;
    private static final long serialVersionUID = -398441985829315558L;

    @Column
    private int price = 0;

    @Column
    private int priceSpread;

    @Column
    private int balance;

    @Column
    private int couponAmount;

    @Column
    private int status;

    @Column
    private long createdAt;

    /**
     * Stored as the userId foreign key. Deleting or changing the referenced user row cascades to
     * this order.
     */
    @Column(index = true, name = "userId", onDelete = Column.ForeignKeyAction.CASCADE, onUpdate = Column.ForeignKeyAction.CASCADE)
    private User user;

    @Column
    private int payChannel;

    /**
     * {@link com.galriria.yimei.mei.model.Order#PAY_RESULT_FAILURE},
     * {@link com.galriria.yimei.mei.model.Order#PAY_RESULT_SUCCESS}
     * or {@link com.galriria.yimei.mei.model.Order#PAY_RESULT_CANCEL}.
     */
    private int payResult;

    /**
     * {@link com.galriria.yimei.mei.model.Order.TYPE#origin} 单点 {@link com.galriria.yimei.mei.model.Order.TYPE#taocan} 套餐.
     */
    private int type;

    /**
     * 支付中间商的交易标识.
     */
    private String payToken;

    /**
     * Read by countServices only when the services list is null.
     */
    @Deprecated
    @Column
    private int servicesCount;

    /**
     * Indexed beauticianId reference with no cascade actions, unlike user.
     */
    @Column(index = true, name = "beauticianId")
    private Beautician beautician;

    /**
     * Starts as an empty list, so period, priceOfServices and countServices see zero services
     * rather than null unless setServices(null) is called.
     */
    private List<Service> services = new ArrayList<>();

    private Taocan taocan;

    private List<Taocan> taocans;

    private List<OrderPayment> payments;

    private List<OrderOperation> operations;

    private Beautician.Comment comment;

    private List<Beautician.Charge> charges;

    private Appointment appointment;

    public String getPayToken() {
        return payToken;
    }

    public int getPayChannel() {
        return payChannel;
    }

    /**
     * 下单时间.
     */
    public long getCreatedAt() {
        return createdAt;
    }

    public int getStatus() {
        return status;
    }

    public int getPriceSpread() {
        return priceSpread;
    }

    public int getPrice() {
        return price;
    }

    public int getBalance() {
        return balance;
    }

    public int getCouponAmount() {
        return couponAmount;
    }

    public User getUser() {
        return user;
    }

    public Beautician getBeautician() {
        return beautician;
    }

    public Appointment getAppointment() {
        return appointment;
    }

    public int getServicesCount() {
        return servicesCount;
    }

    public List<Service> getServices() {
        return services;
    }

    /**
     * 套餐具体内容.
     */
    public Taocan getTaocan() {
        return taocan;
    }

    /**
     * 套餐内服务.
     */
    public List<Taocan> getTaocans() {
        return taocans;
    }

    public List<OrderPayment> getPayments() {
        return payments;
    }

    /**
     * 流程.
     */
    public List<OrderOperation> getOperations() {
        return operations;
    }

    public Beautician.Comment getComment() {
        return comment;
    }

    /**
     * 附加金额.
     */
    public List<Beautician.Charge> getCharges() {
        return charges;
    }

    public int getPayResult() {
        return payResult;
    }

    public int getType() {
        return type;
    }

    /**
     * Setters for in-memory fields, like this one, just assign and return this. Setters for most
     * columns also pass the field name to requireUpdate.
     */
    public Order setPayToken(String payToken) {
        this.payToken = payToken;
        return this;
    }

    public Order setUser(User user) {
        this.user = user;
        return requireUpdate("user");
    }

    public Order setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
        return requireUpdate("createdAt");
    }

    public Order setStatus(int status) {
        this.status = status;
        return requireUpdate("status");
    }

    public Order setPriceSpread(int priceSpread) {
        this.priceSpread = priceSpread;
        return requireUpdate("priceSpread");
    }

    public Order setPrice(int price) {
        this.price = price;
        return requireUpdate("price");
    }

    public Order setBalance(int balance) {
        this.balance = balance;
        return requireUpdate("balance");
    }

    public Order setCouponAmount(int couponAmount) {
        this.couponAmount = couponAmount;
        return requireUpdate("couponAmount");
    }

    public Order setPayChannel(int payChannel) {
        this.payChannel = payChannel;
        return requireUpdate("payChannel");
    }

    @Deprecated
    public Order setServicesCount(int servicesCount) {
        this.servicesCount = servicesCount;
        return this;
    }

    public Order setServices(List<Service> services) {
        this.services = services;
        return this;
    }

    public Order setTaocan(Taocan taocan) {
        this.taocan = taocan;
        return this;
    }

    public Order setTaocans(List<Taocan> taocans) {
        this.taocans = taocans;
        return this;
    }

    public Order setPayments(List<OrderPayment> payments) {
        this.payments = payments;
        return this;
    }

    public Order setOperations(List<OrderOperation> operations) {
        this.operations = operations;
        return this;
    }

    public Order setComment(Beautician.Comment comment) {
        this.comment = comment;
        return this;
    }

    public Order setCharges(List<Beautician.Charge> charges) {
        this.charges = charges;
        return this;
    }

    public Order setAppointment(Appointment appointment) {
        this.appointment = appointment;
        return this;
    }

    public Order setBeautician(Beautician beautician) {
        this.beautician = beautician;
        return requireUpdate("beautician");
    }

    public Order setPayResult(int payResult) {
        this.payResult = payResult;
        return this;
    }

    public Order setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * 服务总时长.
     */
    public int period() {
        // Adds each service's period(). A null list gives 0.
        int total = 0;

        if (this.services != null) {
            for (Service service : this.services) {
                total += service.period();
            }
        }

        return total;
    }

    /**
     * 该订单服务的个数.
     */
    @Deprecated
    public int countServices() {
        // Only a null services list falls back to the stored servicesCount. An empty list returns
        // 0.
        if (this.services == null) {
            return this.servicesCount;
        }

        return
                this.services.size();
    }

    /**
     * 该订单中服务所反映的实际价格(即不含附加费等).
     */
    public int priceOfServices() {
        // Adds service.price() for each service and leaves charges out; priceOfCharges covers
        // those.
        int total = 0;

        if (this.services != null) {
            for (Service service : this.services) {
                total += service.price();
            }
        }

        return total;
    }

    /**
     * 该订单中附加费所反映的总价格.
     */
    public int priceOfCharges() {
        int total = 0;

        if (this.charges != null) {
            for (Beautician.Charge charge : this.charges) {
                total += charge.getAmount();
            }
        }

        return total;
    }

    /**
     * Overwrites price with services plus charges. For example, services of 100 and 200 plus one
     * charge of 50 give 350. The field is set directly, so requireUpdate is not called the way
     * setPrice would call it.
     */
    public Order calcPrice() {
        this.price = priceOfServices() + priceOfCharges();
        return this;
    }

    /**
     * 是否指定状态.
     */
    public boolean isStatus(int status) {
        return this.status == status;
    }

    /**
     * 是否为待付款状态.
     */
    public boolean isStatusToPay() {
        // These are the same two statuses that statusAction maps to STATUS_ACTION_1.
        return this.status == STATUS_0
                || this.status == STATUS_2;
    }

    /**
     * 根据当前的状态, 所允许的操作, 参见 {@link #hasStatusAction(int)}.
     */
    public int statusAction() {
        // A status not listed in the switch, such as 11, keeps this default of STATUS_ACTION_0.
        int action = Order.STATUS_ACTION_0;

        switch (this.status) {
            case Order.STATUS_0:
            case Order.STATUS_2:
                action = Order.STATUS_ACTION_1;
                break;

            case Order.STATUS_1:
                action = Order.STATUS_ACTION_2;
                break;

            // Grants two actions at once: 256 | 16777216 gives 16777472, so both STATUS_ACTION_3
            // and STATUS_ACTION_7 test true.
            case Order.STATUS_3:
                action = Order.STATUS_ACTION_3
                        | Order.STATUS_ACTION_7;
                break;

            case Order.STATUS_4:
                action = Order.STATUS_ACTION_0;
                break;

            case Order.STATUS_5:
                action = Order.STATUS_ACTION_2;
                break;

            case Order.STATUS_6:
                action = Order.STATUS_ACTION_0;
                break;

            case Order.STATUS_7:
                action = Order.STATUS_ACTION_2;
                break;

            case Order.STATUS_8:
                action = Order.STATUS_ACTION_4;
                break;

            case Order.STATUS_9:
                action = Order.STATUS_ACTION_0;
                break;

            // 65536 | 1048576 gives 1114112, which allows STATUS_ACTION_5 and STATUS_ACTION_6.
            case Order.STATUS_10:
                action = Order.STATUS_ACTION_5
                        | Order.STATUS_ACTION_6;
                break;
        }

        return action;
    }

    public boolean hasStatusAction(int action) {
        boolean result = true;
        // STATUS_ACTION_0 is zero, and any mask ANDed with zero equals zero, so the mask test
        // would always pass. An exact match is used instead: it is true only for statuses that
        // allow no action.
        if (action == Order.STATUS_ACTION_0) {
            if (statusAction() != action) {
                return false;
            }
        } else {
            // Every bit of the requested action must be present. In status 3, STATUS_ACTION_3
            // passes, but STATUS_ACTION_3 | STATUS_ACTION_2 fails because bit 16 is missing.
            if ((statusAction() & action) != action) {
                result = false;
            }
        }

        return result;
    }

    /**
     * 根据当前的状态, 所允许的套餐操作, 参见 {@link #hasStatusActionTaocan(int)}.
     */
    public int statusActionTaocan() {
        int action;

        // Reads the same status field as statusAction, but against the package codes in
        // STATUS.taocan. Status 1 gives 1|2 = 3, status 5 gives 1|4 = 5, statuses 4 and 7 give 8,
        // and anything else gives 0.
        switch (this.status) {
            case STATUS.taocan.v1:
                action = STATUS.taocan.action.v1
                        | STATUS.taocan.action.v2;
                break;

            case STATUS.taocan.v5:
                action = STATUS.taocan.action.v1
                        | STATUS.taocan.action.v3;
                break;

            case STATUS.taocan.v4:
            case STATUS.taocan.v7:
                action = STATUS.taocan.action.v4;
                break;

            default:
                action = 0;
                break;
        }

        return action;
    }

    public boolean hasStatusActionTaocan(int action) {
        // Unlike hasStatusAction, one shared bit is enough. In status 5 (mask 5), v1|v2 = 3 passes
        // through bit 1, v2 alone fails, and v0 always fails.
        return (statusActionTaocan() & action) > 0;
    }

    public Order cancel() {
        // Sets status directly rather than through setStatus, so requireUpdate is not called.
        // Afterwards statusAction reports STATUS_ACTION_2.
        this.status = STATUS_1;
        return this;
    }

    /**
     * 是否包含了附加费.
     */
    public boolean requireCharges() {
        // True when CollectionUtils.isNotEmpty finds entries in charges, the same list
        // priceOfCharges sums.
        return CollectionUtils.isNotEmpty(this.charges);
    }

    /**
     * 更新订单及其关联的记录.
     */
    public Order updateCascade() {
        // Related records are written first and the order's own update() runs last, with its
        // result returned. The beautician and each service get updateCascade, while the other
        // records get plain update(). Null fields and null lists are skipped.
        if (this.beautician != null) {
            this.beautician.updateCascade();
        }
        if (this.appointment != null) {
            this.appointment.update();
        }
        if (this.services != null) {
            for (Service service : this.services) {
                service.updateCascade();
            }
        }
        if (this.payments != null) {
            for (OrderPayment payment : this.payments) {
                payment.update();
            }
        }
        if (this.operations != null) {
            for (OrderOperation operation : this.operations) {
                operation.update();
            }
        }
        if (this.comment != null) {
            this.comment.update();
        }
        if (this.charges != null) {
            for (Beautician.Charge charge : this.charges) {
                charge.update();
            }
        }

        return update();
    }

    @Table(name = "OrderCancelReasons")
    public static class CancelReason extends BaseModel<CancelReason> {
        private static final long serialVersionUID = -3259199189899583649L;

        @Column
        private String name;

        @Column
        private String desc;

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public CancelReason setName(String name) {
            this.name = name;
            return requireUpdate("name");
        }

        public CancelReason setDesc(String desc) {
            this.desc = desc;
            return requireUpdate("desc");
        }

        /**
         * Returns every cancel reason ordered by updatedAt, which SQL sorts ascending when no
         * direction is given.
         */
        public static List<CancelReason> findAll() {
            return from(CancelReason.class)
                    .orderBy("updatedAt")
                    .execute();
        }
    }

    @Table(name = "OrderCancelTips")
    public static class CancelTip extends BaseModel<CancelTip> {
        private static final long serialVersionUID = -5810599992511304753L;

        @Column
        private String content;

        public String getContent() {
            return content;
        }

        public CancelTip setContent(String content) {
            this.content = content;
            return requireUpdate("content");
        }

        /**
         * Same ordering as CancelReason.findAll, by updatedAt ascending.
         */
        public static List<CancelTip> findAll() {
            return from(CancelTip.class)
                    .orderBy("updatedAt")
                    .execute();
        }
    }

    /**
     * Each setter of this model passes its field name to requireUpdate.
     */
    @Table(name = "OrderReadmes")
    public static final class Readme extends BaseModel<Readme> {
        private static final long serialVersionUID = -9003658090151157528L;

        @Column
        private String title;

        @Column
        private String content;

        @Column
        private String url;

        public String getTitle() {
            return title;
        }

        public Readme setTitle(String title) {
            this.title = title;
            return requireUpdate("title");
        }

        public String getContent() {
            return content;
        }

        public Readme setContent(String content) {
            this.content = content;
            return requireUpdate("content");
        }

        public String getUrl() {
            return url;
        }

        public Readme setUrl(String url) {
            this.url = url;
            return requireUpdate("url");
        }
    }

    /**
     * Status and action codes for package orders, read by statusActionTaocan. The action values 1,
     * 2, 4 and 8 are single bits so they combine with |, while v0 is zero.
     */
    public static final class STATUS {
        public static final class taocan {
            public static final int v0 = 0;
            public static final int v1 = 1;
            public static final int v2 = 2;
            public static final int v3 = 3;
            public static final int v4 = 4;
            public static final int v5 = 5;
            public static final int v6 = 6;
            public static final int v7 = 7;

            public static final class action {
                public static final int v0 = 0;
                public static final int v1 = 1;
                public static final int v2 = 2;
                public static final int v3 = 4;
                public static final int v4 = 8;
            }
        }
    }

    /**
     * Values for the in-memory type field: origin for single-item orders and taocan for package
     * orders.
     */
    public static final class TYPE {
        public static final int origin = 0;
        public static final int taocan = 1;
    }
}
