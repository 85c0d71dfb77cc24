/*
 * Stores the result of the appointment check in the adapter's appointEnabled flag, which row
 * binding reads afterwards.
 */
package com.galriria.yimei.mei.controller.adapter;

import com.galriria.yimei.mei.activity.helper.BeauticiansHelper;

class BeauticiansUpdateListener implements BeauticiansHelper.AppointmentCheckCallback {

    final BeauticianAdapter adapter;

    BeauticiansUpdateListener(BeauticianAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResult(boolean result) {
        adapter.appointEnabled = result;
    }

}
