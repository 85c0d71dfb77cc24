/*
 * Reload action set on the beauticians loader after a failed load. Pressing it calls loadData on
 * the fragment again.
 */
package com.galriria.yimei.mei.activity.fragment;

import com.galriria.base.BackCallback;

class BeauticiansRetryCallback implements BackCallback {
    final BeauticiansLoadCallback loader;

    BeauticiansRetryCallback(BeauticiansLoadCallback beauticiansLoadCallback) {
        this.loader = beauticiansLoadCallback;
    }

    @Override
    public void back() {
        this.loader.fragment.loadData();
    }
}
