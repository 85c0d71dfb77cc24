/*
 * Opens the URL of the notice its row currently shows through Browser.openWithShare, with share
 * data titled by the app name.
 */
package com.galriria.yimei.mei.controller.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.controller.Browser;

class NoticeUrlClickListener implements View.OnClickListener {

    final NoticeViewHolder holder;

    NoticeUrlClickListener(NoticeViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // Reads holder.notice and holder.activity at tap time, so a recycled row opens its latest
        // notice.
        Browser
                .openWithShare(
                        holder.activity,
                        holder.notice.getUrl(),
                        Browser.newShareData().setTitle(
                                holder.getItemView().getResources().getString(R.string.app_name)));
    }

}
