/*
 * Copies a share's title, content and thumbnail into a Share model, with the landing page becoming
 * its URL.
 */
package com.galriria.yimei.mei.model.remote;

import com.galriria.yimei.mei.model.Share;

final class ShareData extends RemoteData<Share> {
    String title;
    String content;
    String thumb;
    String landing_page;

    @Override
    Share toModel() {
        return new Share()
                .setTitle(title)
                .setContent(content)
                .setThumbUrl(thumb)
                .setUrl(landing_page);
    }
}
