/*
 * Reload action set after a failed services load. Pressing it calls loadServices on the fragment
 * again.
 */
package com.galriria.yimei.mei.activity.fragment;

import com.galriria.base.BackCallback;

class ServicesRetryCallback implements BackCallback {
    final ServicesLoadCallback loader;

    ServicesRetryCallback(ServicesLoadCallback servicesLoadCallback) {
        this.loader = servicesLoadCallback;
    }

    @Override
    public void back() {
        this.loader.fragment.loadServices();
    }
}
