/*
 * Click handler that opens the call dialog for the ShowTaocan screen's hotline number, using the
 * screen's activity as context.
 */
package com.galriria.yimei.mei.controller;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.yimei.mei.activity.helper.CommonHelper;

class ShowTaocanClickListener implements View.OnClickListener {
    final Orders.ShowTaocan owner;

    ShowTaocanClickListener(Orders.ShowTaocan owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
            CommonHelper.showCallDialog(owner.getActivity(), owner.hotline);

        }
    }
