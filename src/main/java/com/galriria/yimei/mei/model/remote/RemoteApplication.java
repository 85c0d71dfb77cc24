/*
 * Fetches app-wide configuration and voucher settings from the server and hands them out as models
 * through multi-value callbacks. Each call posts through Http with a JsonCallback that reads the
 * ApiStatus first. On success Gson parses the body into a holder class (IndexData or VouchersData)
 * whose values go to the callback; otherwise only the status goes to callback.accept. IndexData
 * turns each raw section into a model and supplies an empty default when a section is absent.
 */
package com.galriria.yimei.mei.model.remote;

import com.google.gson.JsonElement;
import com.galriria.base.CollectionUtils;
import com.galriria.yimei.mei.activity.helper.BeauticiansHelper;
import com.galriria.yimei.mei.model.Application;
import com.galriria.yimei.mei.model.AreaNotification;
import com.galriria.yimei.mei.model.Order;
import com.galriria.yimei.mei.model.Voucher;
import com.galriria.yimei.mei.model.Yanzhi;
import com.galriria.yimei.mei.model.network.ApiStatus;
import com.galriria.yimei.mei.model.network.Http;
import com.galriria.yimei.mei.model.network.RequestParams;
import com.galriria.yimei.mei.model.callback.JsonCallback;
import com.galriria.yimei.mei.model.callback.PentaDataCallback;
import com.galriria.yimei.mei.model.callback.TriDataCallback;

import java.util.ArrayList;
import java.util.List;

public class RemoteApplication extends RemoteModel {
    private static final String INDEX = "customer/sysconf";
    private static final String VOUCHERS = "customer/user/getVouchersConfigs";

    /**
     * Sends no device token by passing null to the two-argument form.
     */
    public static void index(PentaDataCallback<Application, AreaNotification,
            BeauticiansHelper.Tips, List<Order.CancelReason>, List<Order.CancelTip>> callback) {
        index(null, callback);
    }

    /**
     * The callback may be null; the request is still sent and the response read, but nothing is
     * delivered.
     */
    public static void index(String deviceToken, final PentaDataCallback<Application, AreaNotification,
            BeauticiansHelper.Tips, List<Order.CancelReason>, List<Order.CancelTip>> callback) {
        // allowNulls() is switched on before the token is put, because the one-argument overload
        // passes null here.
        Http.postParams(url(INDEX),
                RequestParams.createBasic().allowNulls().put("device_token", deviceToken),
                new JsonCallback(callback) {
                    @Override
                    public void onSuccess(JsonElement json) {
                        ApiStatus status = response(json);
                        if (status.isSuccess()) {
                            // Parsing happens only after a successful status, so a failed reply is
                            // never mapped into IndexData.
                            IndexData data = parse(json, IndexData.class);
                            if (callback != null) {
                                // The accessors replace a missing section with a fresh empty model
                                // or list, so an omitted section never reaches the callback as
                                // null.
                                callback.accept(data.application(), data.areaNotification(),
                                        data.tips(), data.orderCancelReasons(), data.orderCancelTips());
                            }
                        } else {
                            if (callback != null) {
                                callback.accept(status);
                            }
                        }
                    }
                });
    }

    /**
     * Unlike index, this sends session params through the secondary post method and calls the
     * callback with no null check, so callers must pass one.
     */
    public static void vouchers(final TriDataCallback<List<Voucher>, String, Yanzhi.Menu> callback) {
        Http.postParamsSecondary(url(VOUCHERS), RequestParams.createWithSession(),
                new JsonCallback(callback) {
                    @Override
                    public void onSuccess(JsonElement json) {
                        ApiStatus status = response(json);
                        // The body is parsed before the status is checked; on failure the parsed
                        // data is dropped and only the status is delivered.
                        VouchersData data = parse(json, VouchersData.class);
                        if (status.isSuccess()) {
                            callback.accept(data.data, data.imageUrl, data.yanzhi);
                        } else {
                            callback.accept(status);
                        }
                    }
                });
    }

    final class VouchersData {
        Yanzhi.Menu yanzhi;
        List<Voucher> data;
        String imageUrl;

        private VouchersData() {
        }
    }

    static final class IndexData {
        ApplicationData upgrade;
        String service_number;

        AreaNotificationData prompt;
        List<OrderCancelReasonData> cancelOrder;

        TipsData bea_config;

        List<String> cancelOrderTips;

        private IndexData() {
        }

        /**
         * service_number becomes the hotline only when an upgrade section exists; without one a
         * bare Application is returned and the hotline is not set.
         */
        Application application() {
            return upgrade == null ? new Application() :
                    upgrade.toModel().setHotline(service_number);
        }

        AreaNotification areaNotification() {
            return prompt == null ? new AreaNotification() : prompt.toModel();
        }

        BeauticiansHelper.Tips tips() {
            return bea_config == null ? new BeauticiansHelper.Tips() : bea_config.toModel();
        }

        List<Order.CancelReason> orderCancelReasons() {
            return cancelOrder == null ? new ArrayList<Order.CancelReason>() :
                    RemoteData.toModels(cancelOrder);
        }

        /**
         * Wraps each string in an Order.CancelTip in order, e.g. ["late", "changed plans"] gives
         * two tips; a null or empty list gives an empty list.
         */
        List<Order.CancelTip> orderCancelTips() {
            List<Order.CancelTip> tips = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(cancelOrderTips)) {
                for (String content : cancelOrderTips) {
                    tips.add(new Order.CancelTip().setContent(content));
                }
                return tips;
            } else {
                return tips;
            }
        }

        /**
         * Copies the five bea_config strings one-to-one into a new Tips; keys missing from the
         * reply stay null in the result.
         */
        private static class TipsData extends RemoteData<BeauticiansHelper.Tips> {
            String travelling;
            String mincharge;
            String unreachable;
            String unappointment;
            String irreducible;

            @Override
            BeauticiansHelper.Tips toModel() {
                BeauticiansHelper.Tips tips = new BeauticiansHelper.Tips();
                tips.chargesTip = travelling;
                tips.minChargeTip = mincharge;
                tips.unappointalbeTip = unreachable;
                tips.belowsAreUnappointableTip = unappointment;
                tips.cannotAppoint = irreducible;
                return tips;
            }
        }
    }
}
