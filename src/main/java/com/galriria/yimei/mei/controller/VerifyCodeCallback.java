/*
 * Finishes code verification on the Welcome.Code screen: the returned user's remote and public ids
 * are saved on the local user, the session logs in with the returned session id, and the screen
 * sets result 1 and closes. Any reported API status shows the code-failure dialog instead.
 */
package com.galriria.yimei.mei.controller;

import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.view.Dialog;
import com.galriria.yimei.mei.model.callback.ResultCallback;
import com.galriria.yimei.mei.model.network.ApiStatus;
import com.galriria.yimei.mei.remote.model.ViewUser;

class VerifyCodeCallback extends ResultCallback {
    final VerifyCodeClickListener clickListener;

    VerifyCodeCallback(VerifyCodeClickListener clickListener, ResultCallback resultCallback) {
        super(resultCallback);
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(Object data) {onLoginSuccess((ViewUser) data);}

    public void onLoginSuccess(ViewUser viewUser) {
        // A null user leaves the screen open and the session untouched.
        if (viewUser != null) {
            clickListener.code.user.setRemoteId(viewUser.remoteId).setPublicId(viewUser.publicId).update().remember();
            App.getSession().login(viewUser.sessionId, viewUser.remoteId, viewUser.publicId);
            clickListener.code.setResult(1);
            clickListener.code.goBack();
        }
    }

    @Override
    public void accept(ApiStatus status) {
        Dialog dialog = new Dialog(R.string.dialog_code_failure);
        dialog.show(clickListener.code.getFragmentManager(), "MY_DIALOG");
    }
}
