/*
 * Gson-mapped payment summary for an order: its services, an optional coupon, order price,
 * discount and amount still to pay. The helpers read and toggle each service's card use and total
 * the card-covered services. ServiceWrapper.hasCard caches eligibility: once use_card has been
 * seen as 1 the flag stays true, so nonuseCard can switch cards off and useCard can switch them
 * back on.
 */
package com.galriria.yimei.mei.view.model;

import com.google.gson.annotations.SerializedName;
import com.galriria.base.CollectionUtils;

import java.util.List;

public class ViewPay extends BaseViewModel {

    @SerializedName("order_service")
    public List<ServiceWrapper> serviceWrappers;

    public CouponData coupon;

    @SerializedName("order_price")
    public int totalAmount;

    public int discount;

    @SerializedName("price_to_pay")
    public int waitingPayAmount;

    /**
     * Maps coupon_id to remoteId; amount keeps its JSON name.
     */
    public class CouponData {
        @SerializedName("coupon_id")
        public String remoteId;

        public int amount;
    }

    public class ServiceWrapper {

        /**
         * Set true the first time hasCard sees useCard equal to 1 and never reset here, so it
         * remembers that the service came with a card.
         */
        private boolean hasCard;
        @SerializedName("price")
        public int servicePrice;

        @SerializedName("name")
        public String serviceName;

        @SerializedName("card_id")
        public String TaocanRemoteId; //订单套餐id

        @SerializedName("use_card")
        public int useCard ;//是否使用套餐

        public  boolean hasCard(){
            if(this.useCard == 1){
                this.hasCard = true;
            }
            return this.hasCard;
        }

        /**
         * Calls hasCard first so eligibility is recorded before useCard can be cleared.
         */
        public boolean isUseCard(){
            this.hasCard();
            return this.useCard != 0;
        }
    }

    /**
     * Turns cards on only for services recorded as eligible; a service whose useCard was 0 before
     * any check stays off. Example: use_card 1, nonuseCard sets it to 0, then useCard sets it back
     * to 1.
     */
    public void useCard (){
        if(!CollectionUtils.isEmpty(this.serviceWrappers)){
            for(ServiceWrapper sw : this.serviceWrappers){
                if(!sw.isUseCard() && sw.hasCard()){
                    sw.useCard = 1;
                }
            }
        }
    }

    public void nonuseCard (){
        if(!CollectionUtils.isEmpty(this.serviceWrappers)){
            for(ServiceWrapper sw : this.serviceWrappers){
                if(sw.isUseCard()){
                    sw.useCard = 0;
                }
            }
        }
    }

    /**
     * A null or empty service list gives false, not true.
     */
    public boolean isAllServiceUseCard(){
        if(!CollectionUtils.isEmpty(this.serviceWrappers)){
            for(ServiceWrapper sw : this.serviceWrappers){
                if(!sw.isUseCard()){
                    return false;
                }
            }
            return true;
        }
        return  false;
    }

    //判断是否含有套餐
    public boolean hasCard(){
        if(!CollectionUtils.isEmpty(this.serviceWrappers)){
            for(ServiceWrapper sw : this.serviceWrappers){
                if(sw.hasCard()){
                    return true;
                }
            }
        }
        return  false;
    }

    //查看使用套餐总数
    public int useCardCount(){
        int count = 0;
        if(CollectionUtils.isNotEmpty(this.serviceWrappers)){
            for(ServiceWrapper sw : this.serviceWrappers){
                if(sw.hasCard()){
                    count++;
                }
            }
        }
        return count;
    }

    //查看使用套餐总金额
    public int useCardAmount(){
        int count = 0;
        if(CollectionUtils.isNotEmpty(this.serviceWrappers)){
            for(ServiceWrapper sw : this.serviceWrappers){
                if(sw.hasCard()){
                    count = count + sw.servicePrice;
                }
            }
        }
        return count;
    }
}
