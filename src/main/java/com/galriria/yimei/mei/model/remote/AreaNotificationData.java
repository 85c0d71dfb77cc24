/*
 * Area notice record. toModel uses seq as the remote id and passes the content lines straight
 * through as the notice's contents.
 */
package com.galriria.yimei.mei.model.remote;

import com.galriria.yimei.mei.model.AreaNotification;

import java.util.List;

final class AreaNotificationData extends RemoteData<AreaNotification> {

    String seq;
    String title;
    List<String> content;

    @Override
    AreaNotification toModel() {
        return new AreaNotification().setRemoteId(seq)
                                     .setTitle(title)
                                     .setContents(content);
    }

}
