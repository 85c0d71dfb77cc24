/*
 * Loads one taocan for the show screen: the loading view is hidden, and a non-null result is
 * stored and bound to the views. When an API status is reported, the base handling runs and then
 * the loading view gets a reload listener that refreshes the screen.
 */
package com.galriria.yimei.mei.controller;

import com.galriria.yimei.mei.model.Taocan;
import com.galriria.yimei.mei.model.callback.ResultCallback;
import com.galriria.yimei.mei.model.network.ApiStatus;

class TaocanDetailCallback extends ResultCallback {
    final Taocans.Show show;

    TaocanDetailCallback(Taocans.Show show, ResultCallback resultCallback) {
        super(resultCallback);
        this.show = show;
    }

    @Override
    public void onSuccess(Object data) {onTaocanLoaded((Taocan) data);}

    public void onTaocanLoaded(Taocan taocan) {
        show.loadingView.hide();
        if (taocan != null) {
            show.taocan = taocan;
            show.bindTaocan();
        }
    }

    @Override
    public void accept(ApiStatus status) {
        super.accept(status);
        after();
    }

    @Override
    protected void after() {
        show.loadingView.setOnReloadListener(new TaocanDetailDoneCallback(this));
    }
}
