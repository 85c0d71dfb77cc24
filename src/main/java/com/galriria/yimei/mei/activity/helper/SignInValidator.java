/*
 * Sign-in field checks that return a localized error message, or null when the value passes.
 */
package com.galriria.yimei.mei.activity.helper;

import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.common.StringUtils;

public class SignInValidator {

    public static String validatePhone(String phone) {
        String error = null;
        // Emptiness is checked first, so an empty phone never reaches isPhoneNumber and gets its
        // own message.
        if (StringUtils.isEmpty(phone)) {
            error = App.getInstance().getString(R.string.dialog_signin_phone_notnull);
        } else if (!StringUtils.isPhoneNumber(phone)) {
            error = App.getInstance().getString(R.string.dialog_signin_phone_error);
        }
        return error;
    }

    public static String validatePassword(String password) {
        String error = null;
        if (StringUtils.isEmpty(password)) {
            error = App.getInstance().getString(R.string.dialog_signin_pwd_notnull);
        } else {
            // Accepted lengths are 7 to 16 inclusive: 6 characters fails, 7 and 16 pass, and 17
            // fails.
            if (password.length() < 7 || password.length() > 16) {
                error = App.getInstance().getString(R.string.dialog_signin_pwd_length_error);
            }
        }
        return error;
    }

}
