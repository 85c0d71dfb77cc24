/*
 * Reload action set after a failed taocans load. Pressing it calls loadTaocans on the fragment
 * again.
 */
package com.galriria.yimei.mei.activity.fragment;

import com.galriria.base.BackCallback;

class TaocansRetryCallback implements BackCallback {
    final TaocansLoadCallback loader;

    TaocansRetryCallback(TaocansLoadCallback taocansLoadCallback) {
        this.loader = taocansLoadCallback;
    }

    @Override
    public void back() {
        this.loader.fragment.loadTaocans();
    }
}
