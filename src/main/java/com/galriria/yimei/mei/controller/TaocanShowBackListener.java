/*
 * Callback that pushes a taocan detail screen for the taocan of the screen's current order, with
 * the footer flag set to true.
 */
package com.galriria.yimei.mei.controller;

import com.galriria.base.BackCallback;

class TaocanShowBackListener implements BackCallback {
    final ShowTaocanCityClickListener outer;

    TaocanShowBackListener(ShowTaocanCityClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void back() {
        outer.showTaocan.getNavigator().push(new Taocans.Show()
            .setRemoteIdAndFooter(outer.showTaocan.order.getTaocan().getRemoteId(), true));
    }
}
