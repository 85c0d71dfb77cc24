/*
 * Handles the appointment check after SMS registration. With no appointment it hides loading, sets
 * result code 100 and closes; otherwise it opens the appointment editor with an intent prepared by
 * attachCallback.
 */
package com.galriria.yimei.mei.activity;

import android.content.Intent;

import com.galriria.yimei.mei.activity.helper.CommonHelper;
import com.galriria.yimei.mei.activity.helper.BeauticiansHelper;

class RegisterSmsResultHandler implements BeauticiansHelper.AppointmentCheckCallback {

    final RegisterSmsActivity activity;

    RegisterSmsResultHandler(final RegisterSmsActivity activity) { this.activity = activity; }

    @Override public void onResult(boolean noAppointment) {
        if (noAppointment) {
            CommonHelper.hideLoading(activity);
            activity.setResult(100);
            activity.finish();
        } else {
            // On this branch loading stays shown and the activity is not finished. The third
            // argument is true, unlike in the appointment list listeners.
            AppointmentEditActivity.startWithIntent(activity.getActivity(), activity.attachCallback(new Intent()), true);
        }
    }
}
