/*
 * Receives a page of beautician comments and writes the paging state back into the comments
 * activity. accept stores the returned page, allows pull-to-load only when that page isn't -1,
 * hands the comments on and clears isLoading. after stops refreshing and clears both needsReset
 * and isLoading.
 */
package com.galriria.yimei.mei.activity;

import com.galriria.yimei.mei.model.Beautician;
import com.galriria.yimei.mei.model.callback.BiDataCallback;
import com.galriria.yimei.mei.model.callback.ResultCallback;

import java.util.List;

class BeauticianCommentsCallback extends BiDataCallback<List<Beautician.Comment>, Integer> {
    final BeauticianCommentsActivity activity;

    BeauticianCommentsCallback(BeauticianCommentsActivity activity, ResultCallback resultCallback) {
        super(resultCallback);
        this.activity = activity;
    }

    @Override
    public void accept(List<Beautician.Comment> comments, Integer page) {
        activity.page = page;
        // A page of -1 marks the end of the list, and the refresh listener checks the same value
        // before loading more.
        if (activity.page == -1) {
            activity.commentList.setPullLoadEnabled(false);
        } else {
            activity.commentList.setPullLoadEnabled(true);
        }
        activity.onCommentsLoaded(comments);
        activity.stopRefreshing();

        activity.isLoading = false;
    }

    @Override
    protected void after() {
        activity.stopRefreshing();

        activity.needsReset = false;
        activity.isLoading = false;
    }
}
