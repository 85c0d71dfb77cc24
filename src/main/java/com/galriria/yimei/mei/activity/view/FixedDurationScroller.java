/*
 * Scroller that ignores the duration its callers pass and animates every scroll over its own
 * duration, 1000 ms unless setDuration changes it.
 */
package com.galriria.yimei.mei.activity.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FixedDurationScroller extends Scroller {

    private int duration = 1000;

    public FixedDurationScroller(Context context) {
        super(context);
    }

    public FixedDurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public FixedDurationScroller(Context context, Interpolator interpolator,
                    boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    /**
     * A caller that asks for 250 ms still gets this.duration, for example 1000 ms. The
     * four-argument overload below is forced to the same value.
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    /**
     * Applies only to scrolls started after this call.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }
}
