package com.galriria.base.controller;

import android.view.View;
import android.view.ViewGroup;

class TopMarginFixer implements Runnable {

    final BaseFragment fragment;

    TopMarginFixer(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        View actionBarView = fragment.actionBar.getRoot();
        int top = actionBarView.getTop();
        if (0 != top) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) actionBarView.getLayoutParams();
            lp.setMargins(0, -top, 0, 0);
            actionBarView.setLayoutParams(lp);
        }
    }
}
