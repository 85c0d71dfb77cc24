/*
 * Loads the user's taocan list: each item gets updateCascade before being appended to the screen's
 * list, and then the empty state is updated. An API status report installs a reload listener that
 * refreshes the screen.
 */
package com.galriria.yimei.mei.controller;

import com.galriria.yimei.mei.model.Taocan;
import com.galriria.yimei.mei.model.callback.ResultCallback;
import com.galriria.yimei.mei.model.network.ApiStatus;

import java.util.List;

class TaocanListCallback extends ResultCallback {
    final Taocans.IndexUser indexUser;

    TaocanListCallback(Taocans.IndexUser indexUser, ResultCallback resultCallback) {
        super(resultCallback);
        this.indexUser = indexUser;
    }

    @Override
    public void onSuccess(Object data) {onTaocansLoaded((List<Taocan>) data);}

    public void onTaocansLoaded(List<Taocan> taocans) {
        indexUser.loadingView.hide();
        if (taocans != null) {
            // Appends to indexUser.taocans without clearing it, so items already in the list stay
            // there.
            for (Taocan taocan : taocans) {
                taocan.updateCascade();
                indexUser.taocans.add(taocan);
            }
            // Skipped for a null list, which leaves the empty state as it was.
            indexUser.updateEmptyState();
        }
    }

    @Override
    public void accept(ApiStatus status) {
        super.accept(status);
        after();
    }

    @Override
    protected void after() {
        indexUser.loadingView.setOnReloadListener(new TaocanListDoneCallback(this));
    }
}
