/*
 * Tag record with id, text and count. Unlike the tags built from plain strings in
 * BeauticianCommentData, this one keeps a remote id and a count.
 */
package com.galriria.yimei.mei.model.remote;

import com.galriria.yimei.mei.model.Beautician;

final class BeauticianTagData extends RemoteData<Beautician.Tag> {

    String id;
    String text;
    int count;

    @Override
    Beautician.Tag toModel() {
        return new Beautician.Tag().setRemoteId(id).setContent(text).setCount(count);
    }

}
