/*
 * Loads services and an optional beautician into the new-order screen. Each service is saved with
 * its related data, the activity's list is replaced and the adapter notified. A non-null
 * beautician is saved as current before the screen refreshes, and a null list changes nothing.
 */
package com.galriria.yimei.mei.activity;

import com.galriria.yimei.mei.model.Beautician;
import com.galriria.yimei.mei.model.Service;
import com.galriria.yimei.mei.model.callback.BiDataCallback;
import com.galriria.yimei.mei.model.callback.ResultCallback;

import java.util.List;

class ServicesLoadCallback extends BiDataCallback<List<Service>, Beautician> {

    private final OrdersNewActivity activity;

    ServicesLoadCallback(OrdersNewActivity activity, ResultCallback orig) {
        super(orig);
        this.activity = activity;
    }

    @Override
    public void accept(List<Service> result, Beautician beautician) {
        if (null != result) {
            for (Service service : result) {
                service.updateCascade();
            }
            // Cleared and refilled in place rather than reassigned, so anything holding this list
            // sees the new services.
            activity.services.clear();
            activity.services.addAll(result);
            activity.servicesAdapter.notifyDataSetChanged();
            if (null != beautician) {
                beautician.update().rememberCurrent();
            }
            activity.refresh();
        }
    }
}
