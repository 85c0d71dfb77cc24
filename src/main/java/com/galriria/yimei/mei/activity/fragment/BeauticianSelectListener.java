/*
 * Reacts to a beautician tapped in BeauticianAdapter by remembering it as the current one, then
 * starting OrdersNewActivity.
 */
package com.galriria.yimei.mei.activity.fragment;

import com.galriria.yimei.mei.activity.OrdersNewActivity;
import com.galriria.yimei.mei.controller.adapter.BeauticianAdapter;
import com.galriria.yimei.mei.model.Beautician;

class BeauticianSelectListener implements BeauticianAdapter.BeauticianClickListener {
    final MainBeauticiansFragment fragment;

    BeauticianSelectListener(MainBeauticiansFragment mainBeauticiansFragment) {
        this.fragment = mainBeauticiansFragment;
    }

    @Override
    public void onBeauticianClick(Beautician beautician) {
        // A null beautician still starts OrdersNewActivity; only the remembering step is skipped.
        if (beautician != null) {
            beautician.rememberCurrent();
        }
        OrdersNewActivity.start(fragment.getActivity());
    }
}
