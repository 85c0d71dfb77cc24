/*
 * Keeps the taocan index indicator in step with the ViewPager: each time a page is selected, the
 * new child is marked selected and the previous one cleared.
 */
package com.galriria.yimei.mei.activity;

import android.support.v4.view.ViewPager;

class ServicePageChangeListener implements ViewPager.OnPageChangeListener {

    final ServiceActivity activity;
    /**
     * Index of the last selected page, starting at 0. It is updated even when the indicator
     * container is null.
     */
    int currentPage;

    ServicePageChangeListener(final ServiceActivity activity) { this.activity = activity; }

    @Override public void onPageSelected(int index) {
        if (null != activity.taocanIndexContainer) {
            activity.taocanIndexContainer.getChildAt(index).setSelected(true);
            activity.taocanIndexContainer.getChildAt(currentPage).setSelected(false);
        }
        currentPage = index;
    }

    @Override public void onPageScrolled(int i, float v, int i1) { }

    @Override public void onPageScrollStateChanged(int i) { }
}
