/*
 * Turns a coupons response into list state on CouponsActivity. before sets page to -1, so after
 * disables loading unless accept stores a real page number. accept appends the available coupons
 * and then the used ones, records the highest coupon id through Coupon.rememberRemoteId, stores
 * the page and calls after itself. after ends the pull animation and switches between the list and
 * the empty view.
 */
package com.galriria.yimei.mei.activity;

import android.view.View;

import com.galriria.base.CollectionUtils;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.helper.CouponHelper;
import com.galriria.yimei.mei.model.Coupon;
import com.galriria.yimei.mei.model.callback.ResultCallback;
import com.galriria.yimei.mei.model.callback.TriDataCallback;

import java.util.List;

class CouponsCallback extends TriDataCallback<List<Coupon>, List<Coupon>, Integer> {
    final CouponsActivity activity;

    CouponsCallback(CouponsActivity activity, ResultCallback resultCallback) {
        super(resultCallback);
        this.activity = activity;
    }

    @Override
    protected void before() {
        activity.page = -1;
    }

    @Override
    public void accept(List<Coupon> available, List<Coupon> used, Integer pageNumber) {
        // Emptied only by the first response after resetPaging; later pages are added.
        activity.clearCoupons();

        boolean hasAvailable = CollectionUtils.isNotEmpty(available);
        boolean hasUsed = CollectionUtils.isNotEmpty(used);
        if (hasAvailable) {
            activity.coupons.addAll(available);
            // maxCouponId scans the whole accumulated list, not only this page, so the remembered
            // id covers earlier pages too.
            Coupon.rememberRemoteId(CouponHelper.maxCouponId(activity.coupons));

            activity.adapter.notifyDataSetChanged();
            // selectableCount counts only available coupons; used coupons are appended after them
            // and are never counted.
            activity.selectableCount += available.size();
        }
        if (hasUsed) {
            activity.coupons.addAll(used);
            Coupon.rememberRemoteId(CouponHelper.maxCouponId(activity.coupons));

            activity.adapter.notifyDataSetChanged();
        }

        activity.page = pageNumber;
        after();
    }

    @Override
    protected void after() {
        activity.pullList.reset();
        activity.pullList.onRefreshComplete();

        // With page -1 no page remains, so scrolling stops triggering loads and the list reports
        // no more data.
        if (-1 == activity.page) {
            activity.pullList.setScrollLoadEnabled(false);
            activity.pullList.setHasMoreData(false);
        }

        if (CollectionUtils.isEmpty(activity.coupons)) {
            activity.listView.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.findViewById(R.id.dont_use_coupon).setVisibility(View.GONE);
        } else {
            activity.listView.setVisibility(View.VISIBLE);
            activity.emptyView.setVisibility(View.GONE);
            // The don't-use-coupon option shows only in select mode, and only while the list holds
            // at least one coupon.
            if(activity.selectMode) {
                activity.findViewById(R.id.dont_use_coupon).setVisibility(View.VISIBLE);
            }
        }
    }
}
