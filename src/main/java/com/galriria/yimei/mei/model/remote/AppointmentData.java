/*
 * Customer appointment address record, plus a builder for the request that fetches it. toModel
 * maps the customer fields onto an Appointment.
 */
package com.galriria.yimei.mei.model.remote;

import com.galriria.yimei.mei.model.Appointment;
import com.galriria.yimei.mei.model.network.RequestParams;

final class AppointmentData extends RemoteData<Appointment> {

    String cus_name;
    String cus_phone;
    String cus_addr;
    String cus_room;
    String cus_sex;

    String address_id;
    String cityid;
    String latitude;
    String longitude;

    /**
     * Starts from session-bound params and switches on allowNulls before the put, so that setting
     * governs how a null cityRemoteId is sent under myCityid.
     */
    static RequestParams request(String cityRemoteId) {
        return RequestParams.createWithSession().allowNulls().put("myCityid", cityRemoteId);
    }

    @Override
    Appointment toModel() {
        // address_id becomes the appointment's remote id and cityid its city, so the city comes
        // from the record rather than from App.settings.
        return new Appointment().setName(cus_name)
                                .setPhone(cus_phone)
                                .setGender(cus_sex)
                                .setCityRemoteId(cityid)
                                .setRemoteId(address_id)
                                .setAddress(cus_addr)
                                .setRoom(cus_room)
                                .setLongitude(longitude)
                                .setLatitude(latitude);
    }

}
