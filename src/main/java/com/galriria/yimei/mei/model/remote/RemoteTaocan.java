/*
 * Fetches package ("taocan") data from four remote endpoints and turns the JSON replies into
 * Taocan and Share models. Each public method builds RequestParams, posts them to url(path) and
 * handles the reply in an anonymous JsonCallback. That callback first reads an ApiStatus with
 * response(). On success it parses the body into one of the nested holder classes and calls its
 * toModel(); otherwise it hands the status to callback.accept. Each endpoint has its own holder
 * with its own TaocanData, because the replies use different field names and carry different
 * detail.
 */
package com.galriria.yimei.mei.model.remote;

import com.google.gson.JsonElement;
import com.galriria.base.CollectionUtils;
import com.galriria.yimei.mei.model.Service;
import com.galriria.yimei.mei.model.Share;
import com.galriria.yimei.mei.model.Taocan;
import com.galriria.yimei.mei.model.active.ModelList;
import com.galriria.yimei.mei.model.network.ApiStatus;
import com.galriria.yimei.mei.model.network.Http;
import com.galriria.yimei.mei.model.network.RequestParams;
import com.galriria.yimei.mei.model.callback.BiDataCallback;
import com.galriria.yimei.mei.model.callback.JsonCallback;
import com.galriria.yimei.mei.model.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder fields are named after the JSON keys exactly (card_id, service_list, pageid), so renaming
 * a field would stop parse from filling it.
 */
public class RemoteTaocan extends RemoteModel {
    /**
     * Relative endpoint paths; every request turns them into full addresses with url() before
     * posting.
     */
    private static final String INDEX = "customer/card/recommendedCardList";
    private static final String SHOW = "customer/card/getCardInfo";
    private static final String INDEX_USER = "customer/card/getMyPackageList";
    private static final String SHOW_SHARE = "customer/card/cardDetailShare";

    /**
     * 我购买的套餐列表
     */
    public static void indexUser(final ResultCallback<List<Taocan>> callback) {
        // This request sends only the session-bearing parameters and goes through postParams,
        // while the other three methods use postParamsRaw. The caller's callback is also passed to
        // the JsonCallback constructor.
        Http.postParams(url(INDEX_USER), RequestParams.createWithSession(), new JsonCallback(callback){
            @Override
            public void onSuccess(JsonElement response) {
                // The body is parsed only after the status reports success; a failed status goes
                // to callback.accept and onSuccess is never called for that reply.
                ApiStatus status = response(response);
                if (status.isSuccess()) {
                    IndexUserData data = parse(response, IndexUserData.class);
                    // IndexUserData.toModel returns an empty list rather than null when
                    // packageList is missing or empty.
                    callback.onSuccess(data.toModel());
                } else {
                    callback.accept(status);
                }
            }
        });
    }

    /**
     * 获取推荐套餐
     */
    public static void index(int pageId, final BiDataCallback<List<Taocan>, Integer> callback) {
        // Basic parameters are used here with no session, so the recommended list does not depend
        // on a signed-in user.
        RequestParams params = RequestParams.createBasic()
                .put("pageid", pageId);
        Http.postParamsRaw(url(INDEX), params, new JsonCallback(callback){
            @Override
            public void onSuccess(JsonElement response) {
                ApiStatus status = response(response);
                if (status.isSuccess()) {
                    IndexData data = parse(response, IndexData.class);
                    // The second value is the pageid read from the reply, not the pageId argument,
                    // and it is passed on together with the converted list.
                    callback.accept(data.toModel(), data.pageid);
                } else {
                    callback.accept(status);
                }
            }
        });
    }

    /**
     * 获取套餐的详细信息
     */
    public static void show(String remoteId, final ResultCallback<Taocan> callback) {
        // The card is looked up by card_id using basic parameters, without a session.
        RequestParams params = RequestParams.createBasic()
                .put("card_id", remoteId);
        Http.postParamsRaw(url(SHOW), params, new JsonCallback(callback){
            @Override
            public void onSuccess(JsonElement response) {
                ApiStatus status = response(response);
                if (status.isSuccess()) {
                    // ShowData.toModel returns null when the reply has no result object, so
                    // onSuccess can receive null here.
                    callback.onSuccess(parse(response, ShowData.class).toModel());
                } else {
                    callback.accept(status);
                }
            }
        });
    }

    /**
     * 获取一个套餐的分享所需的信息
     */
    public static void showShare(String remoteId, final ResultCallback<Share> callback) {
        // Unlike show, the share lookup sends session parameters along with card_id.
        RequestParams params = RequestParams.createWithSession()
                .put("card_id", remoteId);
        Http.postParamsRaw(url(SHOW_SHARE), params, new JsonCallback(callback){
            @Override
            public void onSuccess(JsonElement response) {
                ApiStatus status = response(response);
                if (status.isSuccess()) {
                    // This can also pass null to onSuccess when the reply lacks a result object.
                    callback.onSuccess(parse(response, ShowShareData.class).toModel());
                } else {
                    callback.accept(status);
                }
            }
        });
    }

    /**
     * Reply shape of the user's own package list, with the entries held under packageList.
     */
    static class IndexUserData extends RemoteData<List<Taocan>> {
        List<TaocanData> packageList;

        private IndexUserData() {}

        @Override
        List<Taocan> toModel() {
            // The capacity is the list size, or 0 when the list is null; a null or empty list ends
            // the method early with this empty list.
            ArrayList<Taocan> models = new ArrayList<>(packageList == null ? 0 : packageList.size());
            if (packageList == null || packageList.size() == 0) return models;
            for (TaocanData data : packageList) {
                models.add(data.toModel());
            }
            return models;
        }

        /**
         * One purchased package entry. Besides the title fields it carries the expiry, the city
         * id, a numeric status and per-service usage.
         */
        private static class TaocanData extends RemoteData<Taocan> {
            String card_id;
            String name;
            String thumb;
            List<ServiceData> serviceList;
            String cityid;
            String expireTime;
            int status;

            @Override
            Taocan toModel() {
                Taocan model = new Taocan();
                model.setRemoteId(card_id)
                        .setTitle(name)
                        .setThumbUrl(thumb)
                        .setExpiration(expireTime)
                        .setCityRemoteId(cityid)
                        .setStatus(status);
                // The null check is the only guard: a missing serviceList leaves services unset,
                // while an empty list still sets an empty ModelList.
                if (serviceList != null) {
                    ModelList<Taocan.ServiceWrapper> services = new ModelList<>(Taocan.ServiceWrapper.class, serviceList.size());
                    for (ServiceData data : serviceList) {
                        services.add(data.toModel());
                    }
                    model.setServices(services);
                }
                return model;
            }

            /**
             * A service line inside a purchased package. group_id becomes the Service remote id,
             * service_num the total and used_num the amount already used; for example 5 and 2 give
             * numAll 5 and numDone 2.
             */
            private static class ServiceData extends RemoteData<Taocan.ServiceWrapper> {
                String thumb;
                String group_id;
                String service_name;
                int service_num;
                int used_num;
                @Override
                Taocan.ServiceWrapper toModel() {
                    Taocan.ServiceWrapper model = new Taocan.ServiceWrapper();
                    Service service = new Service();
                    service.setRemoteId(group_id)
                            .setName(service_name)
                            .setThumbUrl(thumb);
                    model.setNumAll(service_num)
                            .setNumDone(used_num)
                            .setService(service);
                    return model;
                }
            }

        }
    }

    /**
     * Reply shape of one page of recommended cards: the pageid to report back and the card_list
     * entries.
     */
    static class IndexData extends RemoteData<List<Taocan>> {
        int pageid;
        List<TaocanData> card_list;

        private IndexData() {}

        @Override
        List<Taocan> toModel() {
            // The same empty-list rule as IndexUserData: a null or empty card_list yields an empty
            // list, never null.
            ArrayList<Taocan> models = new ArrayList<>(card_list == null ? 0 : card_list.size());
            if (card_list == null || card_list.size() == 0) return models;
            for (TaocanData data : card_list) {
                models.add(data.toModel());
            }
            return models;
        }

        /**
         * A recommended card in list form. Services arrive only as thumbnail URLs, not as full
         * service records.
         */
        private static class TaocanData extends RemoteData<Taocan> {
            String card_id;
            String card_name;
            String thumb;
            String one_word;

            List<String> service_thumbs;
            int is_limit; // 是否限量 0:否 1:是
            int num_left; // 剩余数量
            int num_sold; // 销售数量
            List<TagData> tags; // maybe null

            @Override
            Taocan toModel() {
                Taocan model = new Taocan();
                // is_limit is compared with 1 only, so 0 or any other value maps to not limited.
                model.setTitle(card_name)
                        .setSubtitle(one_word)
                        .setThumbUrl(thumb)
                        .setRemoteId(card_id)
                        .setNumLeft(num_left)
                        .setNumSold(num_sold)
                        .setLimited(is_limit == 1);
                // Only non-empty tag lists are copied, and each tag keeps its text alone; img is
                // read from the reply but dropped.
                if (CollectionUtils.isNotEmpty(tags)) {
                    ArrayList<String> tagsContents = new ArrayList<>();
                    for (TagData data : tags) {
                        tagsContents.add(data.toModel());
                    }
                    model.setTagContents(tagsContents);
                }
                if (CollectionUtils.isNotEmpty(service_thumbs)) {
                    // Each thumbnail becomes a wrapper around a Service with only its thumbUrl
                    // set. Names, ids and counts stay at their defaults, so these wrappers are
                    // only good for showing icons.
                    ModelList<Taocan.ServiceWrapper> services = new ModelList<>(Taocan.ServiceWrapper.class);
                    for (String thumb : service_thumbs) {
                        services.add(new Taocan.ServiceWrapper().setService(new Service().setThumbUrl(thumb)));
                    }
                    model.setServices(services);
                }
                return model;
            }

            private static class TagData extends RemoteData<String> {
                String img;
                String text;

                @Override
                String toModel() {
                    return text;
                }
            }
        }
    }

    /**
     * Reply shape of the card detail call, with the card under result.
     */
    static class ShowData extends RemoteData<Taocan> {
        TaocanData result;

        private ShowData() {}

        @Override
        Taocan toModel() {
            return result == null ? null : result.toModel();
        }

        /**
         * Full card detail. It adds a description, usage instructions (stored as manual), info_url
         * (stored as howtoBuyUrl), the current price and the original price as ints, and full
         * service entries.
         */
        private static class TaocanData extends RemoteData<Taocan> {
            String card_id;
            String card_name;
            String thumb;
            List<ServiceData> service_list;
            int is_limit; // 是否限量 0: 不限量 1:限量
            String instruction; // 套餐使用说明
            String one_word;
            int num_left; // 剩余数量
            int num_sold; // 销售数量
            String desc;
            String info_url;
            List<TagData> tags;
            int price; // 金额
            int origin_price; // 原始金额

            @Override
            Taocan toModel() {
                Taocan model = new Taocan();
                model.setTitle(card_name)
                        .setSubtitle(one_word)
                        .setThumbUrl(thumb)
                        .setRemoteId(card_id)
                        .setDesc(desc)
                        .setManual(instruction)
                        .setNumLeft(num_left)
                        .setNumSold(num_sold)
                        .setLimited(is_limit == 1)
                        .setHowtoBuyUrl(info_url)
                        .setPrice(price)
                        .setPriceOld(origin_price);
                if (CollectionUtils.isNotEmpty(tags)) {
                    ArrayList<String> tagsModel = new ArrayList<>();
                    for (TagData data : tags) {
                        tagsModel.add(data.toModel());
                    }
                    model.setTagContents(tagsModel);
                }
                // Unlike the purchased-package mapping, an empty service_list leaves services
                // unset here because isNotEmpty is checked.
                if (CollectionUtils.isNotEmpty(service_list)) {
                    ModelList<Taocan.ServiceWrapper> serviceModels = new ModelList<>(Taocan.ServiceWrapper.class, service_list.size());
                    for (ServiceData data : service_list) {
                        serviceModels.add(data.toModel());
                    }
                    model.setServices(serviceModels);
                }
                return model;
            }

            private static class TagData extends RemoteData<String> {
                String img;
                String text;
                @Override
                String toModel() {
                    return text;
                }
            }

            /**
             * A service inside the card detail. service_price is stored on a new Service.Level
             * instead of the Service itself, and numDone is never set, so these wrappers carry
             * only totals.
             */
            private static class ServiceData extends RemoteData<Taocan.ServiceWrapper> {
                String service_name;
                String one_word;
                String service_thumb;
                String group_id;
                int service_num;
                int service_price;

                @Override
                Taocan.ServiceWrapper toModel() {
                    Taocan.ServiceWrapper wrapper = new Taocan.ServiceWrapper();
                    wrapper.setNumAll(service_num)
                            .setService(new Service().setName(service_name)
                                    .setOneWord(one_word)
                                    .setThumbUrl(service_thumb)
                                    .setRemoteId(group_id)
                                    .setLevel(new Service.Level().setPrice(service_price)));
                    return wrapper;
                }
            }
        }
    }

    /**
     * Reply shape of the share lookup. The fields of result are copied into a Share, with img
     * becoming the thumbnail URL; a missing result gives null.
     */
    static final class ShowShareData extends RemoteData<Share> {
        ShareData result;

        private ShowShareData() {}

        @Override
        Share toModel() {
            return result == null ? null : new Share()
                    .setTitle(result.title)
                    .setContent(result.content)
                    .setThumbUrl(result.img)
                    .setUrl(result.url);
        }

        /**
         * A plain field holder, not a RemoteData. The enclosing toModel reads its fields directly,
         * so it has no conversion of its own.
         */
        private static final class ShareData {
            String title;
            String content;
            String img;
            String url;
        }
    }
}
