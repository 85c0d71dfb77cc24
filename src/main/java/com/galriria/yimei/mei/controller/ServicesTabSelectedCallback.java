/*
 * When a services tab reports a selection, closes the services picker that owns the tab.
 */
package com.galriria.yimei.mei.controller;

import com.galriria.base.BackCallback;

class ServicesTabSelectedCallback implements BackCallback {
    final ServicesIndexPick.Tab tab;

    ServicesTabSelectedCallback(ServicesIndexPick.Tab tab) {this.tab = tab;}

    @Override
    public void back() {
        tab.servicesPick.goBack();
    }
}
