/*
 * A package offer that ActiveAndroid stores in the Taocans table, with a nested ServiceWrapper row
 * type and integer status codes in STATUS. Each setter assigns its field, then passes the field's
 * name to requireUpdate and returns that call's result, which keeps setter calls chainable.
 * updateCascade goes down the object graph before writing this row: every ServiceWrapper first
 * updates its Service, then its own row, and only after all of them does the Taocan update itself.
 * The user, order and services references are foreign-key columns whose column names differ from
 * the field names.
 */
package com.galriria.yimei.mei.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.galriria.yimei.mei.model.active.ModelList;

import java.util.List;

@Table(name = "Taocans")
public class Taocan extends BaseModel<Taocan> {

    private static final long serialVersionUID = -5603980497254308876L;


    @Column
    private String title;
    @Column
    private String subtitle;
    @Column
    private String discountMsg;
    @Column
    private List<String> tagContents;

    @Column
    private String thumbUrl;
    @Column
    private int numSold;
    @Column
    private int numLeft;
    @Column
    private boolean limited;
    @Column
    private int price;
    @Column
    private int priceOld;

    @Column
    private String desc;
    @Column
    private String manual;
    @Column
    private String howtoBuyUrl;

    /**
     * Holds one of the STATUS codes: 0 valid, 1 used, 2 expired, 3 off.
     */
    @Column
    private int status;

    @Column
    private String expiration;
    @Column
    private String cityRemoteId;

    @Column
    private String serviceDesc;
    /**
     * The column is named serviceIds; setServices passes the field name to requireUpdate.
     */
    @Column(name = "serviceIds", onUpdate = Column.ForeignKeyAction.CASCADE, onDelete = Column.ForeignKeyAction.CASCADE, index = true)
    private ModelList<ServiceWrapper> services;
    /**
     * Column name userId differs from the field name; setUser passes "user" to requireUpdate.
     */
    @Column(name = "userId", onUpdate = Column.ForeignKeyAction.CASCADE, onDelete = Column.ForeignKeyAction.CASCADE, index = true)
    private User user;

    /**
     * Column name orderId differs from the field name; setOrder passes "order" to requireUpdate,
     * in the same way setUser passes "user".
     */
    @Column(name = "orderId", onUpdate = Column.ForeignKeyAction.CASCADE, onDelete = Column.ForeignKeyAction.CASCADE, index = true)
    private Order order;


    //getter
    public String getTitle() {
        return title;
    }
    public String getSubtitle() {
        return subtitle;
    }
    public String getDiscountMsg() {
        return discountMsg;
    }
    public List<String> getTagContents() {
        return tagContents;
    }
    public String getThumbUrl() {
        return thumbUrl;
    }
    public int getNumSold() {
        return numSold;
    }
    public int getNumLeft() {
        return numLeft;
    }
    public boolean isLimited() {
        return limited;
    }
    public int getPrice() {
        return price;
    }
    public int getPriceOld() {
        return priceOld;
    }
    public String getDesc() {
        return desc;
    }
    public String getManual() {
        return manual;
    }
    public String getHowtoBuyUrl() {
        return howtoBuyUrl;
    }
    public int getStatus() {
        return status;
    }
    public String getExpiration() {
        return expiration;
    }
    public String getCityRemoteId() {
        return cityRemoteId;
    }
    public String getServiceDesc() {
        return serviceDesc;
    }
    /**
     * Returns the stored ModelList typed as a plain List; setServices accepts only a ModelList.
     */
    public List<ServiceWrapper> getServices() {
        return services;
    }
    public User getUser() {
        return user;
    }
    public Order getOrder() {
        return order;
    }


    //setter
    public Taocan setTitle(String title) {
        this.title = title;
        // The string must match the field name exactly, as it does in every setter here, including
        // the foreign-key fields whose column names differ.
        return requireUpdate("title");
    }
    public Taocan setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return requireUpdate("subtitle");
    }
    public Taocan setDiscountMsg(String discountMsg) {
        this.discountMsg = discountMsg;
        return requireUpdate("discountMsg");
    }
    public Taocan setTagContents(List<String> tagContents) {
        this.tagContents = tagContents;
        return requireUpdate("tagContents");
    }
    public Taocan setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
        return requireUpdate("thumbUrl");
    }
    public Taocan setNumSold(int numSold) {
        this.numSold = numSold;
        return requireUpdate("numSold");
    }
    public Taocan setNumLeft(int numLeft) {
        this.numLeft = numLeft;
        return requireUpdate("numLeft");
    }
    public Taocan setLimited(boolean limited) {
        this.limited = limited;
        return requireUpdate("limited");
    }
    public Taocan setPrice(int price) {
        this.price = price;
        return requireUpdate("price");
    }
    public Taocan setPriceOld(int priceOld) {
        this.priceOld = priceOld;
        return requireUpdate("priceOld");
    }
    public Taocan setDesc(String desc) {
        this.desc = desc;
        return requireUpdate("desc");
    }
    public Taocan setManual(String manual) {
        this.manual = manual;
        return requireUpdate("manual");
    }
    public Taocan setHowtoBuyUrl(String howtoBuyUrl) {
        this.howtoBuyUrl = howtoBuyUrl;
        return requireUpdate("howtoBuyUrl");
    }
    public Taocan setStatus(int status) {
        this.status = status;
        return requireUpdate("status");
    }
    public Taocan setExpiration(String expiration) {
        this.expiration = expiration;
        return requireUpdate("expiration");
    }
    public Taocan setCityRemoteId(String cityRemoteId) {
        this.cityRemoteId = cityRemoteId;
        return requireUpdate("cityRemoteId");
    }
    public Taocan setServiceDesc(String serviceDesc) {
        this.serviceDesc = serviceDesc;
        return requireUpdate("serviceDesc");
    }
    public Taocan setServices(ModelList<ServiceWrapper> services) {
        this.services = services;
        return requireUpdate("services");
    }
    public Taocan setUser(User user) {
        this.user = user;
        return requireUpdate("user");
    }
    public Taocan setOrder(Order order) {
        this.order = order;
        return requireUpdate("order");
    }

    /**
     * With services null, the loop is skipped and only this row is updated; otherwise the children
     * are written first, so each wrapper row is updated before the Taocan row that refers to it.
     */
    public Taocan updateCascade() {
        if (services != null) {
            for (ServiceWrapper serviceWrapper : services) {
                serviceWrapper.updateCascade();
            }
        }

        // The return value is whatever BaseModel.update gives back for this Taocan, so the cascade
        // can be chained like the setters.
        return super.update();
    }

    /**
     * One row per service inside a package, stored in TaocanServiceWrappers; numAll and numDone
     * hold the total count and the count already done for that service. Its service column,
     * serviceId, is indexed but declares no cascade actions, unlike Taocan's foreign keys.
     */
    @Table(name = "TaocanServiceWrappers")
    public static class ServiceWrapper extends BaseModel<ServiceWrapper> {

        private static final long serialVersionUID = 2097201867709733916L;

        @Column(name = "serviceId", index = true)
        private Service service;
        @Column
        private int numAll;
        @Column
        private int numDone;

        //getter
        public Service getService() {
            return service;
        }
        public int getNumAll() {
            return numAll;
        }
        public int getNumDone() {
            return numDone;
        }

        //setter
        public ServiceWrapper setService(Service service) {
            this.service = service;
            return requireUpdate("service");
        }
        public ServiceWrapper setNumAll(int numAll) {
            this.numAll = numAll;
            return requireUpdate("numAll");
        }
        public ServiceWrapper setNumDone(int numDone) {
            this.numDone = numDone;
            return requireUpdate("numDone");
        }

        /**
         * If service is null, only this wrapper's own row is updated.
         */
        public ServiceWrapper updateCascade() {
            if (service != null) {
                service.updateCascade();
            }
            return super.update();
        }
    }

    public static final class STATUS {
        public static final int valid = 0;
        public static final int used = 1;
        public static final int expired = 2;
        public static final int off = 3;
    }
}
