/*
 * Turns a comment record into a Beautician.Comment, reading a different set of fields depending on
 * which endpoint produced it. The caller picks the layout with setApi before calling toModel.
 * COMMENTS uses cname, avatar, date, text and tags. ORDERS_SHOW uses comment_id, content and
 * label_set, and keeps only the user id. The three score fields are read in both layouts.
 */
package com.galriria.yimei.mei.model.remote;

import com.galriria.yimei.mei.model.Beautician;
import com.galriria.yimei.mei.model.User;

import java.util.ArrayList;
import java.util.List;

final class BeauticianCommentData extends RemoteData<Beautician.Comment> {

    static final int COMMENTS   = 0;
    static final int ORDERS_SHOW= 1;

    /**
     * Stays 0, which is COMMENTS, when setApi is never called.
     */
    private int          api;

    String cuid;
    String cname;
    String avatar;
    String date;
    String score_sf;
    String score_td;
    String score_gt;
    String text;
    List<String> tags;
    String comment_id;
    String content;
    List<String> label_set;

    /**
     * Returns this, so it can be chained between parsing and toModel.
     */
    public BeauticianCommentData setApi(int api) {
        this.api = api;
        return this;
    }

    @Override
    Beautician.Comment toModel() {
        switch (api) {
            case COMMENTS:  return new Beautician.Comment().setUser(user(cuid, cname, avatar))
                                                           .setCreatedAt(date)
                                                           .setScoreA(score_sf)
                                                           .setScoreB(score_td)
                                                           .setScoreC(score_gt)
                                                           .setContent(text)
                                                           .setTags(tags(tags));

            // This layout sets no creation date, and the user carries only its id.
            case ORDERS_SHOW: return new Beautician.Comment().setUser(user(cuid))
                                                             .setRemoteId(comment_id)
                                                             .setScoreA(score_sf)
                                                             .setScoreB(score_td)
                                                             .setScoreC(score_gt)
                                                             .setContent(content)
                                                             .setTags(tags(label_set));
        }
        // Any api value other than the two constants gives an empty comment.
        return new Beautician.Comment();
    }

    private User user(String cuid, String cname, String avatar) {
        return new User().setRemoteId(cuid).setName(cname).setAvatarUrl(avatar);
    }

    private User user(String cuid) {
        return new User().setRemoteId(cuid);
    }

    /**
     * Wraps each string in a Tag with only its content set. A null list gives an empty list, so
     * setTags never receives null.
     */
    private List<Beautician.Tag> tags(List<String> tags) {
        List<Beautician.Tag> list = new ArrayList<Beautician.Tag>();
        if (tags != null) {
            for (String t : tags) {
                list.add(new Beautician.Tag().setContent(t));
            }
            return list;
        } else {
            return list;
        }
    }

}
