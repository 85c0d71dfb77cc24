/*
 * Posts customer order requests to the server and turns the JSON replies into app models, for both
 * service orders and taocan (card) orders. Each public static method starts from
 * RequestParams.createWithSession(), adds its keys and posts them with Http.postParams to a path
 * resolved by url(). Its JsonCallback first reads response(json) into an ApiStatus. On success it
 * parses the same JSON into a nested data class whose fields mirror the server keys, then delivers
 * the converted models to the caller's callback. On failure it hands the ApiStatus to
 * callback.accept(status).
 */
package com.galriria.yimei.mei.model.remote;

import com.google.gson.JsonElement;
import com.galriria.yimei.mei.model.Appointment;
import com.galriria.yimei.mei.model.Beautician;
import com.galriria.yimei.mei.model.Order;
import com.galriria.yimei.mei.model.OrderOperation;
import com.galriria.yimei.mei.model.Service;
import com.galriria.yimei.mei.model.Taocan;
import com.galriria.yimei.mei.model.active.ModelList;
import com.galriria.yimei.mei.model.callback.BiDataCallback;
import com.galriria.yimei.mei.model.callback.JsonCallback;
import com.galriria.yimei.mei.model.callback.ObjectCallback;
import com.galriria.yimei.mei.model.callback.ResultCallback;
import com.galriria.yimei.mei.model.callback.TriDataCallback;
import com.galriria.yimei.mei.model.network.ApiStatus;
import com.galriria.yimei.mei.model.network.Http;
import com.galriria.yimei.mei.model.network.RequestParams;
import com.galriria.yimei.mei.remote.model.ViewTaocanPay;

import java.util.ArrayList;
import java.util.List;

public class RemoteOrder extends RemoteModel {

    /**
     * Relative endpoint paths, always passed through url() before posting. The two cancel
     * overloads share CANCEL, and the taocan set identifies an order by "coid" rather than
     * "orderid".
     */
    private static final String INDEX = "customer/order/getOrderList";
    private static final String SHOW = "customer/order/getDetail";
    private static final String SHOW_RECENT = "customer/service/getlastservice";
    private static final String CREATE = "customer/order/add3";
    private static final String COMMENT = "customer/comment/setOrderComment";
    private static final String CANCEL = "customer/order/cancel";

    private static final String INDEX_TAOCAN = "customer/card/getCardOrderList";
    private static final String SHOW_TAOCAN = "customer/card/getCardOrderDetail";
    private static final String CANCEL_TAOCAN = "customer/card/cancel";
    private static final String TAOCAN_ORDER_INFO = "customer/card/getBuyMsg";
    private static final String CREATE_TAOCAN = "customer/card/buy";

    /**
     * Requests one page of service orders. On success the callback receives the converted order
     * list and the pageid value read back from the reply, not the page that was requested.
     */
    public static void index(int page, final BiDataCallback<List<Order>, Integer> callback) {
        Http.postParams(url(INDEX), IndexData.request(page), new JsonCallback(callback) {
            @Override
            public void onSuccess(JsonElement json) {
                final ApiStatus status = response(json);
                if (status.isSuccess()) {
                    final IndexData data = parse(json, IndexData.class);
                    // orders() converts order_list entry by entry through RemoteData.toModels.
                    callback.accept(data.orders(), data.pageid);
                } else
                    callback.accept(status);
            }
        });
    }

    /**
     * Sends the same request body as index (IndexData.request puts "pageid"), but the reply is
     * parsed as IndexTaocanData, so each entry becomes an Order carrying a Taocan.
     */
    public static void indexTaocan(int page, final BiDataCallback<List<Order>, Integer> callback) {
        Http.postParams(url(INDEX_TAOCAN), IndexData.request(page), new JsonCallback(callback) {
            @Override
            public void onSuccess(JsonElement json) {
                final ApiStatus status = response(json);
                if (status.isSuccess()) {
                    final IndexTaocanData data = parse(json, IndexTaocanData.class);
                    callback.accept(data.toModel(), data.pageid);
                } else
                    callback.accept(status);
            }
        });
    }

    /**
     * Loads one service order by id. The callback gets both the assembled Order and the Readme
     * object parsed straight from the reply.
     */
    public static void show(String orderId, final BiDataCallback<Order, Order.Readme> callback) {
        Http.postParams(url(SHOW), RequestParams.createWithSession()
            .put("orderid", orderId), new JsonCallback(callback) {
            @Override
            public void onSuccess(JsonElement json) {
                // With a null callback the request is still posted, but the reply is dropped
                // without being parsed.
                if (callback != null) {
                    final ApiStatus status = response(json);
                    if (status.isSuccess()) {
                        final ShowData data = parse(json, ShowData.class);
                        // order() combines the detail, payments, operations, comment, services and
                        // activity text into a single Order.
                        callback.accept(data.order(), data.readme);
                    } else
                        callback.accept(status);
                }
            }
        });
    }

    /**
     * Loads one taocan order by its coid. If the reply has no "result" object, toModel returns
     * null and onSuccess is called with null.
     */
    public static void showTaocan(String coId, final ResultCallback<Order> callback) {
        Http.postParams(url(SHOW_TAOCAN), RequestParams.createWithSession()
            .put("coid", coId), new JsonCallback(callback) {
            @Override
            public void onSuccess(JsonElement json) {
                final ApiStatus status = response(json);
                if (status.isSuccess()) {
                    callback.onSuccess(parse(json, ShowTaocanData.class).toModel());
                } else
                    callback.accept(status);
            }
        });
    }

    /**
     * Fetches the customer's most recent service. The Appointment or Beautician passed on is null
     * when its JSON object is absent, and order_info is passed through as raw strings.
     */
    public static void showRecent(final TriDataCallback<Appointment, Beautician, List<String>> callback) {
        Http.postParams(url(SHOW_RECENT), RequestParams.createWithSession(), new JsonCallback(callback) {
            @Override
            public void onSuccess(JsonElement json) {
                final ApiStatus status = response(json);
                if (status.isSuccess()) {
                    final ShowRecentData data = parse(json, ShowRecentData.class);
                    callback.accept(data.appointment(), data.beautician(), data.order_info);
                } else
                    callback.accept(status);
            }
        });
    }

    /**
     * Places a service order. Address, coordinates, time range, the list of service ids and the
     * price are all sent as given. On success the callback receives the new order id and the
     * discount from the reply.
     */
    public static void create(String buId, String preSt, String preEt,
                              String phone, String username, String addr, String addressRoom,
                              String addressId, String cityId, String longitude, String latitude,
                              List<String> services, int price,
                              final BiDataCallback<String, Integer> callback) {
        RequestParams params = RequestParams.createWithSession()
                .put("cityid", cityId)
                .put("longitude", longitude)
                .put("latitude", latitude)
                .put("buid", buId)
                .put("pre_st", preSt)
                .put("pre_et", preEt)
                .put("phone", phone)
                .put("username", username)
                .put("address", addr)
                .put("address_room", addressRoom)
                .put("address_id", addressId)
                .put("service", services)
                .put("price", price);
        Http.postParams(url(CREATE), params, new JsonCallback(callback) {
            @Override
            public void onSuccess(JsonElement json) {
                if (callback != null) {
                    final ApiStatus status = RemoteModel.response(json);
                    // The reply is parsed before the status is checked, but orderid and discount
                    // are read only on the success branch.
                    final CreateData data = parse(json, CreateData.class);
                    if (status.isSuccess()) {
                        callback.accept(data.orderid, data.discount);
                    } else {
                        callback.accept(status);
                    }
                }
            }
        });
    }

    /**
     * Buys a taocan card at the given price. On success it returns the new coid, the key that
     * showTaocan, getTaocanOrderInfo and cancelTaocan expect.
     */
    @Deprecated
    public static void createTaocan(String cardId, int price, final ResultCallback<String> callback) {
        Http.postParams(url(CREATE_TAOCAN), RequestParams.createWithSession()
            .put("cardid", cardId).put("price", price), new JsonCallback(callback) {
            @Override
            public void onSuccess(JsonElement json) {
                if (callback != null) {
                    final ApiStatus status = response(json);
                    final CreateTaocanData data = parse(json, CreateTaocanData.class);
                    if (status.isSuccess()) {
                        callback.onSuccess(data.coid);
                    } else
                        callback.accept(status);
                }
            }
        });
    }

    /**
     * Parses the whole reply directly as a ViewTaocanPay, with no intermediate data class.
     */
    public static void getTaocanOrderInfo(String coId, final ResultCallback<ViewTaocanPay> callback) {
        Http.postParams(url(TAOCAN_ORDER_INFO), RequestParams.createWithSession()
            .put("coid", coId), new JsonCallback(callback) {
            @Override
            public void onSuccess(JsonElement json) {
                if (callback != null) {
                    final ApiStatus status = response(json);
                    if (status.isSuccess()) {
                        // The callback must not be null here: unlike comment and cancel, this
                        // method ignores the reply when it is null.
                        callback.onSuccess(parse(json, ViewTaocanPay.class));
                    } else
                        callback.accept(status);
                }
            }
        });
    }

    /**
     * Submits a review of a beautician for an order. CommentData.request packs the scores, tags
     * and text, and success is signalled through run() with no payload.
     */
    public static void comment(String buId, String orderId, Beautician.Comment comment,
                               final ObjectCallback callback) {
        Http.postParams(url(COMMENT), CommentData.request(buId, orderId, comment), new JsonCallback(callback) {
            @Override
            public void onSuccess(JsonElement json) {
                final ApiStatus status = response(json);
                if (status.isSuccess())
                    callback.run();
                else
                    callback.accept(status);
            }
        });
    }

    /**
     * Cancels a service order without giving reasons. It posts to the same CANCEL path as the
     * overload with reasons.
     */
    @Deprecated
    public static void cancel(String orderId, final ObjectCallback callback) {
        Http.postParams(url(CANCEL), RequestParams.createWithSession()
            .put("orderid", orderId), new JsonCallback(callback) {
            @Override
            public void onSuccess(JsonElement json) {
                final ApiStatus status = response(json);
                if (status.isSuccess())
                    callback.run();
                else
                    callback.accept(status);
            }
        });
    }

    /**
     * Cancels a service order, sending the chosen reason ids as a list plus a free-text
     * description alongside the order id.
     */
    public static void cancel(String orderId, List<String> reasonIds, String reasonDesc, final ObjectCallback callback) {
        RequestParams params = RequestParams.createWithSession()
                .put("orderid", orderId)
                .put("reasonIds", reasonIds)
                .put("reasonDesc", reasonDesc);
        Http.postParams(url(CANCEL), params, new JsonCallback(callback) {
            @Override
            public void onSuccess(JsonElement json) {
                final ApiStatus status = response(json);
                if (status.isSuccess())
                    callback.run();
                else
                    callback.accept(status);
            }
        });
    }

    /**
     * Cancels a taocan order. On success the callback receives the order_status the server reports
     * afterwards.
     */
    public static void cancelTaocan(String coId, final ResultCallback<Integer> callback) {
        Http.postParams(url(CANCEL_TAOCAN), RequestParams.createWithSession()
            .put("coid", coId), new JsonCallback(callback) {
            @Override
            public void onSuccess(JsonElement json) {
                final ApiStatus status = response(json);
                // parse is called only on success, so CancelTaocanData is never built from an
                // error reply.
                if (status.isSuccess())
                    callback.onSuccess(parse(json, CancelTaocanData.class).order_status);
                else
                    callback.accept(status);
            }
        });
    }

    /**
     * Reply shape for the service-order list. It also owns the request builder that both list
     * methods share.
     */
    static final class IndexData {
        int pageid;
        List<OrderData> order_list;

        private IndexData() {}

        List<Order> orders() {
            return RemoteData.toModels(order_list);
        }

        static RequestParams request(int page) {
            return RequestParams.createWithSession().put("pageid", page);
        }
    }

    /**
     * Reply shape for the taocan-order list. It converts through its own nested OrderData rather
     * than the one IndexData uses.
     */
    static final class IndexTaocanData extends RemoteData<List<Order>> {
        int pageid;
        private List<OrderData> order_list;

        private IndexTaocanData() {}

        @Override
        List<Order> toModel() {
            // Both branches return the same list, so a missing order_list gives an empty list,
            // never null.
            final ArrayList<Order> list = new ArrayList<Order>();
            if (order_list != null) {
                for (OrderData data : order_list) {
                    list.add(data.toModel());
                }
                return list;
            } else
                return list;
        }

        /**
         * One taocan list entry. coid becomes the order's remote id and longtime its creation
         * time, while the card fields become a Taocan holding only id, title and thumbnail.
         */
        private static final class OrderData extends RemoteData<Order> {
            private String coid;
            private int order_status;
            private int longtime;
            private int price;
            private String card_id;
            private String card_name;
            private String thumb;

            @Override
            Order toModel() {
                return new Order()
                    .setRemoteId(coid)
                    .setStatus(order_status)
                    .setPrice(price)
                    .setCreatedAt(longtime)
                    .setTaocan(new Taocan()
                        .setRemoteId(card_id)
                        .setTitle(card_name)
                        .setThumbUrl(thumb));
            }
        }
    }

    /**
     * Reply shape for a service-order detail. The order's parts arrive as separate top-level keys
     * and are merged by order().
     */
    static final class ShowData {
        Order.Readme readme;
        OrderData order_detail;
        List<OrderPaymentData> pay_list;
        List<ServiceData> service;
        List<OrderOperationData> operate_list;
        BeauticianCommentData comment;
        String activity;

        private ShowData() {}

        Order order() {
            // A missing order_detail yields a blank Order, so the setters below always have a
            // target. setApi(1) is applied to the detail and to the comment before each converts.
            final Order order = order_detail == null ? new Order() : order_detail.setApi(1).toModel();
            final Beautician.Comment comment = this.comment == null ? null : this.comment.setApi(1).toModel();
            // The activity text is always attached. When the detail carries no beautician, a new
            // Beautician holding only that text is created, so the returned order always has a
            // non-null beautician.
            if (order.getBeautician() == null) {
                order.setBeautician(new Beautician().setActivityDesc(activity));
            } else {
                order.getBeautician().setActivityDesc(activity);
            }
            // A missing comment object leads to setComment(null). The three lists go through
            // RemoteData.toModels.
            return order
                    .setPayments(RemoteData.toModels(pay_list))
                    .setOperations(RemoteData.toModels(operate_list))
                    .setComment(comment)
                    .setServices(RemoteData.toModels(service));
        }

        /**
         * One service line in an order detail. group_id becomes the Service's remote id and
         * serviceid becomes its Level's remote id. service_type, service_price and service_time
         * fill the Level, and use_flag passes through booleanify to set availability.
         */
        private static final class ServiceData extends RemoteData<Service> {

            String serviceid;
            int service_type;
            int use_flag;
            String group_id;
            String service_name;
            String service_desc;
            int service_price;
            int service_time;

            @Override
            Service toModel() {
                return new Service()
                    .setRemoteId(group_id)
                    .setName(service_name)
                    .setOverview(service_desc)
                    .setLevel(new Service.Level()
                        .setRemoteId(serviceid)
                        .setLevel(service_type)
                        .setPrice(service_price)
                        .setPeriod(service_time))
                    .setAvailable(booleanify(use_flag));
            }
        }

    }

    /**
     * Reply shape for a taocan-order detail, where all the data sits under the "result" key.
     */
    static final class ShowTaocanData extends RemoteData<Order> {
        private OrderData result;

        private ShowTaocanData() {}

        @Override
        Order toModel() {
            return result == null ? null : result.toModel();
        }

        /**
         * Full taocan order. Its order-level fields feed the Order, and the card fields are split
         * out into a Taocan by taocan().
         */
        private static final class OrderData extends RemoteData<Order> {

            private String coid;
            private String thumb;
            private String card_id;
            private String card_name;
            private String cityid;
            private int price;
            private int order_status;
            private String etime;
            private String info_url;
            private List<ServiceData> service_list;
            private List<OperationData> operate_list;
            private int order_price;
            private int is_on_sale;
            private int num_left;

            @Override
            Order toModel() {
                // The Order's price comes from order_price, while the plain price field goes to
                // the Taocan. With price 300 and order_price 280, for example, the order shows 280
                // and the card shows 300.
                return new Order()
                        .setRemoteId(coid)
                        .setStatus(order_status)
                        .setPrice(order_price)
                        .setTaocan(taocan())
                        .setOperations(RemoteData.toModels(operate_list));
            }

            Taocan taocan() {
                // A missing service_list gives size 0, so the loop is skipped and the Taocan gets
                // an empty ModelList. Otherwise the list is created with capacity equal to the
                // entry count.
                int size = service_list == null ? 0 : service_list.size();
                final ModelList<Taocan.ServiceWrapper> services =
                        new ModelList<Taocan.ServiceWrapper>(Taocan.ServiceWrapper.class, size);
                for (int i = 0; i < size; i++) {
                    services.add(service_list.get(i).toModel());
                }

                // The Taocan status is derived rather than copied: it is 0 when
                // booleanify(is_on_sale) is true and 3 otherwise. etime and info_url become the
                // expiration and the how-to-buy link.
                return new Taocan()
                        .setRemoteId(card_id)
                        .setTitle(card_name)
                        .setThumbUrl(thumb)
                        .setPrice(price)
                        .setExpiration(etime)
                        .setHowtoBuyUrl(info_url)
                        .setServices(services)
                        .setStatus(booleanify(is_on_sale) ? 0 : 3)
                        .setNumLeft(num_left)
                        .setCityRemoteId(cityid);
            }

            /**
             * One service included in a card: only its name and its total count (service_num, set
             * as numAll) are carried.
             */
            private static final class ServiceData extends RemoteData<Taocan.ServiceWrapper> {

                private String service_name;
                private int service_num;

                @Override
                Taocan.ServiceWrapper toModel() {
                    return new Taocan.ServiceWrapper()
                            .setService(new Service().setName(service_name))
                            .setNumAll(service_num);
                }
            }

            /**
             * One history line of a taocan order: the log text and its time string, which is kept
             * as text rather than parsed.
             */
            private static final class OperationData extends RemoteData<OrderOperation> {

                private String time;
                private String order_log;

                @Override
                OrderOperation toModel() {
                    return new OrderOperation()
                            .setContent(order_log)
                            .setTimeDesc(time);
                }
            }
        }
    }

    /**
     * Reply shape for the most recent service. The address block and the beautician block convert
     * independently, so either can be null without affecting the other.
     */
    static final class ShowRecentData {
        AppointmentData address_info;
        BeauticianData bea_info;
        List<String> order_info;

        private ShowRecentData() {}

        Appointment appointment() {
            return address_info == null ? null : address_info.toModel();
        }

        Beautician beautician() {
            return bea_info == null ? null : bea_info.toModel();
        }

        /**
         * Contact and address from the last booking. address_id becomes the remote id, cus_room
         * the room, and the coordinates stay strings as the server sent them.
         */
        private static final class AppointmentData extends RemoteData<Appointment> {

            String customer_name;
            String phone;
            String address;
            String cus_room;
            String address_id;
            String cityid;
            String longitude;
            String latitude;

            @Override
            Appointment toModel() {
                return new Appointment()
                    .setName(customer_name)
                    .setPhone(phone)
                    .setAddress(address)
                    .setRoom(cus_room)
                    .setCityRemoteId(cityid)
                    .setLongitude(longitude)
                    .setLatitude(latitude)
                    .setRemoteId(address_id);
            }
        }

        /**
         * Beautician summary from the last service, including activity type and content. The
         * detail path, by contrast, sets only an activity description.
         */
        private static final class BeauticianData extends RemoteData<Beautician> {

            String buid;
            String bea_name;
            String bea_avatar;
            int activity_type;
            String activity_content;

            @Override
            Beautician toModel() {
                return new Beautician()
                    .setRemoteId(buid)
                    .setName(bea_name)
                    .setAvatarUrl(bea_avatar)
                    .setActivityType(activity_type)
                    .setActivityContent(activity_content);
            }
        }
    }

    /**
     * Success payload of create: the new order id and the discount applied.
     */
    static final class CreateData {
        String orderid;
        int discount;

        private CreateData() {}
    }

    /**
     * Success payload of createTaocan: the coid of the new card order.
     */
    static final class CreateTaocanData {
        String coid;

        private CreateTaocanData() {}
    }

    /**
     * Success payload of cancelTaocan: the order status after cancellation.
     */
    static final class CancelTaocanData {
        int order_status;

        private CancelTaocanData() {}
    }

    /**
     * Outgoing review body, with fields named as the server expects. It is never parsed from a
     * reply, only built from a Beautician.Comment.
     */
    private static final class CommentData {
        int score_sf;
        int score_td;
        int score_gt;
        List<String> tags;
        String content;

        /**
         * The whole CommentData object is put under the "content" key. This is separate from the
         * data.content field inside it, which holds the review text.
         */
        static RequestParams request(String buId, String orderId, Beautician.Comment comment) {
            return RequestParams.createWithSession()
                    .put("buid", buId)
                    .put("orderid", orderId)
                    .put("content", fromModel(comment));
        }

        private static CommentData fromModel(Beautician.Comment comment) {
            final CommentData data = new CommentData();
            // The three scores arrive as strings and are parsed with Integer.parseInt, so "4"
            // becomes 4. A null or non-numeric score throws NumberFormatException before any
            // request is posted, and a null comment fails here too.
            data.score_sf = Integer.parseInt(comment.getScoreA());
            data.score_td = Integer.parseInt(comment.getScoreB());
            data.score_gt = Integer.parseInt(comment.getScoreC());
            // Tags are sent as the tags' remote ids from tagRemoteIds(), not as display text.
            data.tags = comment.tagRemoteIds();
            data.content = comment.getContent();
            return data;
        }
    }

}
