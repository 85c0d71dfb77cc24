/*
 * Settles whether the user has a usable current appointment after a remote lookup, and reports the
 * answer to the waiting check callback.
 */
package com.galriria.yimei.mei.activity.helper;

import com.galriria.yimei.mei.model.Appointment;
import com.galriria.yimei.mei.model.callback.ResultCallback;

class AppointmentCallback extends ResultCallback {
	/**
	 * This is the check callback that receives the true or false answer. It is separate from the
	 * ResultCallback given to the superclass.
	 */
	private final BeauticiansHelper.AppointmentCheckCallback callback;

	AppointmentCallback(ResultCallback callback, BeauticiansHelper.AppointmentCheckCallback checkCallback) {
		super(callback);
		this.callback = checkCallback;
	}

	@Override
	public void onSuccess(Object data) {
		onAppointmentLoaded((Appointment)data);
	}

	public void onAppointmentLoaded(Appointment appointment) {
		// Only a non-null, complete appointment counts. It is updated and remembered as current,
		// so later checks can answer without a network call.
		if (appointment != null && !appointment.incomplete()) {
			appointment.update();
			appointment.rememberCurrent();
			callback.onResult(true);

		} else {
			// The stale current appointment is forgotten whenever the answer is false, which keeps
			// the remembered state in line with what was reported.
			Appointment.forgetCurrent(Appointment.class);
			callback.onResult(false);
		}
	}

	@Override
	protected void after() {
		Appointment.forgetCurrent(Appointment.class);
		callback.onResult(false);
	}
}
