/*
 * Handles a tap in the beautician list: records the tapped beautician as the current one, then
 * closes the picking screen.
 */
package com.galriria.yimei.mei.controller;

import com.galriria.yimei.mei.controller.adapter.BeauticianAdapter;
import com.galriria.yimei.mei.model.Beautician;

class BeauticianSelectedListener implements BeauticianAdapter.BeauticianClickListener {
    final BeauticiansIndexPickA beauticiansPick;

    BeauticianSelectedListener(BeauticiansIndexPickA beauticiansPick) {this.beauticiansPick = beauticiansPick;}

    @Override
    public void onBeauticianClick(Beautician beautician) {
        // A null beautician still closes the screen and leaves the remembered choice as it was.
        if (beautician != null) {
            beautician.rememberCurrent();
        }
        beauticiansPick.goBack();
    }
}
