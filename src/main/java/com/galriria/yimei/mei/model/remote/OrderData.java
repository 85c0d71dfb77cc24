/*
 * Converts an order record into an Order. The filled fields depend on which endpoint the record
 * came from, set through setApi before toModel. INDEX builds a summary that includes creation time
 * and service count. SHOW adds extra charges, taocans, and fuller beautician and appointment data.
 * The helpers beautician and appointment read the same api field and compare it with the literal
 * 1, which equals SHOW.
 */
package com.galriria.yimei.mei.model.remote;

import com.galriria.yimei.mei.model.Appointment;
import com.galriria.yimei.mei.model.Beautician;
import com.galriria.yimei.mei.model.Order;
import com.galriria.yimei.mei.model.Taocan;
import com.galriria.yimei.mei.model.User;

import java.util.ArrayList;
import java.util.List;

final class OrderData extends RemoteData<Order> {

    static final int INDEX  = 0;
    static final int SHOW   = 1;

    /**
     * Not private, unlike the other records' api fields. It defaults to 0, which is INDEX.
     */
    int             api;

    String orderid;
    String cuid;
    String buid;
    String cityid;
    long pre_st;
    long pre_et;
    String customer_name;
    String address;
    String address_room;
    String phone;
    String latitude;
    String longitude;
    String address_id;
    long createtime;
    int status;
    int price;
    int price_diff;
    int discount;
    int coupon_amount;
    int service_count;
    String bea_name;
    String bea_avatar;
    String bea_phone;
    int bea_use_flag;
    int pay_type;
    String pay_token;
    List<BeauticianChargeData> extraFee;
    TaocansData order_card_info_show;

    public OrderData setApi(int api) {
        this.api = api;
        return this;
    }

    @Override
    Order toModel() {
        switch (api) {
            // createtime and service_count are mapped only here, and no charges or taocans are
            // set.
            case INDEX: return new Order().setRemoteId(orderid)
                                          .setUser(user())
                                          .setBeautician(beautician())
                                          .setAppointment(appointment())
                                          .setCreatedAt(createtime)
                                          .setStatus(status)
                                          .setPriceSpread(price_diff)
                                          .setPrice(price)
                                          .setBalance(discount)
                                          .setCouponAmount(coupon_amount)
                                          .setServicesCount(service_count)
                                          .setPayChannel(pay_type)
                                          .setPayToken(pay_token);

            // discount goes into the balance and price_diff into the price spread, the same as
            // INDEX.
            case SHOW:  return new Order().setRemoteId(orderid)
                                          .setUser(user())
                                          .setBeautician(beautician())
                                          .setAppointment(appointment())
                                          .setStatus(status)
                                          .setPriceSpread(price_diff)
                                          .setPrice(price)
                                          .setBalance(discount)
                                          .setCouponAmount(coupon_amount)
                                          .setCharges(toModels(extraFee))
                                          .setPayChannel(pay_type)
                                          .setPayToken(pay_token)
                                          .setTaocans(order_card_info_show == null ? null : order_card_info_show.toModel());
        }
        // An unknown api value gives an empty Order with none of the record's fields.
        return new Order();
    }

    /**
     * Only the customer id comes from the record, so the User carries no name.
     */
    private User user() {
        return new User().setRemoteId(cuid);
    }

    private Beautician beautician() {
        // On SHOW (1) the beautician also gets the phone and an in-use flag from
        // booleanify(bea_use_flag). Otherwise it gets only id, name and avatar.
        return 1 == api ? new Beautician().setRemoteId(buid)
                                          .setName(bea_name)
                                          .setAvatarUrl(bea_avatar)
                                          .setPhone(bea_phone)
                                          .setInUse(booleanify(bea_use_flag))
                                          :
                          new Beautician().setRemoteId(buid)
                                          .setName(bea_name)
                                          .setAvatarUrl(bea_avatar);
    }

    private Appointment appointment() {
        // On SHOW the appointment gets customer name, address, room, phone, city, coordinates and
        // address id. On INDEX it gets only the pre_st and pre_et times.
        return 1 == api ? new Appointment().setName(customer_name)
                                           .setStartAt(pre_st)
                                           .setEndAt(pre_et)
                                           .setAddress(address)
                                           .setRoom(address_room)
                                           .setPhone(phone)
                                           .setCityRemoteId(cityid)
                                           .setLongitude(longitude)
                                           .setLatitude(latitude)
                                           .setRemoteId(address_id)
                                           :
                          new Appointment().setStartAt(pre_st)
                                           .setEndAt(pre_et);
    }

    /**
     * Turns the order's card info into a list of Taocan by converting each detail item.
     */
    private static class TaocansData extends RemoteData<List<Taocan>> {

        /**
         * One item: desc becomes the Taocan title, and price is copied as an int.
         */
        private static class TaocanData extends RemoteData<Taocan> {

            String desc;
            int price;

            @Override
            Taocan toModel() {
                return new Taocan().setTitle(desc).setPrice(price);
            }

        }

        String title;
        List<TaocanData> detail;

        @Override
        List<Taocan> toModel() {
            // Null detail gives size 0 and an empty list. Otherwise the list is presized and
            // filled in detail order.
            int size = null == detail ? 0 : detail.size();
            List<Taocan> taocans = new ArrayList<Taocan>(size);
            if (size > 0) {
                for (TaocanData taocanData : detail) {
                    taocans.add(taocanData.toModel());
                }
                return taocans;
            } else {
                return taocans;
            }
        }

    }

}
