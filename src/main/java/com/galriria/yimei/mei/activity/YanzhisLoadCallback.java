/*
 * Appends a loaded page of yanzhis to the activity's list, records the returned page number, then
 * ends both pull-refresh states. before sets page to -1, and after turns off further loading while
 * page is -1.
 */
package com.galriria.yimei.mei.activity;

import com.galriria.base.CollectionUtils;
import com.galriria.yimei.mei.model.Yanzhi;
import com.galriria.yimei.mei.model.callback.BiDataCallback;
import com.galriria.yimei.mei.model.callback.ResultCallback;

import java.util.List;

class YanzhisLoadCallback extends BiDataCallback<List<Yanzhi>,Integer> {

    final YanzhisActivity activity;

    YanzhisLoadCallback(final YanzhisActivity activity, final ResultCallback<List<Yanzhi>> resultCallback) {
        super(resultCallback);
        this.activity = activity;
    }

    @Override public void accept(final List<Yanzhi> yanzhis, final Integer page) {
        // Clearing happens before new items are added, so on a refresh the fresh page is not
        // appended behind old rows.
        activity.clearIfRefreshing();
        if (CollectionUtils.isNotEmpty(yanzhis)) {
            activity.yanzhis.addAll(yanzhis);
            activity.adapter.notifyDataSetChanged();
        }
        // The page is stored even when the list is empty. If it is -1, after turns off scroll
        // loading.
        activity.page = page;
        after();
    }

    // -1 marks that there are no more pages to load
    @Override protected void before() { activity.page = -1; }

    @Override protected void after() {
        activity.pullList.onPullDownRefreshComplete();
        activity.pullList.onPullUpRefreshComplete();
        // Both refresh indicators are always stopped; only a page of -1 also disables scroll
        // loading and marks that no more data exists.
        if (-1 == activity.page) {
            activity.pullList.setScrollLoadEnabled(false);
            activity.pullList.setHasMoreData(false);
        }
    }
}
