/*
 * Holds the title, text, link and thumbnail of something to share, filled through chained setters
 * that return this, and converts it into the view layer's ShareParams.
 */
package com.galriria.yimei.mei.model;

import com.galriria.base.view.share.ShareParams;

public class Share extends BaseModel<Share> {

    private static final long serialVersionUID = -772272572635876079L;

    private String title;
    private String content;
    private String thumbUrl;
    private String thumbPath;
    private int thumbResId;
    private String url;


    public String getTitle() {
        return title;
    }
    public String getContent() {
        return content;
    }
    public String getThumbUrl() {
        return thumbUrl;
    }
    public String getThumbPath() {
        return thumbPath;
    }
    public int getThumbResId() {
        return thumbResId;
    }
    public String getUrl() {
        return url;
    }

    /**
     * Unlike the setters of the table-backed models, these return this directly without calling
     * requireUpdate.
     */
    public Share setTitle(String title) {
        this.title = title;
        return this;
    }
    public Share setContent(String content) {
        this.content = content;
        return this;
    }
    public Share setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
        return this;
    }
    public Share setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
        return this;
    }
    public Share setThumbResId(int thumbResId) {
        this.thumbResId = thumbResId;
        return this;
    }
    public Share setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * Copies only title, content, url and thumbUrl, so thumbPath and thumbResId never reach the
     * ShareParams.
     */
    public ShareParams toViewShare() {
        return new ShareParams().setTitle(title).setContent(content).setUrl(url).setThumbUrl(thumbUrl);
    }
}
