/*
 * Receives the appointment-check result for a BeauticianActivity and sets up its appoint button.
 * It stores the result in canOrder, shows the button, and picks its text, style and clickability
 * from that result and from whether the beautician can be booked.
 */
package com.galriria.yimei.mei.activity;

import android.view.View;

import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.helper.BeauticiansHelper;

class AppointmentSwitchListener implements
        BeauticiansHelper.AppointmentCheckCallback {
    final BeauticianActivity activity;

    AppointmentSwitchListener(BeauticianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean needed) {
        // BottomButtonListener reads canOrder later to choose between ordering and opening the
        // appointment flow.
        activity.canOrder = needed;
        activity.appointButton.setVisibility(View.VISIBLE);
        // Clickability is reset to true first, so only the unbookable branch leaves the button
        // disabled.
        activity.setAppointClickable(true);
        if (needed) {
            if (activity.beautician.isAppointable()) {
                activity.setAppointText(R.string.appoint_beautician);
            } else {
                activity.setAppointClickable(false);
                activity.setUnappointStyle();
                activity.setAppointText(R.string.unappoint_beautician);
            }
        } else {
            activity.setAppointText(R.string.beauticians_need_appointment);
        }
    }
}
