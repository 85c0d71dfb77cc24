/*
 * Called by TagViewHelper for each tag view it creates. The view whose tag equals
 * activity.lastCommentCursor is restyled as selected and stored as selectedTagView. This keeps the
 * current filter highlighted when the tags are drawn again.
 */
package com.galriria.yimei.mei.activity;

import android.view.View;
import android.widget.TextView;

import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.helper.TagViewHelper;
import com.galriria.yimei.mei.common.StringUtils;

class TagSelectListener implements TagViewHelper.TagViewCallback {
    final BeauticianCommentsActivity activity;

    TagSelectListener(BeauticianCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagView(View v) {
        // 将被选中的标签的外观改变
        if (StringUtils.isEqualNullSafe(activity.lastCommentCursor, v.getTag())) {
            activity.selectedTagView = (TextView) v;
            activity.setTagStyle( activity.selectedTagView, R.drawable.bg_all_tags_selected,activity.getResources().getColor(R.color.white));
        }
    }
}
