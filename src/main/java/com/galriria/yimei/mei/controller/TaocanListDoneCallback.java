/*
 * Reload hook installed by TaocanListCallback: refreshes the taocan list screen it reaches through
 * that callback.
 */
package com.galriria.yimei.mei.controller;

import com.galriria.base.BackCallback;

class TaocanListDoneCallback implements BackCallback {
    final TaocanListCallback callback;

    TaocanListDoneCallback(TaocanListCallback taocanListCallback) {this.callback = taocanListCallback;}

    @Override
    public void back() {
        callback.indexUser.refresh();
    }
}
