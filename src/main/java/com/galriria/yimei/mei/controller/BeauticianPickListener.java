/*
 * When a beautician is picked from the adapter, records it as the current choice and opens the
 * new-order screen from the host activity. A null pick still opens the screen but records nothing.
 */
package com.galriria.yimei.mei.controller;

import com.galriria.yimei.mei.activity.OrdersNewActivity;
import com.galriria.yimei.mei.controller.adapter.BeauticianAdapter;
import com.galriria.yimei.mei.model.Beautician;

class BeauticianPickListener implements BeauticianAdapter.BeauticianClickListener {

    final BeauticiansIndexPickB beauticiansPick;

    BeauticianPickListener(BeauticiansIndexPickB beauticiansPick) {
        this.beauticiansPick = beauticiansPick;
    }

    @Override
    public void onBeauticianClick(Beautician beautician) {
        if (beautician != null) {
            beautician.rememberCurrent();
        }
        OrdersNewActivity.start(this.beauticiansPick.hostActivity());
    }
}
