/*
 * Handles the user's most recent appointment for the new-order screen: one with an address becomes
 * the current appointment and the screen loads everything; otherwise the appointment editor opens
 * and the screen is flagged to refresh.
 */
package com.galriria.yimei.mei.controller;

import com.galriria.base.api.Response;
import com.galriria.yimei.mei.activity.AppointmentEditActivity;
import com.galriria.yimei.mei.remote.ResponseHandler;
import com.galriria.yimei.mei.remote.model.VMAppointmentsShowLast;

class LastAppointmentCallback extends ResponseHandler<VMAppointmentsShowLast> {
    final OrdersNew ordersNew;

    LastAppointmentCallback(OrdersNew ordersNew) {this.ordersNew = ordersNew;}

    @Override
    public void handleData(VMAppointmentsShowLast data) {
        if (data != null && data.address != null) {
            data.toAppointment().update().rememberCurrent();
            ordersNew.loadAll();
        } else {
            ordersNew.pendingRefresh = true;
            AppointmentEditActivity.start(ordersNew.getActivity());
        }
    }

    @Override
    public void handleResult(Response<VMAppointmentsShowLast> resp) {
        // hideLoading runs after the base class has handled the response.
        super.handleResult(resp);
        ordersNew.hideLoading();
    }
}
