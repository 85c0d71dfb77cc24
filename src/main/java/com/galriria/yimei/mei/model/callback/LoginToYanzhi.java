/*
 * Starts YanzhiActivity from the Activity passed to execute. Unlike the tab-switching callbacks,
 * it needs that argument.
 */
package com.galriria.yimei.mei.model.callback;

import android.app.Activity;

import com.galriria.yimei.mei.activity.YanzhiActivity;

public class LoginToYanzhi extends ActivityCallback {
    private static final long serialVersionUID = -1468082143586323L;

    @Override
    public void execute(Activity activity) {
        YanzhiActivity.start(activity);
    }
}
