package com.galriria.yimei.mei.remote.model;

import com.google.gson.a.c;

public class ViewHomeMe extends BaseVM {
    /**
     * The counts stay 0 and the strings stay null unless the response sets them.
     */
    @c(a = "usableCouponSum")
    public int numCoupons;

    @c(a = "usableCardSum")
    public int numTaocans;

    @c(a = "avatar")
    public String userAvatarUrl;

    @c(a = "max_coupon_id")
    public String couponId;
}
