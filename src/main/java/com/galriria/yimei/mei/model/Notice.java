/*
 * Keeps notifications for users in the Notices table, with chained setters that only assign
 * fields. findAllSentTo reads the notices a given user should see. mockOne builds an unsaved
 * sample instance.
 */
package com.galriria.yimei.mei.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.List;

/**
 * 用户的 "通知".
 */
@Table(name = "Notices")
public class Notice extends BaseModel<Notice> {
    private static final long serialVersionUID = 810553346020453939L;

    @Column
    private String title;

    @Column
    private String time;

    @Column
    private String url;

    @Column
    private String userRemoteId;

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }

    public String getUserRemoteId() {
        return userRemoteId;
    }

    public Notice setTitle(String title) {
        this.title = title;
        return this;
    }

    public Notice setTime(String time) {
        this.time = time;
        return this;
    }

    public Notice setUrl(String url) {
        this.url = url;
        return this;
    }

    public Notice setUserRemoteId(String userRemoteId) {
        this.userRemoteId = userRemoteId;
        return this;
    }

    /**
     * Sets fixed sample values straight on the fields and leaves userRemoteId null. The object is
     * not saved here.
     */
    public static Notice mockOne() {
        Notice notice = new Notice();
        notice.title = "foo";
        notice.time = "2014";
        notice.url = "http://www.app.example/";
        return notice;
    }

    public static List<Notice> findAllSentTo(String userRemoteId) {
        // With no user id, the lookup is handed to findAll with a null value for userRemoteId.
        if (userRemoteId == null) {
            return findAll(Notice.class, "userRemoteId", null);
        }

        // Rows with no userRemoteId are returned along with rows addressed to this user, so a
        // notice saved without a recipient shows up for any non-null user id.
        return
                where(Notice.class, "userRemoteId").isNull()
                        .or("userRemoteId").eq(userRemoteId)
                        .execute();
    }
}
