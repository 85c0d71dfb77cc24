/*
 * Helpers for coupon ids. One finds the largest numeric remote id in a list, and the other returns
 * a coupon's remote id as a string, never null.
 */
package com.galriria.yimei.mei.activity.helper;

import com.galriria.base.CollectionUtils;
import com.galriria.yimei.mei.model.Coupon;

import java.util.List;

public class CouponHelper {
	private static final String EMPTY_TEXT = "";

	/**
	 * A null or empty list gives 0. Every remote id must parse as a long, or Long.valueOf throws
	 * NumberFormatException. Ids at or below 0 never beat the starting value, so ids of 5, 12 and
	 * 3 give 12.
	 */
	public static long maxCouponId(List<Coupon> coupons) {
		long maxId = 0;

		if (!CollectionUtils.isEmptyList(coupons)) {
			for (Coupon coupon : coupons) {
				long couponId = Long.valueOf(coupon.getRemoteId());

				if (couponId > maxId) {
					maxId = couponId;
				}
			}
		}

		return maxId;
	}

	public static String couponIdOf(Coupon coupon) {
		// Returns an empty string when either the coupon or its remote id is null.
		if (coupon == null || coupon.getRemoteId() == null) {
			return EMPTY_TEXT;

		} else {
			return coupon.getRemoteId();
		}
	}

}
