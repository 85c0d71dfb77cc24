/*
 * Watches the verification code field and enables the submit button, with its normal text colour,
 * only while the text is exactly four characters long; any other length disables it and switches
 * to the in-progress colour.
 */
package com.galriria.yimei.mei.controller;

import android.text.Editable;
import android.text.TextWatcher;

import com.galriria.yimei.mei.R;

class CodeInputWatcher implements TextWatcher {
    final Welcome.Code code;

    CodeInputWatcher(Welcome.Code code) {this.code = code;}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: typing a fifth character disables the button again.
        if (s.length() == 4) {
            code.submitButton.setEnabled(true);
            code.submitButton.setTextColor(code.getResources().getColor(R.color.fg_login_button));
        } else {
            code.submitButton.setEnabled(false);
            code.submitButton.setTextColor(code.getResources().getColor(R.color.fg_login_button_process));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
