/*
 * Back handler for the beautician screen: when back is triggered, it only finishes the activity.
 */
package com.galriria.yimei.mei.activity;

import com.galriria.base.BackCallback;

class BeauticianBackListener implements BackCallback {

    final BeauticianActivity activity;

    BeauticianBackListener(final BeauticianActivity activity) { this.activity = activity; }

    @Override
    public void back() { activity.finish(); }
}
