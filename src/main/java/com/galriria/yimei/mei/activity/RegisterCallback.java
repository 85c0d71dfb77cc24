/*
 * Handles the registration request. On success it re-enables the register button and starts the
 * SMS screen for a result, passing a User built from the phone and password together with the
 * activity's callback extra. On error it re-enables the button and shows a dialog for codes 1003,
 * 1001 or 1002, without calling the base handling.
 */
package com.galriria.yimei.mei.activity;

import android.content.Intent;

import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.view.Dialog;
import com.galriria.yimei.mei.model.User;
import com.galriria.yimei.mei.model.callback.ObjectCallback;
import com.galriria.yimei.mei.model.callback.ResultCallback;
import com.galriria.yimei.mei.model.network.ApiStatus;

class RegisterCallback extends ObjectCallback {
    private final String phone;
    private final String password;

    final RegisterActivity activity;

    RegisterCallback(RegisterActivity activity, ResultCallback orig, String phone, String password) {
        super(orig);
        this.activity = activity;
        this.phone = phone;
        this.password = password;
    }

    @Override
    public void run() {
        activity.registButton.setClickable(true);
        Intent intent = new Intent(activity.getContext(), RegisterSmsActivity.class);
        // The extra key is RegisterActivity's simple class name, and the SMS screen must read the
        // user under that same key.
        intent.putExtra(RegisterActivity.class.getSimpleName(), new User(phone, password));
        activity.startActivityForResult(activity.attachCallback(intent),0);
    }

    @Override
    public void accept(ApiStatus error) {
        activity.registButton.setClickable(true);
        // 0 means no dialog. For example, code 1003 picks dialog_regist_again, while an unlisted
        // code keeps 0 and nothing is shown.
        int dialogTextId = 0;
        if (error.isCode1003()) {
            dialogTextId = R.string.dialog_regist_again;
        } else if (error.isCode1001()) {
            dialogTextId = R.string.dialog_signin_phone_error;
        } else if (error.isCode1002()) {
            dialogTextId = R.string.dialog_signin_password_error;
        }
        if(dialogTextId != 0){
            new Dialog(dialogTextId).show(activity.getFragmentManager(), "MY_DIALOG");
        }
    }
}
