/*
 * Closes the appointment editor when the dialog's action is confirmed, because onAction only calls
 * finish on the editor activity.
 */
package com.galriria.yimei.mei.activity;

import com.galriria.yimei.mei.activity.view.Dialog;

class AppointmentEditDialogListener implements Dialog.Callback {

    final AppointmentEditActivity activity;

    AppointmentEditDialogListener(final AppointmentEditActivity activity) { this.activity = activity; }

    @Override public void onAction() { activity.finish(); }
}
