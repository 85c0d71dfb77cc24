/*
 * List adapter for a beautician's comments. It holds a mutable list that callers can append pages
 * to or clear, and renders each row through a CommentHolder cached in the row view's tag. The
 * holder fills the avatar, name, relative time, three scores, a tag row and the text, resetting
 * each field the comment lacks. The adapter never calls notifyDataSetChanged itself, so callers
 * must do so after addComments or clear.
 */
package com.galriria.yimei.mei.activity.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galriria.base.util.DateTime;
import com.galriria.base.util.DisplayUtils;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.helper.TagViewHelper;
import com.galriria.yimei.mei.activity.view.CircleImageView;
import com.galriria.yimei.mei.common.StringUtils;
import com.galriria.yimei.mei.image.ImageLoader;
import com.galriria.yimei.mei.model.Beautician;

import java.util.List;

/**
 * 所有评论的Adapter
 */
public class CommentsAdapter extends
        BaseAdapter {

    /**
     * The caller's list is stored as given, so addComments and clear change that same list in
     * place.
     */
    private List<Beautician.Comment> comments;
    /**
     * Passed to TagViewHelper.fillTags when building each row's tags.
     */
    private Activity activity;

    public CommentsAdapter(List<Beautician.Comment> comments, Activity activity) {
        this.comments = comments;
        this.activity = activity;
    }

    /**
     * Appends in order after the existing items. An empty argument changes nothing, and a null one
     * throws.
     */
    public void addComments(List<Beautician.Comment> comments) {
        for (Beautician.Comment comment : comments) {
            this.comments.add(comment);
        }
    }

    public Beautician.Comment getComment(int position) {
        return comments.get(position);
    }

    public void clear() {
        comments.clear();
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list is cleared or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Beautician.Comment comment = comments.get(position);
        CommentHolder holder;
        // Only new rows are inflated and given a holder. Recycled rows reuse the holder from their
        // tag, so findViewById runs once per row view.
        if (StringUtils.isNull(convertView)) {
            convertView = DisplayUtils.inflateDetached(
                    R.layout.all_comments_item, parent);
            holder = new CommentHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommentHolder) convertView.getTag();
        }
        holder.bind(comment);
        return convertView;
    }

    class CommentHolder {
        /**
         * Root of the row, used to look up children and to reach the context and resources.
         */
        private View view;
        private CircleImageView avatarView;
        private TextView nameView;
        private TextView createdAtView;
        private TextView scoreAView;
        private TextView scoreBView;
        private TextView scoreCView;
        private LinearLayout tagsLayout;
        private TextView contentView;

        public CommentHolder(View view) {
            this.view = view;
            bindViews();
        }

        private void bindViews() {
            avatarView = (CircleImageView) view.findViewById(R.id.avatar);
            nameView = (TextView) view.findViewById(R.id.name);
            createdAtView = (TextView) view.findViewById(R.id.createdAt);
            scoreAView = (TextView) view.findViewById(R.id.scoreA);
            scoreBView = (TextView) view.findViewById(R.id.scoreB);
            scoreCView = (TextView) view.findViewById(R.id.scoreC);
            tagsLayout = (LinearLayout) view.findViewById(R.id.fl_user_tags);
            contentView = (TextView) view.findViewById(R.id.comment);
        }

        /**
         * Rows are recycled. Avatar, name, time and scores are reset when absent, so they do not
         * keep an earlier comment's values. Tags and content are shown or hidden on every bind.
         * getUser() must not be null.
         */
        public void bind(Beautician.Comment comment) {
            // The default image is shown when there is no URL, and it is also set as the error
            // image if loading fails.
            if (StringUtils.isNotEmpty(comment.getUser().getAvatarUrl())) {
                ImageLoader.loadAvatar(view.getContext(), comment.getUser().getAvatarUrl()).errorImage(R.drawable.common_avatar_default_comment).into(avatarView);
            } else {
                avatarView.setImageResource(R.drawable.common_avatar_default_comment);
            }
            if (StringUtils.isNotEmpty(comment.getUser().getName())) {
                nameView.setText(comment.getUser().getName());
            } else {
                nameView.setText("");
            }
            if (StringUtils.isNotEmpty(comment.getCreatedAt())) {
                // createdAt is a decimal string of seconds, multiplied by 1000 to get
                // milliseconds; for example, "60" becomes 60000 ms. A non-numeric value throws
                // NumberFormatException.
                createdAtView.setText(DateTime.create()
                        .setMillis(1000L * Long.parseLong(comment.getCreatedAt()))
                        .toRelativeTimeString(view.getResources()));
            } else {
                createdAtView.setText("");
            }
            if (StringUtils.isNotEmpty(comment.getScoreA())) {
                scoreAView.setText(comment.getScoreA());
            } else {
                scoreAView.setText("");
            }
            if (StringUtils.isNotEmpty(comment.getScoreB())) {
                scoreBView.setText(comment.getScoreB());
            } else {
                scoreBView.setText("");
            }
            if (StringUtils.isNotEmpty(comment.getScoreC())) {
                scoreCView.setText(comment.getScoreC());
            } else {
                scoreCView.setText("");
            }
            if (StringUtils.isNotEmptyList(comment.getTags())) {
                tagsLayout.setVisibility(View.VISIBLE);
                // Tag views left from a recycled row are removed first, or tags would pile up
                // across binds.
                tagsLayout.removeAllViews();
                TagViewHelper.fillTags(activity, comment.getTags(), tagsLayout, R.layout.beautician_comment_tags_row, null);
            } else {
                tagsLayout.setVisibility(View.GONE);
            }
            if (StringUtils.isNotEmpty(comment.getContent())) {
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(comment.getContent());
            }else {
                contentView.setVisibility(View.GONE);
            }
        }
    }
}
