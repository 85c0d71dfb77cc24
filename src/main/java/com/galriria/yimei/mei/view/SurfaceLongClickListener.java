/*
 * Long-click listener that forwards to SwipeLayout.onSurfaceLongClick and returns true, which
 * consumes the press so Android does not also fire a normal click for it.
 */
package com.galriria.yimei.mei.view;

import android.view.View;

class SurfaceLongClickListener implements View.OnLongClickListener {
    final SwipeLayout swipeLayout;

    SurfaceLongClickListener(SwipeLayout layout) {
        swipeLayout = layout;
    }

    @Override
    public boolean onLongClick(View v) {
        swipeLayout.onSurfaceLongClick();
        return true;
    }
}
