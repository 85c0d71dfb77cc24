/*
 * Gson-bound card purchase: order_price maps to taocanPrice, discount_price to orderPrice and
 * card_name to taocanName.
 */
package com.galriria.yimei.mei.remote.model;

import com.google.gson.annotations.SerializedName;

public class ViewTaocanPay extends BaseVM {

    @SerializedName("order_price")
    public int taocanPrice;

    @SerializedName("discount_price")
    public int orderPrice;

    @SerializedName("card_name")
    public String taocanName;

}
