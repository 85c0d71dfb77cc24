/*
 * Opens sharing to all channels from the show screen with its current dialog, which stays as it
 * was until ShareCallback fills it.
 */
package com.galriria.yimei.mei.controller;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.base.util.ShareHelper;

class ShowShareClickListener implements View.OnClickListener {
    final Taocans.Show show;

    ShowShareClickListener(Taocans.Show show) {this.show = show;}

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        ShareHelper.shareToAll(show.getActivity(), show.dialog);
    }
}
