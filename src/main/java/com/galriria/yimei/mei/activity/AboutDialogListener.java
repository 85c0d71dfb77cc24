/*
 * Dialog callback for the about screen: when its action fires, it passes the URL from the
 * activity's application object to CommonHelper.downloadOrOpenApk.
 */
package com.galriria.yimei.mei.activity;

import com.galriria.yimei.mei.activity.helper.CommonHelper;
import com.galriria.yimei.mei.activity.view.Dialog;

class AboutDialogListener implements Dialog.Callback {
    final AboutActivity activity;

    AboutDialogListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        CommonHelper.downloadOrOpenApk(activity, activity.application.getUrl());
    }
}
