/*
 * Notice record. toModel attaches the session's user id when iscuid equals USER (1), and null
 * otherwise.
 */
package com.galriria.yimei.mei.model.remote;

import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.model.Notice;

final class NoticeData extends RemoteData<Notice> {

    private static final int USER = 1;

    private int iscuid;

    String title;
    String time;
    String url;

    @Override
    public Notice toModel() {
        return new Notice().setTitle(title).setTime(time).setUrl(url).setUserRemoteId(userRemoteId());
    }

    private String userRemoteId() {
        return USER == iscuid ? App.getSession().getUserRemoteId() : null;
    }

}
