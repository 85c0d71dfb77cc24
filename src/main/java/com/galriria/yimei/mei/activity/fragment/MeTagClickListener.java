/*
 * Shared click handler for Me fragment views that carry a URL as their tag. A click opens that URL
 * with Browser.open and the default Browser.options(); a tag that is not a String throws
 * ClassCastException.
 */
package com.galriria.yimei.mei.activity.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.yimei.mei.controller.Browser;

class MeTagClickListener implements View.OnClickListener {
    final MainMeFragment fragment;

    MeTagClickListener(MainMeFragment mainMeFragment) {
        this.fragment = mainMeFragment;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        // the view's tag holds the URL to open
        Browser.open(fragment.getActivity(), (String) view.getTag(), Browser.options());
    }
}
