/*
 * Back handler for the service screen: triggering back only finishes the activity.
 */
package com.galriria.yimei.mei.activity;

import com.galriria.base.BackCallback;

class ServiceBackListener implements BackCallback {

    final ServiceActivity activity;

    ServiceBackListener(final ServiceActivity activity) { this.activity = activity; }

    @Override public void back() { activity.finish(); }
}
