/*
 * Ease-out quintic curve for the zoom return; t = 0.5 gives 1 + (-0.5)^5 = 0.96875.
 */
package com.galriria.yimei.mei.activity.view;

import android.view.animation.Interpolator;

class EaseOutQuintInterpolator implements Interpolator {

	@Override
	public float getInterpolation(float t) {
		t -= 1;
		return (t * t * t * t * t + 1);
	}
}
