/*
 * Opens the coupons screen from the Me fragment when the session is logged in. Otherwise it starts
 * the Welcome flow for a result tagged REQUEST_COUPONS, so the fragment can tell which entry asked
 * for login.
 */
package com.galriria.yimei.mei.activity.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.activity.CouponsActivity;
import com.galriria.yimei.mei.controller.Welcome;

class MeCouponsClickListener implements View.OnClickListener {
    final MainMeFragment fragment;

    MeCouponsClickListener(MainMeFragment mainMeFragment) {
        this.fragment = mainMeFragment;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        if (App.session().isLoggedIn()) {
            CouponsActivity.start(fragment.getActivity());
        } else {
            Welcome.startForResult(fragment, MainMeFragment.REQUEST_COUPONS);
        }
    }
}
