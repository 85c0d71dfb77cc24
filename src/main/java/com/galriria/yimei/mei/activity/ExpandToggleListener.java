/*
 * Toggles the description text in BeauticianActivity between a collapsed view of 3 lines and an
 * expanded view of maxLines lines. The current state lives in the view's tag as a Boolean, and the
 * bottom drawable is swapped to match.
 */
package com.galriria.yimei.mei.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.yimei.mei.R;

// 点击以展开详细信息
class ExpandToggleListener implements View.OnClickListener {
    final BeauticianActivity activity;
    /**
     * Line limit used when expanding; collapsing always uses 3.
     */
    private final int maxLines;

    ExpandToggleListener(BeauticianActivity activity, int maxLines) {
        this.activity = activity;
        this.maxLines = maxLines;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // The tag must already hold a Boolean before the first click, because unboxing a null tag
        // throws. True means the text is currently collapsed.
        if ((Boolean) activity.activityDesc.getTag()) {
            // 当前为收起状态，点击变为展开
            activity.activityDesc.setMaxLines(maxLines);
            // Storing false sends the next click into the collapse branch, so the two branches
            // alternate.
            activity.activityDesc.setTag(false);
            activity.activityDesc.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    null,
                    activity
                            .getResources()
                            .getDrawable(R.drawable.beautician_close_activity_content));
        } else {
            // 当前为展开状态，点击变为收起
            activity.activityDesc.setMaxLines(3);
            activity.activityDesc.setTag(true);
            activity.activityDesc.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    null,
                    activity.getResources().getDrawable(
                            R.drawable.beautician_open_activity_content));
        }
    }
}
