/*
 * Enables the SMS submit button with its active colour whenever the code field has text. When the
 * field is empty it disables the button and uses the in-progress colour.
 */
package com.galriria.yimei.mei.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.galriria.yimei.mei.R;

class SmsCodeTextWatcher implements TextWatcher {
    final RegisterSmsActivity activity;

    SmsCodeTextWatcher(RegisterSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // One character is enough: typing "1" enables the button, and deleting back to empty
        // disables it again.
        if (s.length() > 0) {
            activity.submitButton.setClickable(true);
            activity.submitButton.setTextColor(activity.getResources().getColor(R.color.fg_login_button));
        } else {
            activity.submitButton.setClickable(false);
            activity.submitButton.setTextColor(activity.getResources().getColor(R.color.fg_login_button_process));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
