/*
 * Keeps the adapter's scrolling flag true while the list is dragged or flung and false once it
 * goes idle, so the adapter animates only rows bound during scrolling.
 */
package com.galriria.yimei.mei.controller.adapter;

import android.widget.AbsListView;

class BeauticianScrollListener implements AbsListView.OnScrollListener {

    final BeauticianAdapter adapter;

    BeauticianScrollListener(BeauticianAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        adapter.scrolling = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
                || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
    }

}
