/*
 * Fades the BeauticianActivity title bar as the pull-to-zoom view scrolls. Over the first 200
 * units of vertical offset, the light theme's alpha rises from 0 to 1. Past that, the dark theme
 * is applied fully opaque.
 */
package com.galriria.yimei.mei.activity;

import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.view.PullToZoomScrollView;

// 下拉滚动的监听器
class ZoomListener implements PullToZoomScrollView.ScrollListener {
    final BeauticianActivity activity;

    ZoomListener(BeauticianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(int left, int top, int oldLeft, int oldTop) {
        // Example: a top of 50 gives alpha 0.25, a top of 200 or more switches to the dark theme,
        // and a negative top clamps to 0.
        float precent = top * 1.0f / 200;
        if (precent < 1.0f) {
            if (precent < 0.0f) {
                precent = 0.0f;
            }
            activity.getTitleBar().applyLightTheme().setUpIconRes(R.drawable.back_circle).setMoreIconRes(R.drawable.xlxl_share_dark).setAlpha(precent);
        } else if (precent >= 1.0f) {
            activity.getTitleBar().applyDarkTheme().setUpIconRes(R.drawable.back_circle_gray).setMoreIconRes(R.drawable.xlxl_share_light).setAlpha(1.0f);
        }
    }
}
