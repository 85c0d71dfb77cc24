/*
 * On back, starts YanzhisActivity from this screen. This activity is not finished here.
 */
package com.galriria.yimei.mei.activity;

import com.galriria.base.BackCallback;

class YanzhiBackListener implements BackCallback {

    final YanzhiActivity activity;

    YanzhiBackListener(final YanzhiActivity activity) { this.activity = activity; }

    @Override public void back() {
        YanzhisActivity.start(activity);
    }
}
