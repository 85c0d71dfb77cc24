/*
 * Completes sign-in for Welcome.Signin. On success it copies the returned ids onto the screen's
 * user, saves and remembers that user, and stores the session on the App. It also flags the
 * beauticians tab to reload and scroll to top, then returns RESULT_OK and goes back. Error
 * statuses 1006 and 1007 show their message in a dialog, and every API-status path re-enables the
 * login button.
 */
package com.galriria.yimei.mei.controller;

import android.app.Activity;

import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.fragment.MainBeauticiansFragment;
import com.galriria.yimei.mei.activity.view.Dialog;
import com.galriria.yimei.mei.model.User;
import com.galriria.yimei.mei.model.network.ApiStatus;
import com.galriria.yimei.mei.model.callback.ResultCallback;
import com.galriria.yimei.mei.remote.model.ViewUser;

class SigninCallback extends ResultCallback {

    final Welcome.Signin index;

    SigninCallback(Welcome.Signin signin, ResultCallback fallback) {
        super(fallback);
        this.index = signin;
    }

    @Override
    public void onSuccess(Object data) {
        applySigninUser((ViewUser)data);
    }

    public void applySigninUser(ViewUser us) {
        if (us != null) {
            User user = this.index.user.setRemoteId(us.remoteId)
                .setPublicId(us.publicId).update();
            user.remember();
            App.getInstance().saveSession(us.sessionId, us.remoteId, us.publicId);
            MainBeauticiansFragment.markReload();
            MainBeauticiansFragment.markScrollToTop();
            // Both the activity result and the fragment result are set before goBack, so the
            // caller sees success.
            index.getActivity().setResult(Activity.RESULT_OK);
            index.setResult(1);
            index.goBack();
        }
    }

    @Override
    public void accept(ApiStatus status) {
        String errorMsg = null;
        if (status.isCode1006()) {
            errorMsg = index.getString(R.string.dialog_signin_not_regist);
        } else if (status.isCode1007()) {
            errorMsg = index.getString(R.string.dialog_signin_pwd_error);
        }
        // Other status codes show no dialog and only re-enable the button.
        if (errorMsg != null) {
            new Dialog(errorMsg).show(index.getFragmentManager(), "MY_DIALOG");
        }
        after();
    }

    @Override
    protected void after() {
        index.loginButton.setEnabled(true);
    }
}
