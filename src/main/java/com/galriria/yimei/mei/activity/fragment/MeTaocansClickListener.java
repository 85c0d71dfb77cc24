/*
 * Opens Taocans on its IndexUser page when the session is logged in. Otherwise it starts Welcome
 * for a result tagged REQUEST_TAOCANS, the same pattern the coupons entry uses.
 */
package com.galriria.yimei.mei.activity.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.controller.Taocans;
import com.galriria.yimei.mei.controller.Welcome;

class MeTaocansClickListener implements View.OnClickListener {
    final MainMeFragment fragment;

    MeTaocansClickListener(MainMeFragment mainMeFragment) {
        this.fragment = mainMeFragment;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        if (App.session().isLoggedIn()) {
            Taocans.start(fragment.getActivity(), Taocans.class, Taocans.IndexUser.class);
        } else {
            Welcome.startForResult(fragment, MainMeFragment.REQUEST_TAOCANS);
        }
    }
}
