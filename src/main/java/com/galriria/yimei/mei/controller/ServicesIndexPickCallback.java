/*
 * Loads the services picker's data: a non-null result is stored on the picker, its tabs and the
 * parts built from them are derived, and the picker renders. On an API status the loading view
 * gets a reload listener that refreshes the picker.
 */
package com.galriria.yimei.mei.controller;

import com.galriria.yimei.mei.model.callback.ResultCallback;
import com.galriria.yimei.mei.model.network.ApiStatus;
import com.galriria.yimei.mei.remote.model.VMServicesIndexPick;

class ServicesIndexPickCallback extends ResultCallback {
    final ServicesIndexPick servicesPick;

    ServicesIndexPickCallback(ServicesIndexPick servicesPick, ResultCallback resultCallback) {
        super(resultCallback);
        this.servicesPick = servicesPick;
    }

    @Override
    public void onSuccess(Object data) {onPickLoaded((VMServicesIndexPick) data);}

    public void onPickLoaded(VMServicesIndexPick pick) {
        // Hidden even for a null result, which leaves the picker's previous data and view in
        // place.
        servicesPick.loadingView.hide();
        if (pick != null) {
            servicesPick.pickData = pick;
            servicesPick.tabs = servicesPick.pickData.VMServicesIndexPickTabs;
            servicesPick.parts = servicesPick.pickData.getParts(servicesPick.tabs);
            servicesPick.render();
        }
    }

    @Override
    public void accept(ApiStatus status) {
        // after runs once the base handling is done, so a failed status leaves a retry wired to
        // the loading view.
        super.accept(status);
        after();
    }

    @Override
    protected void after() {
        servicesPick.loadingView.setOnReloadListener(new ServicesIndexPickDoneCallback(this));
    }
}
