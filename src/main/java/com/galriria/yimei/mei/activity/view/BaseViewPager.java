/*
 * A ViewPager that ignores touches until enableSwipe is called: until then both touch hooks return
 * false, so gestures go to other views and pages change only through code. onTouchEvent still
 * calls performClick on each event.
 */
package com.galriria.yimei.mei.activity.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BaseViewPager extends ViewPager {
    /**
     * No method here sets it back to false.
     */
    private boolean swipeEnabled;

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseViewPager(Context context) {
        super(context);
    }

    public BaseViewPager enableSwipe() {
        swipeEnabled = true;
        return this;
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        return swipeEnabled ? super.onInterceptTouchEvent(event) : false;
    }

    public boolean onTouchEvent(MotionEvent event) {
        performClick();
        return swipeEnabled ? super.onTouchEvent(event) : false;
    }

    public boolean performClick() {
        return super.performClick();
    }
}
