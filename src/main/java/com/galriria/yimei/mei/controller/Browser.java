package com.galriria.yimei.mei.controller;

import android.app.Activity;

/**
 * The app's in-app browser: the base browser, opened with a page title and picture to share.
 */
public class Browser extends com.galriria.base.controller.Browser {

    public static PageOptions options() {
        return new PageOptions();
    }

    /**
     * Opens url; with a title or picture in options the page can be shared with them.
     */
    public static void open(Activity activity, String url, PageOptions options) {
        if (options.title == null && options.thumbUrl == null) {
            open(activity, url);
        } else {
            openWithShare(activity, url, newShareData().setTitle(options.title).setImage(options.thumbUrl));
        }
    }

    public static final class PageOptions {
        String title;
        String thumbUrl;

        public PageOptions title(String title) {
            this.title = title;
            return this;
        }

        public PageOptions thumbUrl(String thumbUrl) {
            this.thumbUrl = thumbUrl;
            return this;
        }
    }
}
