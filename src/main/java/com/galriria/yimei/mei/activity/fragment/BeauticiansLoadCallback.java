/*
 * Applies a page of beauticians loaded for MainBeauticiansFragment, and on failure sets a retry as
 * the loader's reload action. Both paths clear the static pendingReload flag and end the pull-up
 * and pull-down refresh animations.
 */
package com.galriria.yimei.mei.activity.fragment;

import com.galriria.base.CollectionUtils;
import com.galriria.yimei.mei.activity.helper.BeauticiansHelper;
import com.galriria.yimei.mei.model.Beautician;
import com.galriria.yimei.mei.model.callback.BiDataCallback;
import com.galriria.yimei.mei.model.callback.ResultCallback;
import com.galriria.yimei.mei.model.network.ApiStatus;

import java.util.List;

class BeauticiansLoadCallback extends BiDataCallback<List<Beautician>, Integer> {
    final MainBeauticiansFragment fragment;

    BeauticiansLoadCallback(MainBeauticiansFragment mainBeauticiansFragment, ResultCallback resultCallback) {
        super(resultCallback);
        this.fragment = mainBeauticiansFragment;
    }

    @Override
    public void accept(List<Beautician> list, Integer num) {
        fragment.loader.hide();
        MainBeauticiansFragment.pendingReload = false;
        fragment.page = num;
        // Items are cleared before the new ones are attached, so each successful load replaces the
        // list instead of appending to it. A null or empty list leaves the list empty.
        fragment.clearItems();
        if (CollectionUtils.isNotEmpty(list)) {
            for (Beautician beautician : list) {
                beautician.updateCascade();
            }
            BeauticiansHelper.BeauticianTip.attachTips(fragment.items, list);
        }
        fragment.adapter.notifyDataSetChanged();
        // A page value of -1 means there is nothing more to load: a footer is added, and pull-up
        // loading and the has-more flag are turned off.
        if (-1 == fragment.page) {
            fragment.addMoreFooter();
            fragment.refreshList.setPullLoadEnabled(false);
            fragment.refreshList.setHasMoreData(false);
        }
        fragment.refreshList.onPullUpRefreshComplete();
        fragment.refreshList.onPullDownRefreshComplete();
    }

    @Override
    public void accept(ApiStatus apiStatus) {
        super.accept(apiStatus);
        after();
    }

    @Override
    protected void after() {
        MainBeauticiansFragment.pendingReload = false;
        // The retry calls loadData again through BeauticiansRetryCallback.
        fragment.loader.setOnReloadListener(new BeauticiansRetryCallback(this));
        fragment.refreshList.onPullUpRefreshComplete();
        fragment.refreshList.onPullDownRefreshComplete();
    }
}
