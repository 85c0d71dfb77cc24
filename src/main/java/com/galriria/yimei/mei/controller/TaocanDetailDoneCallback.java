/*
 * Reload hook installed by TaocanDetailCallback: refreshes the show screen it reaches through that
 * callback.
 */
package com.galriria.yimei.mei.controller;

import com.galriria.base.BackCallback;

class TaocanDetailDoneCallback implements BackCallback {
    final TaocanDetailCallback callback;

    TaocanDetailDoneCallback(TaocanDetailCallback taocanDetailCallback) {this.callback = taocanDetailCallback;}

    @Override
    public void back() {
        callback.show.refresh();
    }
}
