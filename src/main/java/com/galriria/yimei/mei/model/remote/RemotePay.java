/*
 * Client calls for paying service orders and package (taocan) cards, each one a static method with
 * no shared state beyond the endpoint constants. Every method builds session-bearing
 * RequestParams, posts them with Http.postParams to an endpoint passed through url(), and answers
 * through the caller's callback. Inside each JsonCallback, response(data) yields an ApiStatus. On
 * success the reply is parsed into a payload type and passed to onSuccess, or run for taocanPay;
 * otherwise the status goes to callback.accept. Order calls key the request by orderid, and
 * package calls key it by coid.
 */
package com.galriria.yimei.mei.model.remote;

import com.google.gson.JsonElement;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.galriria.yimei.mei.model.callback.JsonCallback;
import com.galriria.yimei.mei.model.callback.ObjectCallback;
import com.galriria.yimei.mei.model.callback.ResultCallback;
import com.galriria.yimei.mei.model.network.ApiStatus;
import com.galriria.yimei.mei.model.network.Http;
import com.galriria.yimei.mei.model.network.RequestParams;
import com.galriria.yimei.mei.remote.model.ViewPay;

//订单付款
public class RemotePay extends RemoteModel {
    /**
     * Relative endpoint paths: each passes through url() before posting, so changing one here
     * changes only that call.
     */
    private static final String NEW = "customer/order/getOrderCoupon";
    private static final String USE = "customer/order/getOrderByCardAndCoupon";
    private static final String TAOCAN_PAY = "customer/order/payAllWithCard";
    private static final String NEW_WEIXIN = "pay/weixin/reqPay";
    private static final String NEW_ALI = "pay/alipay/reqPay";
    private static final String UPDATE = "customer/order/callResult";
    private static final String SHOW = "customer/order/getStatus";
    //套餐预约购买
    private static final String NEW_TAOCAN_WEIXIN = "customer/card/weixinBuy";
    private static final String NEW_TAOCAN_ALI = "customer/card/alipayBuy";
    private static final String UPDATE_TAOCAN = "customer/card/callResult";
    private static final String SHOW_TAOCAN = "customer/card/getStatus";

    /**
     * Sends only orderid and parses the whole successful reply as a ViewPay.
     */
    public static void neww(String oid, ResultCallback<ViewPay> callback) {
        Http.postParams(url(NEW), RequestParams.createWithSession().put("orderid", oid), new JsonCallback(callback) {
            @Override
            public void onSuccess(JsonElement data) {
                // Checking the status before parsing means a failed reply is never parsed into a
                // ViewPay, and the early return keeps onSuccess and accept mutually exclusive.
                ApiStatus status = response(data);
                if (status.isSuccess()) {
                    callback.onSuccess((ViewPay) parse(data, ViewPay.class));
                    return;
                }

                callback.accept(status);
            }
        });
    }

    /**
     * Recalculates the order with a card flag and a coupon. For example, use("A1", true, "c9")
     * sends orderid=A1, use_card=1, coupon_id=c9; false would send use_card=0.
     */
    public static void use(String id, boolean use, String coupon, ResultCallback<ViewPay> callback) {
        RequestParams params = RequestParams.createWithSession();
        params.put("orderid", id).put("use_card", use ? 1 : 0).put("coupon_id", coupon);
        Http.postParams(url(USE), params, new JsonCallback(callback) {
            @Override
            public void onSuccess(JsonElement data) {
                ApiStatus status = response(data);
                if (status.isSuccess()) {
                    callback.onSuccess(parse(data, ViewPay.class));
                    return;
                }

                callback.accept(status);
            }
        });
    }

    /**
     * Success carries no payload, so ObjectCallback.run is invoked instead of onSuccess.
     */
    public static void taocanPay(String oid, ObjectCallback callback) {
        RequestParams params = RequestParams.createWithSession();
        params.put("orderid", oid);
        Http.postParams(url(TAOCAN_PAY), params, new JsonCallback(callback) {
            @Override
            public void onSuccess(JsonElement data) {
                ApiStatus status = response(data);
                if (status.isSuccess()) {
                    callback.run();
                    return;
                }

                callback.accept(status);
            }
        });
    }

    /**
     * The body comes from newRequest, and the reply is parsed as WeixinPayData and converted by
     * toModel into a PayReq from the WeChat SDK.
     */
    public static void newWeixin(String id, boolean use, String coupon, ResultCallback<PayReq> callback) {
        Http.postParams(url(NEW_WEIXIN), newRequest(id, coupon, use), new JsonCallback(callback) {
            @Override
            public void onSuccess(JsonElement data) {
                ApiStatus status = response(data);
                if (status.isSuccess()) {
                    callback.onSuccess(parse(data, WeixinPayData.class).toModel());
                    return;
                }

                callback.accept(status);
            }
        });
    }

    /**
     * Same request as newWeixin but to the Alipay path; AliPayData.toModel yields the String
     * handed to the callback.
     */
    public static void newAli(String id, boolean use, String coupon, ResultCallback<String> callback) {
        Http.postParams(url(NEW_ALI), newRequest(id, coupon, use), new JsonCallback(callback) {
            @Override
            public void onSuccess(JsonElement data) {
                ApiStatus status = response(data);
                if (status.isSuccess()) {
                    callback.onSuccess(parse(data, AliPayData.class).toModel());
                    return;
                }

                callback.accept(status);
            }
        });
    }

    /**
     * The card argument goes out as pay_status, pay as pay_type and status as result; the callback
     * receives order_status from the reply.
     */
    public static void update(String order, String status, int card, int pay, ResultCallback<Integer> callback) {
        Http.postParams(url(UPDATE), RemotePay.UpdateData.request(order,status,card,pay), new JsonCallback(callback) {
            @Override
            public void onSuccess(JsonElement data) {
                ApiStatus status = response(data);
                if (status.isSuccess()) {
                    callback.onSuccess(parse(data, UpdateData.class).order_status);
                    return;
                }

                callback.accept(status);
            }
        });
    }
/**
 * Reads the same UpdateData shape as update; the if/else gives the same outcome as the early
 * returns elsewhere.
 */
@Deprecated
    public static void show(String order, ResultCallback<Integer> callback) {
        Http.postParams(url(SHOW), RequestParams.createWithSession().put("orderid", order), new JsonCallback(callback) {
            @Override
            public void onSuccess(JsonElement data) {
                ApiStatus status = response(data);
                if (status.isSuccess()) {
                   callback.onSuccess(parse(data, RemotePay.UpdateData.class).order_status);
                } else {
                    callback.accept(status);
                }
            }
        });
    }

    /**
     * The argument order differs from the public callers: (id, coupon, use) maps to orderid,
     * coupon_id, use_card, with true sent as 1 and false as 0.
     */
    private static RequestParams newRequest(String o, String c, boolean card) {
        return RequestParams.createWithSession().put("orderid", o).put("coupon_id", c).put("use_card", card ? 1 : 0);
    }

//////////套餐
    public static void newTaocanWeixin(String id, ResultCallback<PayReq> callback) {
        // Package purchase sends only coid, with no coupon or card flag, and reads the same
        // WeixinPayData shape as the order flow.
        Http.postParams(url(NEW_TAOCAN_WEIXIN), RequestParams.createWithSession().put("coid", id), new JsonCallback(callback) {
            @Override
            public void onSuccess(JsonElement data) {
                ApiStatus status = response(data);
                if (status.isSuccess()) {
                    callback.onSuccess(parse(data, WeixinPayData.class).toModel());
                    return;
                }

                callback.accept(status);
            }
        });
    }

    /**
     * Alipay counterpart of newTaocanWeixin, sending coid and returning the String from
     * AliPayData.toModel.
     */
    public static void newTaocanAli(String id, ResultCallback<String> callback) {
        Http.postParams(url(NEW_TAOCAN_ALI), RequestParams.createWithSession().put("coid", id), new JsonCallback(callback) {
            @Override
            public void onSuccess(JsonElement data) {
                ApiStatus status = response(data);
                if (status.isSuccess()) {
                    callback.onSuccess(parse(data, AliPayData.class).toModel());
                    return;
                }

                callback.accept(status);
            }
        });
    }
    /**
     * Mirrors update, but goes through UpdateTaocanData so the id is sent as coid.
     */
    public static void updateTaocan(String order, String status, int card, int pay, ResultCallback<Integer> callback) {
        Http.postParams(url(UPDATE_TAOCAN), RemotePay.UpdateTaocanData.request(order,status,card,pay), new JsonCallback(callback) {
            @Override
            public void onSuccess(JsonElement data) {
                ApiStatus status = response(data);
                if (status.isSuccess()) {
                    callback.onSuccess(parse(data, UpdateTaocanData.class).order_status);
                    return;
                }

                callback.accept(status);
            }
        });
    }

    /**
     * The order argument is sent as coid, and order_status is read through UpdateTaocanData.
     */
    public static void showTaocan(String order, ResultCallback<Integer> callback) {
        Http.postParams(url(SHOW_TAOCAN), RequestParams.createWithSession().put("coid", order), new JsonCallback(callback) {
            @Override
            public void onSuccess(JsonElement data) {
                ApiStatus status = response(data);
                if (status.isSuccess()) {
                    callback.onSuccess(parse(data, UpdateTaocanData.class).order_status);
                } else {
                    callback.accept(status);
                }
            }
        });
    }

    /**
     * Holds the status reply, with order_status filled in by parse from the JSON. The private
     * constructor means no code here creates one directly. request builds the update body keyed by
     * orderid.
     */
    static final class UpdateData {
        int order_status;

        private UpdateData() {}

        static RequestParams request(String o, String s, int card, int pay) {
            return RequestParams.createWithSession().put("orderid", o).put("result", s).put("pay_status", card).put("pay_type", pay);
        }
    }

    /**
     * Identical to UpdateData except that request keys the body by coid instead of orderid.
     */
    static final class UpdateTaocanData {
    int order_status;

    private UpdateTaocanData() {}

    static RequestParams request(String o, String s, int card, int pay) {
        return RequestParams.createWithSession().put("coid", o).put("result", s).put("pay_status", card).put("pay_type", pay);
    }
}
}
