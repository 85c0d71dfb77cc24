/*
 * Gson-bound holder for the usable coupon and card counts, the avatar URL and a coupon id, each
 * field mapped to its JSON key by @SerializedName.
 */
package com.galriria.yimei.mei.remote.model;

import com.google.gson.annotations.SerializedName;

public class ViewHomeMe extends BaseVM {
    @SerializedName("usableCouponSum")
    public int numCoupons;

    @SerializedName("usableCardSum")
    public int numTaocans;

    @SerializedName("avatar")
    public String userAvatarUrl;

    @SerializedName("max_coupon_id")
    public String couponId;
}
