/*
 * Handles the result of loading notices for Notices.Index. On success the notices go to the front
 * of the host list and the view is refreshed. Both success and an error status hide the loading
 * view.
 */
package com.galriria.yimei.mei.controller;

import com.galriria.yimei.mei.model.Notice;
import com.galriria.yimei.mei.model.network.ApiStatus;
import com.galriria.yimei.mei.model.callback.ResultCallback;

import java.util.List;

class NoticesLoadCallback extends ResultCallback {

    final Notices.Index index;

    NoticesLoadCallback(Notices.Index index, ResultCallback fallback) {
        super(fallback);
        this.index = index;
    }

    @Override
    public void onSuccess(Object data) {
        showNotices((List<Notice>)data);
    }

    public void showNotices(List<Notice> notices) {
        after();
        if (notices != null) {
            // Prepend the received notices, keeping their order
            for (int i = notices.size() - 1; i >= 0; i--) {
                this.index.notices.add(0, notices.get(i).update());
            }
            this.index.refreshView();
        }
    }

    @Override
    public void accept(ApiStatus status) {
        after();
    }

    @Override
    protected void after() {
        this.index.loadingView.hide();
    }
}
