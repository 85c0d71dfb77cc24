/*
 * Receives the loaded appointment, suggested beautician and blacklist for the new-order screen,
 * and reads only the beautician. With a suggestion it saves that beautician as current and
 * refreshes the screen. Without one it shows the no-last-order view and hides the loading
 * indicator.
 */
package com.galriria.yimei.mei.activity;

import android.view.View;

import com.galriria.yimei.mei.activity.helper.CommonHelper;
import com.galriria.yimei.mei.model.Appointment;
import com.galriria.yimei.mei.model.Beautician;
import com.galriria.yimei.mei.model.callback.ResultCallback;
import com.galriria.yimei.mei.model.callback.TriDataCallback;

import java.util.List;

class AppointmentLoadCallback extends TriDataCallback<Appointment, Beautician, List<String>> {
    private final OrdersNewActivity activity;

    AppointmentLoadCallback(OrdersNewActivity activity, ResultCallback orig) {
        super(orig);
        this.activity = activity;
    }

    @Override
    public void accept(Appointment appointment, Beautician suggestBeautician, List<String> blacklist) {
        if (null == suggestBeautician) {
            // Reuses after() to show the empty state when no beautician is suggested.
            after();
        } else {
            // Saved as the current beautician before refresh() redraws the screen.
            suggestBeautician.update().rememberCurrent();
            activity.refresh();
        }
    }

    @Override
    protected void after() {
        activity.noLastOrderView.setVisibility(View.VISIBLE);
        CommonHelper.hideLoading(activity);
    }
}
