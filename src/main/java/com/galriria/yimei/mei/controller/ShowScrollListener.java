/*
 * Fades the show screen's title bar in as the content scrolls: the first 200 units of vertical
 * scroll map onto background alpha, and past that the bar switches style and icons and stays
 * opaque.
 */
package com.galriria.yimei.mei.controller;

import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.view.PullToZoomScrollView;

class ShowScrollListener implements PullToZoomScrollView.ScrollListener {
    final Taocans.Show show;

    ShowScrollListener(Taocans.Show show) {
        this.show = show;
    }

    @Override
    public void onScroll(int x, int y, int ox, int oy) {
        // Example: y = 50 gives 0.25 and alpha 63; y = 250 gives 1.25 and takes the opaque branch;
        // negative y is clamped to 0, fully transparent.
        float percent = y * 1.0f / 200.0f;
        if (percent < 1) {
            // to transparent
            if (percent < 0) {
                percent = 0;
            }
            // Style and icons are reapplied on every scroll event, not only when crossing the
            // threshold.
            show.getTitleBar().applyStyle(show.getActivity(), 1)
                    .setLeftIcon(R.drawable.back_circle)
                    .setRightIcon(R.drawable.xlxl_share_dark);
            show.getTitleBar().getRoot().getBackground().setAlpha((int) (255 * percent));
        } else if (percent >= 1) {
            show.getTitleBar().applyStyle(show.getActivity(), 0)
                    .setLeftIcon(R.drawable.back_circle_gray)
                    .setRightIcon(R.drawable.xlxl_share_light);
            show.getTitleBar().getRoot().getBackground().setAlpha(255);
        }
    }
}
