/*
 * Forwards a tap on a beautician row's appoint button to the adapter's click listener, with the
 * beautician the holder currently shows.
 */
package com.galriria.yimei.mei.controller.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class AppointClickListener implements View.OnClickListener {

    final BeauticianAdapter.BeauticianViewHolder holder;

    AppointClickListener(BeauticianAdapter.BeauticianViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // With no listener set the tap is ignored.
        if (holder.getAdapter().clickListener != null) {
            holder.getAdapter().clickListener.onBeauticianClick(holder.beautician);
        }
    }

}
