/*
 * Payment view model parsed from JSON: order total, amount still to pay, a discount, an optional
 * coupon and one ServiceWrapper per ordered service. The outer methods scan serviceWrappers to
 * tell whether services can use or are using a card, count them, sum their prices, and switch card
 * use on or off by rewriting each wrapper's useCard flag. ServiceWrapper.hasCard latches to true
 * once useCard has been seen as 1, so a service switched off by nonuseCard still counts as having
 * a card and can be switched back on.
 */
package com.galriria.yimei.mei.remote.model;

import com.google.gson.annotations.SerializedName;
import com.galriria.base.CollectionUtils;

import java.util.List;

public class ViewPay extends BaseVM {
    @SerializedName("order_price")
    public int totalAmount;

    @SerializedName("price_to_pay")
    public int waitingPayAmount;

    @SerializedName("order_service")
    public List<ServiceWrapper> serviceWrappers;

    public int discount;

    public CouponData coupon;

    public class ServiceWrapper {
        @SerializedName("card_id")
        public String TaocanRemoteId;

        @SerializedName("price")
        public int servicePrice;

        @SerializedName("use_card")
        public int useCard;

        @SerializedName("name")
        public String serviceName;

        /**
         * Latch recording that useCard has been seen as 1; it is only ever set to true here.
         */
        private boolean hasCard;

        /**
         * Sets the latch when useCard is 1 and reports it; for example useCard 1 gives true, and
         * after nonuseCard sets it to 0 this still returns true.
         */
        public boolean hasCard() {
            if (useCard == 1)
                hasCard = true;
            return hasCard;
        }

        /**
         * Calls hasCard first so the latch is recorded before useCard can be cleared, then reports
         * the current flag.
         */
        public boolean isUseCard() {
            hasCard();
            return useCard != 0;
        }
    }

    public class CouponData {
        @SerializedName("coupon_id")
        public String remoteId;

        public int amount;
    }

    /**
     * False for a null or empty list; true only when every wrapper currently uses a card.
     */
    public boolean isAllServiceUseCard() {
        if (!CollectionUtils.isEmpty(serviceWrappers)) {
            for (ServiceWrapper wrapper : serviceWrappers) {
                if (!wrapper.isUseCard()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public boolean hasCard() {
        if (!CollectionUtils.isEmpty(serviceWrappers)) {
            for (ServiceWrapper wrapper : serviceWrappers) {
                if (wrapper.hasCard()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Counts wrappers that have a card, whether or not they currently use it; with two services
     * and a card only on the first, the result is 1.
     */
    public int useCardCount() {
        int count = 0;
        if (CollectionUtils.isNotEmpty(serviceWrappers)) {
            for (ServiceWrapper wrapper : serviceWrappers) {
                if (wrapper.hasCard()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Sums servicePrice over wrappers that have a card; services priced 100 and 50 with a card
     * only on the first give 100.
     */
    public int useCardAmount() {
        int count = 0;
        if (CollectionUtils.isNotEmpty(serviceWrappers)) {
            for (ServiceWrapper wrapper : serviceWrappers) {
                if (wrapper.hasCard()) {
                    count = count + wrapper.servicePrice;
                }
            }
        }
        return count;
    }

    /**
     * Turns card use on only for wrappers that have a card and are not already using it.
     */
    public void useCard() {
        if (!CollectionUtils.isEmpty(serviceWrappers)) {
            for (ServiceWrapper wrapper : serviceWrappers) {
                if (!wrapper.isUseCard() && wrapper.hasCard()) {
                    wrapper.useCard = 1;
                }
            }
        }
    }

    /**
     * Clears every active flag; the isUseCard call latches hasCard first, so useCard can restore
     * these services later.
     */
    public void nonuseCard() {
        if (!CollectionUtils.isEmpty(serviceWrappers)) {
            for (ServiceWrapper wrapper : serviceWrappers) {
                if (wrapper.isUseCard()) {
                    wrapper.useCard = 0;
                }
            }
        }
    }
}
