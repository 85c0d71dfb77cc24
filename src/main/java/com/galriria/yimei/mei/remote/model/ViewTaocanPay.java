package com.galriria.yimei.mei.remote.model;

import com.google.gson.a.c;

public class ViewTaocanPay extends BaseVM {

    /**
     * Both prices are plain ints and stay 0 when they are not set.
     */
    @c(a = "order_price")
    public int taocanPrice;

    @c(a = "discount_price")
    public int orderPrice;

    @c(a = "card_name")
    public String taocanName;

}
