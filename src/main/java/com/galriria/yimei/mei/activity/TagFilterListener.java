/*
 * Handles a tag click on BeauticianCommentsActivity. It restyles the previously selected tag and
 * the clicked one, records the new selection, then restarts comment loading from the first page.
 * The clicked tag's value becomes the cursor for that load.
 */
package com.galriria.yimei.mei.activity;

import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.common.StringUtils;

// 点击标签
class TagFilterListener implements View.OnClickListener {
    final BeauticianCommentsActivity activity;

    TagFilterListener(BeauticianCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // Clicks are ignored while isLoading is set; it is set here before the reload starts.
        if (!activity.isLoading) {
            // Returns the previously selected tag to the unselected background and color; on the
            // first click there is none to reset.
            if (StringUtils.isNotNull(activity.selectedTagView)) {
                activity.setTagStyle(activity.selectedTagView,R.drawable.bg_all_tags, activity.getResources().getColor(R.color.fg_order_comment_tag));
            }
            activity.setTagStyle((TextView) v,R.drawable.bg_all_tags_selected, activity.getResources().getColor(R.color.white));
            activity.selectedTagView = (TextView) v;
            activity.resetPage();
            // The clicked view's tag is the value passed to loadComments; TagSelectListener
            // compares against it to restore the selected style.
            activity.lastCommentCursor = (String) v.getTag();
            activity.needsReset = true;
            // resetPage and the cursor are set before the flag and the load, so loadComments
            // starts from a reset state.
            activity.isLoading = true;
            activity.loadComments(activity.lastCommentCursor);
        }
    }
}
