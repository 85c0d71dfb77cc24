/*
 * Click listener that first reports the click to NBSEventTrace and then forwards it to the owning
 * SwipeLayout's onSurfaceClick.
 */
package com.galriria.yimei.mei.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class SurfaceClickListener implements View.OnClickListener {
    final SwipeLayout swipeLayout;

    SurfaceClickListener(SwipeLayout layout) {
        swipeLayout = layout;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        swipeLayout.onSurfaceClick();
    }
}
