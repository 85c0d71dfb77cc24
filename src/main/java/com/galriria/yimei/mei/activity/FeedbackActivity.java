/*
 * Collects free-text feedback, shows a character counter starting at 0, and sends the text with
 * RemoteUser.feedback when submit is called. FeedbackTextWatcher and FeedbackBackListener are both
 * handed this activity.
 */
package com.galriria.yimei.mei.activity;

import android.widget.EditText;
import android.widget.TextView;

import com.galriria.base.StringUtils;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.view.Dialog;
import com.galriria.yimei.mei.model.remote.RemoteUser;

public class FeedbackActivity extends BaseActivity {

    EditText input;
    TextView countView;

    @Override
    public void initViews() {
        setContentView(R.layout.feedback);
        getTitleBar().setTitleRes(R.string.feedback).setUpBackIcon()
                .setMoreTitleRes(R.string.finish).setMoreBackListener(
                new FeedbackBackListener(FeedbackActivity.this));

        countView = (TextView) findViewById(R.id.idea_num);
        countView.setText(String.format(getResources().getString(R.string.idea_num), 0));
        input = (EditText) findViewById(R.id.idea);
        input.addTextChangedListener(new FeedbackTextWatcher(FeedbackActivity.this));
    }

    @Override
    public void initData() {

    }

    final void submit() {
        // Whitespace-only input counts as blank and opens a dialog instead of sending; non-blank
        // text is sent as typed, without trimming.
        if (StringUtils.isNotBlank(input.getText().toString())) {
            RemoteUser.feedback(input.getText().toString(),
                    new FeedbackCallback(FeedbackActivity.this,
                            resultCallback));
        } else {
            new Dialog(R.string.feedback_null).show(
                    getFragmentManager(), "MY_DIALOG");
        }
    }
}
