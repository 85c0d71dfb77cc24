/*
 * Receives the comment tags for BeauticianCommentsActivity, filters them, stores the result in
 * activity.tags and shows at most the first 9. The expand button is hidden when the filtered list
 * has nothing more to reveal.
 */
package com.galriria.yimei.mei.activity;

import android.view.View;

import com.galriria.yimei.mei.model.Beautician;
import com.galriria.yimei.mei.model.callback.ResultCallback;

import java.util.List;

class BeauticianTagsCallback extends ResultCallback {
    final BeauticianCommentsActivity activity;

    BeauticianTagsCallback(BeauticianCommentsActivity activity, ResultCallback callback) {
        super(callback);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        handleTags((List<Beautician.Tag>) o);
    }

    public void handleTags(List<Beautician.Tag> tags) {
        activity.tags = activity.filterTags(tags);
        // With 8 filtered tags all of them fit, so the button is hidden. With 9 or more it keeps
        // its current visibility. filterTags must not return null, or size() throws.
        if (activity.tags.size() < 9) {
            activity.spreadButton.setVisibility(View.INVISIBLE); // 当总标签数量小于9时，展开按钮不显示
        }
        activity.showTags(activity.tags, 9);
    }
}
