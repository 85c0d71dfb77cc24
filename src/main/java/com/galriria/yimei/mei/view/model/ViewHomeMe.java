/*
 * Gson model for the personal home screen: the largest coupon's id, usable coupon and card counts,
 * and the avatar URL.
 */
package com.galriria.yimei.mei.view.model;

import com.google.gson.annotations.SerializedName;

public class ViewHomeMe extends BaseViewModel{
    //优惠券
    @SerializedName("max_coupon_id")
    public String couponId;

    @SerializedName("usableCouponSum")
    public int numCoupons;

    @SerializedName("usableCardSum")
    public int numTaocans;

    @SerializedName("avatar")
    public String userAvatarUrl;
}
