/*
 * Fetches notice data for the current session from two endpoints. count and index both post
 * session parameters, check the reply's ApiStatus, and on success parse the same JSON into
 * IndexData, handing the callback either the message count or the converted notice list; a failed
 * status goes to callback.accept instead.
 */
package com.galriria.yimei.mei.model.remote;

import com.google.gson.JsonElement;
import com.galriria.yimei.mei.model.Notice;
import com.galriria.yimei.mei.model.callback.JsonCallback;
import com.galriria.yimei.mei.model.callback.ResultCallback;
import com.galriria.yimei.mei.model.network.ApiStatus;
import com.galriria.yimei.mei.model.network.Http;
import com.galriria.yimei.mei.model.network.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class RemoteNotice extends RemoteModel {

    private final static String INDEX = "customer/notice/getMessageList";
    private final static String COUNT = "customer/notice/getMessageCount";

    public static void count(final ResultCallback<Integer> callback){
        Http.postParams(url(COUNT), RequestParams.createWithSession(), new JsonCallback(callback) {
            @Override
            public void onSuccess(JsonElement json) {
                ApiStatus status = response(json);
                // Only a successful status leads to reading IndexData; otherwise the callback gets
                // the status and no value.
                if (status.isSuccess()) {
                    callback.onSuccess(parse(json, IndexData.class).msgcount);
                }
                else callback.accept(status);
            }
        });
    }

    public static void index(final ResultCallback<List<Notice>> callback) {

        Http.postParams(url(INDEX), RequestParams.createWithSession(), new JsonCallback(callback) {
            @Override
            public void onSuccess(JsonElement json) {
                ApiStatus status = response(json);
                if (status.isSuccess()) {
                    callback.onSuccess(parse(json, IndexData.class).notices());
                }
                else callback.accept(status);
            }
        });
    }

    /**
     * Reply body shape for both endpoints: count reads only msgcount, which stays 0 if absent, and
     * index reads only msglist.
     */
    final class IndexData {
        int msgcount;
        List<NoticeData> msglist;

        private IndexData() {}

        List<Notice> notices() {
            List<Notice> list = new ArrayList<>();
            // An absent msglist yields an empty list, so index passes an empty list rather than
            // null.
            if (msglist == null) return list;
            for (NoticeData data : msglist) {
                list.add(data.toModel());
            }
            return list;
        }
    }
}
