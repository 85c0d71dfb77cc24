/*
 * Copies the appointable flag, minimum charge, charge list and description onto the activity's
 * beautician, then recomputes the total. If the beautician is appointable, the charges are also
 * set on the order. Otherwise the appointment tip shows the default cannot-appoint text.
 */
package com.galriria.yimei.mei.activity;

import com.galriria.yimei.mei.activity.helper.BeauticiansHelper;
import com.galriria.yimei.mei.model.Beautician;
import com.galriria.yimei.mei.model.callback.QuadDataCallback;
import com.galriria.yimei.mei.model.callback.ResultCallback;

import java.util.List;

class BeauticianChargesCallback extends QuadDataCallback<Boolean, List<Beautician.Charge>, Beautician.MinCharge, String> {
    private final OrdersNewActivity activity;

    BeauticianChargesCallback(OrdersNewActivity activity, ResultCallback orig) {
        super(orig);
        this.activity = activity;
    }

    @Override
    public void accept(Boolean appointable, List<Beautician.Charge> charges, Beautician.MinCharge minCharge, String desc) {
        activity.beautician.setAppointable(appointable);
        activity.beautician.setMinCharge(minCharge);
        activity.beautician.setCharges(charges);
        activity.beautician.setChargesDesc(desc);

        // Charges go onto the order only when the beautician can be booked.
        if (appointable) {
            activity.order.setCharges(charges);
        } else {
            activity.appointTipTv.setText(new BeauticiansHelper.Tips().loadDefault().cannotAppoint);
        }
        // Runs in both branches after the new state is set, so the total is recomputed from it.
        activity.updateTotal();
    }
}
