/*
 * Reload action for the beauticians loading view. It restarts the load on the host, which it
 * reaches through the failed callback.
 */
package com.galriria.yimei.mei.controller;

import com.galriria.base.BackCallback;

class BeauticiansRetryListener implements BackCallback {

    final BeauticiansLoadCallback loader;

    BeauticiansRetryListener(BeauticiansLoadCallback loader) {
        this.loader = loader;
    }

    @Override
    public void back() {
        this.loader.beauticiansPick.loadBeauticians();
    }
}
