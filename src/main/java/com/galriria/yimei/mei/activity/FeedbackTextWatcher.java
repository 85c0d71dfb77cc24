/*
 * Keeps the feedback character counter current. On each text change it formats the idea_num string
 * with the length of the input's text and shows the result in countView. The before and after
 * hooks do nothing.
 */
package com.galriria.yimei.mei.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.galriria.yimei.mei.R;

class FeedbackTextWatcher implements TextWatcher {
    final FeedbackActivity activity;

    FeedbackTextWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.countView.setText(String.format(
                activity.getResources().getString(R.string.idea_num),
                activity.input.getText().toString().length()));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
