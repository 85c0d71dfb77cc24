/*
 * Completes an appointment submit. run updates and remembers the form's appointment, hands it back
 * to the caller unless the editor is in service mode, flags the beautician list to reload and
 * scroll to top, then hides loading and closes. after shows the submit-failure toast.
 */
package com.galriria.yimei.mei.activity;

import android.app.Activity;
import android.content.Intent;

import com.galriria.yimei.mei.activity.helper.CommonHelper;
import com.galriria.base.util.ToastUtils;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.fragment.MainBeauticiansFragment;
import com.galriria.yimei.mei.common.AppConstants;
import com.galriria.yimei.mei.model.Appointment;
import com.galriria.yimei.mei.model.callback.ObjectCallback;
import com.galriria.yimei.mei.model.callback.ResultCallback;

class AppointmentSubmitCallback extends ObjectCallback {

    final AppointmentEditActivity activity;

    AppointmentSubmitCallback(final AppointmentEditActivity activity, final ResultCallback<Boolean> resultCallback) {
        super(resultCallback);
        this.activity = activity;
    }

    @Override public void run() {
        // update() returns the appointment that is remembered; the result intent below carries
        // activity.formAppointment itself.
        Appointment appointment = activity.formAppointment.update();
        appointment.remember();
        // In service mode no result is set on this path.
        if (!activity.isServiceMode)
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra(
                    AppConstants.IntentKeys.appointmentKey, activity.formAppointment));
        // Both fragment flags are set before finish, ahead of returning to that screen.
        MainBeauticiansFragment.markReload();
        MainBeauticiansFragment.markScrollToTop();
        CommonHelper.hideLoading(activity);
        activity.finish();
    }

    @Override protected void after() { ToastUtils.showShort(activity, R.string.appointment_submit_failure); }
}
