/*
 * Client calls for the share feature. yanzhiConfig fetches the activity settings, yanzhi uploads a
 * photo for one share id, and index pages through existing shares. Each call posts session params,
 * and its JsonCallback reads the ApiStatus before handing either a parsed object or the status to
 * the caller. The nested classes are filled by parse(), so their field names follow the reply's
 * JSON keys.
 */
package com.galriria.yimei.mei.model.remote;

import com.google.gson.JsonElement;
import com.galriria.yimei.mei.model.Yanzhi;
import com.galriria.yimei.mei.model.callback.BiDataCallback;
import com.galriria.yimei.mei.model.callback.JsonCallback;
import com.galriria.yimei.mei.model.callback.ResultCallback;
import com.galriria.yimei.mei.model.network.ApiStatus;
import com.galriria.yimei.mei.model.network.Http;
import com.galriria.yimei.mei.model.network.RequestParams;

import java.util.List;

public class RemoteYanzhi extends RemoteModel {

    /**
     * The int constants pair with available (the three CHANCE values) and has_shares (the HAS_
     * values); nothing in this class checks the fields against them.
     */
    public static final class YanzhiConfig {
        public static final int NO_ACTIVITY_CHANCE = 0;
        public static final int ACTIVITY_CHANCE_AFTER_15_MIN = 1;
        public static final int HAS_ACTIVITY_CHANCE = 2;
        public static final int HAS_NOT_SHARED = 0;
        public static final int HAS_SHARED = 1;

        public int id;
        public String desc;
        public String how_to_play;
        public List<ShareIcon> share_icon;
        public String bg;
        public String photo;
        public int available;
        public int has_shares;
    }

    public static final class ShareIcon {
        public String icon;
        public String title;
    }

    /**
     * NOT_SHARED and SHARED name the two values of state.
     */
    public static class YanzhiShare {
        public static final int NOT_SHARED = 0;
        public static final int SHARED = 1;

        public String title;
        public String share_text;
        public String face_text;
        public String photo;
        public String landing_page;
        public int share_id;
        public int state;
    }

    /*
        Private constants
     */

    private static final String YANZHI_CONFIG = "customer/share/activity";
    private static final String YANZHI = "customer/share/uploadPhoto";
    private static final String INDEX = "customer/share/getShareList";

    /*
        Public API
     */

    public static void yanzhiConfig(ResultCallback<YanzhiConfig> callback) {
        Http.postParams(
                url(YANZHI_CONFIG),
                RequestParams.createWithSession(),
                new JsonCallback(callback) {
                    @Override
                    public void onSuccess(JsonElement result) {
                        ApiStatus status = response(result);
                        if (status.isSuccess()) {
                            callback.onSuccess(parse(result, YanzhiConfig.class));
                        } else {
                            callback.accept(status);
                        }
                    }
                }
        );
    }

    /**
     * This is the only call here that goes through postParamsSecondary; the photo content is
     * posted as a string under photo, together with the share id it belongs to.
     */
    public static void yanzhi(int activity, String photoContent, ResultCallback<YanzhiShare> callback) {
        RequestParams params = RequestParams
                .createWithSession()
                .put("share_id", activity)
                .put("photo", photoContent);

        Http.postParamsSecondary(url(YANZHI), params, new JsonCallback(callback) {
            @Override
            public void onSuccess(JsonElement result) {
                ApiStatus status = response(result);
                if (status.isSuccess()) {
                    callback.onSuccess(parse(result, YanzhiShare.class));
                } else {
                    callback.accept(status);
                }
            }
        });
    }

    /**
     * pageId is sent as pageid; on success the callback gets that page's shares and the page id
     * the server returned, as a pair.
     */
    public static void index(int pageId, BiDataCallback<List<Yanzhi>, Integer> callback) {
        RequestParams params = RequestParams
                .createWithSession()
                .put("pageid", pageId);

        Http.postParams(url(INDEX), params, new JsonCallback(callback) {
            @Override
            public void onSuccess(JsonElement result) {
                ApiStatus status = response(result);
                // The reply is parsed into Yanzhis before the status check, but its fields are
                // read only on the success branch.
                Yanzhis yanzhis = parse(result, Yanzhis.class);

                if (status.isSuccess()) {
                    callback.accept(yanzhis.shares, yanzhis.pageid);
                } else {
                    callback.accept(status);
                }
            }
        });
    }

    /**
     * Mirrors the list reply, with pageid and shares keyed the same as the JSON.
     */
    static final class Yanzhis {
        int pageid;
        List<Yanzhi> shares;
    }
}
