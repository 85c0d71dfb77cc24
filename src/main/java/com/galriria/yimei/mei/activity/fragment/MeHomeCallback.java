/*
 * Fills the Me fragment's avatar, coupon count and taocan count from a ViewHomeMe result.
 */
package com.galriria.yimei.mei.activity.fragment;

import com.galriria.yimei.mei.model.callback.ResultCallback;
import com.galriria.yimei.mei.model.network.ApiStatus;
import com.galriria.yimei.mei.remote.model.ViewHomeMe;

class MeHomeCallback extends ResultCallback {
    final MainMeFragment fragment;

    MeHomeCallback(MainMeFragment mainMeFragment, ResultCallback resultCallback) {
        super(resultCallback);
        this.fragment = mainMeFragment;
    }

    @Override
    public void onSuccess(Object obj) {
        // The result is cast without a check, so it must be a ViewHomeMe.
        applyHome((ViewHomeMe) obj);
    }

    public void applyHome(ViewHomeMe viewHomeMe) {
        fragment.showUserStats(viewHomeMe.userAvatarUrl, viewHomeMe.numCoupons, viewHomeMe.numTaocans);
    }

    @Override
    public void accept(ApiStatus apiStatus) {
        super.accept(apiStatus);
        // After the base handling, status code "1010" also hides the sign-out button (8 is
        // View.GONE).
        if ("1010".equals(apiStatus.getCode())) {
            fragment.signOutButton.setVisibility(8);
        }
    }
}
