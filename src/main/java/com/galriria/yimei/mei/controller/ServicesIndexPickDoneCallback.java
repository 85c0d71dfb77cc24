/*
 * Reload hook for the services picker's loading view: refreshes the picker reached through the
 * callback that installed it.
 */
package com.galriria.yimei.mei.controller;

import com.galriria.base.BackCallback;

class ServicesIndexPickDoneCallback implements BackCallback {
    final ServicesIndexPickCallback callback;

    ServicesIndexPickDoneCallback(ServicesIndexPickCallback callback) {this.callback = callback;}

    @Override
    public void back() {
        callback.servicesPick.refresh();
    }
}
