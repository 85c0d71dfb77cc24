/*
 * Back handling for the appointment editor: in service mode it sets result code 100, then asks the
 * activity to confirm exit.
 */
package com.galriria.yimei.mei.activity;

import com.galriria.base.BackCallback;

class AppointmentEditBackListener implements BackCallback {
    private final AppointmentEditActivity activity;

    AppointmentEditBackListener(AppointmentEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void back() {
        if (activity.isServiceMode) {
            // Set before confirmExit, so the result is already in place if the activity finishes.
            activity.setResult(100);
        }
        activity.confirmExit();
    }
}
