/*
 * Receives the appointment check result and stores it in the fragment's needsRefresh flag. The
 * same flag chooses whether the address header is shown or hidden.
 */
package com.galriria.yimei.mei.activity.fragment;

import com.galriria.yimei.mei.activity.helper.BeauticiansHelper;

class BeauticiansModeListener implements BeauticiansHelper.AppointmentCheckCallback {
    final MainBeauticiansFragment fragment;

    BeauticiansModeListener(MainBeauticiansFragment mainBeauticiansFragment) {
        this.fragment = mainBeauticiansFragment;
    }

    @Override
    public void onResult(boolean result) {
        // Once an adapter exists, a change of the flag marks a reload and a scroll to top before
        // reloadIfPending runs.
        if (!(fragment.needsRefresh == result || fragment.adapter == null)) {
            MainBeauticiansFragment.markReload();
            MainBeauticiansFragment.markScrollToTop();
        }
        fragment.needsRefresh = result;
        fragment.reloadIfPending();
        if (result) {
            fragment.showAddressHeader();
        } else {
            fragment.hideAddressHeader();
        }
    }
}
