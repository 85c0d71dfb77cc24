package com.galriria.yimei.mei.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.yimei.mei.R;

/**
 * 箭头
 */
class CommentsArrowListener implements View.OnClickListener {

    final BeauticianCommentsActivity activity;

    CommentsArrowListener(BeauticianCommentsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // Each click flips tagsExpanded. True shows all tags, because a limit of size + 1 is above
        // the tag count. False goes back to the first 9, as BeauticianTagsCallback shows initially.
        activity.tagsExpanded = !activity.tagsExpanded;
        if (activity.tagsExpanded) {
            activity.arrowIcon.setBackgroundResource(R.drawable.arrow_down);
            activity.showTags(activity.tags, activity.tags.size() + 1);
        }else{
            activity.arrowIcon.setBackgroundResource(R.drawable.arrow_up);
            activity.showTags(activity.tags,9);
        }
    }
}
