/*
 * Fades the service title bar in as the page scrolls, and switches its theme and icons once the
 * bar is fully opaque.
 */
package com.galriria.yimei.mei.activity;

import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.view.PullToZoomScrollView;

class ServiceScrollListener implements PullToZoomScrollView.ScrollListener {

    final ServiceActivity activity;

    ServiceScrollListener(final ServiceActivity activity) { this.activity = activity; }

    @Override public void onScroll(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // the title bar fades in over the first 200px of scrolling
        float ratio = (float) scrollY / 200.0F;
        // For example, scrollY 100 gives ratio 0.5, a half-opaque light bar; scrollY 250 gives
        // 1.25, the dark theme at full alpha. A negative scrollY is clamped to alpha 0.
        if (ratio < 1) {
            if (ratio < 0) ratio = 0;
            activity.getTitleBar().applyLightTheme().setUpIconRes(R.drawable.back_circle).setMoreIconRes(R.drawable.xlxl_share_dark).setAlpha(ratio);
        } else if (ratio >= 1) {
            activity.getTitleBar().applyDarkTheme().setUpIconRes(R.drawable.back_circle_gray).setMoreIconRes(R.drawable.xlxl_share_light).setAlpha(1.0F);
        }
    }
}
