/*
 * Handles SMS code verification after registration. On success it stores the returned remote and
 * public ids on the activity's user and saves the session in the app. It then loads beauticians
 * when resetting a password, or opens the appointment editor with the callback extra. Code 1005
 * shows a code-failure dialog; other errors use the base handling.
 */
package com.galriria.yimei.mei.activity;

import android.content.Intent;

import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.view.Dialog;
import com.galriria.yimei.mei.model.callback.ResultCallback;
import com.galriria.yimei.mei.model.network.ApiStatus;
import com.galriria.yimei.mei.remote.model.ViewUser;

class RegisterSmsCallback extends ResultCallback {
    final RegisterSmsActivity activity;

    RegisterSmsCallback(RegisterSmsActivity activity, ResultCallback orig) {
        super(orig);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        onRegisterSmsSuccess((ViewUser) result);
    }

    @Override
    public void accept(ApiStatus error) {
        if (error.isCode1005()) {
            new Dialog(R.string.dialog_code_failure).show(activity.getFragmentManager(), "MY_DIALOG");
        } else {
            super.accept(error);
        }
    }

    public void onRegisterSmsSuccess(ViewUser viewUser) {
        // A null ViewUser skips all of this, so no session is saved and no next step runs.
        if (null != viewUser) {
            // The user gets its ids before the session is saved and before either next step runs.
            activity.user.setRemoteId(viewUser.remoteId).setPublicId(viewUser.publicId).update().remember();
            App.getInstance().saveSession(viewUser.sessionId, viewUser.remoteId, viewUser.publicId);
            if (activity.isResetPassword) {
                activity.loadBeauticians();
            } else {
                AppointmentEditActivity.startWithIntent(
                        activity.getActivity(), activity.attachCallback(new Intent()), true);
            }
        }
    }
}
