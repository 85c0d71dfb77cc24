/*
 * Ease-out quintic curve 1 + (t - 1)^5; 0 maps to 0 and 1 to 1.
 */
package com.galriria.yimei.mei.activity.view;

import android.view.animation.Interpolator;

class EaseOutQuintAltInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float t) {
        t -= 1;
        return (t * t * t * t * t + 1);
    }
}
