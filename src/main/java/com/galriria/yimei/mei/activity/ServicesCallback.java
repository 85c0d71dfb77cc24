/*
 * Receives the beautician's service list, runs each service's cascade update, then binds the whole
 * list to BeauticianActivity. A null list is skipped, while an empty list is still passed to
 * bindServices.
 */
package com.galriria.yimei.mei.activity;

import com.galriria.yimei.mei.model.Service;
import com.galriria.yimei.mei.model.callback.ResultCallback;

import java.util.List;

class ServicesCallback extends ResultCallback {
    final BeauticianActivity activity;

    ServicesCallback(BeauticianActivity activity, ResultCallback callback) {
        super(callback);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        handleServices((List<Service>) o);
    }

    public void handleServices(List<Service> services) {
        if (services != null) {
            // Every item is updated before bindServices runs, so the bound views see updated
            // models.
            for (Service ser : services) {
                ser.updateCascade();
            }
            activity.bindServices(services);

            return;
        }
    }
}
