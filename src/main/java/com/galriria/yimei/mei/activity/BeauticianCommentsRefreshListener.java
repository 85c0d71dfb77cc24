/*
 * Pull listener for the beautician comments list. Pulling down does nothing. Pulling up loads the
 * next page from lastCommentCursor unless page is -1, in which case it only ends the refresh
 * animation.
 */
package com.galriria.yimei.mei.activity;

import android.widget.ListView;

import com.galriria.yimei.mei.activity.puller.PullToRefreshBase;

class BeauticianCommentsRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final BeauticianCommentsActivity activity;

    BeauticianCommentsRefreshListener(BeauticianCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (-1 != activity.page) {
            activity.isLoading = true;
            activity.loadComments(activity.lastCommentCursor);
        } else {
            activity.stopRefreshing();
        }
    }
}
