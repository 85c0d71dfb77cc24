/*
 * Reads and writes the user's saved service addresses, each modelled as an Appointment. Every call
 * posts session-based params through Http and reads the ApiStatus in a JsonCallback. On success it
 * either delivers models (the address list, or the city's last-used address) or just runs an
 * ObjectCallback; on failure only the status goes to callback.accept. IndexData and ShowLastData
 * each build the request for a city id and turn the parsed AppointmentData into models.
 */
package com.galriria.yimei.mei.model.remote;

import com.google.gson.JsonElement;
import com.galriria.yimei.mei.model.Appointment;
import com.galriria.yimei.mei.model.network.ApiStatus;
import com.galriria.yimei.mei.model.network.Http;
import com.galriria.yimei.mei.model.network.RequestParams;
import com.galriria.yimei.mei.model.callback.JsonCallback;
import com.galriria.yimei.mei.model.callback.ObjectCallback;
import com.galriria.yimei.mei.model.callback.ResultCallback;

import java.util.List;

public class RemoteAppointment extends RemoteModel {
    private static final String INDEX = "customer/user/getAddressList";
    private static final String ADD = "customer/user/addAddress";
    private static final String UPDATE = "customer/user/roomService";
    private static final String UPDATE_ADDRESS = "customer/user/updateAddress";
    private static final String SHOW = "customer/user/getRoomService2";
    private static final String SHOWLAST = "customer/user/getCityLastServiceAddr";

    /**
     * Lists addresses with no city filter by passing a null city id.
     */
    public static void index(final ResultCallback<List<Appointment>> callback) {
        index(null, callback);
    }

    public static void index(String cityRemoteId, final ResultCallback<List<Appointment>> callback) {
        Http.postParams(url(INDEX), IndexData.request(cityRemoteId),
                new JsonCallback(callback) {
                    @Override
                    public void onSuccess(JsonElement json) {
                        ApiStatus status = response(json);
                        if (status.isSuccess()) {
                            IndexData data = parse(json, IndexData.class);
                            // The callback is used with no null check, so callers must supply one.
                            callback.onSuccess(data.appointments());
                        } else {
                            callback.accept(status);
                        }
                    }
                });
    }

    public static void add(Appointment appointment, final ObjectCallback callback) {
        // A successful add carries no payload, so run() only signals completion and the new
        // address is not returned; callers re-fetch with index to see it.
        Http.postParams(url(ADD), addRequest(appointment), new JsonCallback(callback) {
            @Override
            public void onSuccess(JsonElement json) {
                ApiStatus status = response(json);
                if (status.isSuccess()) {
                    callback.run();
                } else {
                    callback.accept(status);
                }
            }
        });
    }

    public static void update(Appointment appointment, final ObjectCallback callback) {
        // Posts to the update-address endpoint rather than the one named UPDATE, sending the add
        // fields plus address_id.
        Http.postParams(url(UPDATE_ADDRESS), updateRequest(appointment), new JsonCallback(callback) {
            @Override
            public void onSuccess(JsonElement json) {
                ApiStatus status = response(json);
                if (status.isSuccess()) {
                    callback.run();
                } else {
                    callback.accept(status);
                }
            }
        });
    }

    public static void showLast(String cityRemoteId, final ResultCallback<Appointment> callback) {
        Http.postParams(url(SHOWLAST), ShowLastData.request(cityRemoteId),
                new JsonCallback(callback) {
                    @Override
                    public void onSuccess(JsonElement json) {
                        ApiStatus status = response(json);
                        // Parsed before the status check; on success the delivered appointment is
                        // null when the reply has no address, so callers must handle null.
                        ShowLastData data = parse(json, ShowLastData.class);
                        if (status.isSuccess()) {
                            callback.onSuccess(data.appointment());
                        } else {
                            callback.accept(status);
                        }
                    }
                });
    }

    static final class IndexData {
        List<AppointmentData> addrList;

        List<Appointment> appointments() {
            return RemoteData.toModels(addrList);
        }

        static RequestParams request(String cityRemoteId) {
            // allowNulls() lets the null city id from the one-argument index be put into the
            // params.
            return RequestParams.createWithSession().allowNulls().put("myCityid", cityRemoteId);
        }
    }

    static final class ShowLastData {
        AppointmentData address;

        Appointment appointment() {
            return address == null ? null : address.toModel();
        }

        static RequestParams request(String cityRemoteId) {
            return RequestParams.createWithSession().allowNulls().put("myCityid", cityRemoteId);
        }
    }

    /**
     * Shared by add and update; appointment must be non-null because every getter is called on it
     * directly.
     */
    private static RequestParams addRequest(Appointment appointment) {
        return RequestParams.createWithSession()
                .put("apt_cus_name", appointment.getName())
                .put("apt_cus_phone", appointment.getPhone())
                .put("apt_cus_sex", appointment.getGender())
                .put("apt_cus_addr", appointment.getAddress())
                .put("apt_cus_room", appointment.getRoom())
                .put("longitude", appointment.getLongitude())
                .put("latitude", appointment.getLatitude())
                .put("cityid", appointment.getCityRemoteId());
    }

    private static RequestParams updateRequest(Appointment appointment) {
        // The update resends the full address, not only changed fields, with getRemoteId() as
        // address_id to pick the stored record.
        return addRequest(appointment).put("address_id", appointment.getRemoteId());
    }
}
