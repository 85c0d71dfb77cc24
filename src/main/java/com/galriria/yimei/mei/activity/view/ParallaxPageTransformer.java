package com.galriria.yimei.mei.activity.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shifts one child of each page, found by viewId, at half the page's slide speed.
 */
public class ParallaxPageTransformer implements ViewPager.PageTransformer {
	
	private int viewId;
	
	public ParallaxPageTransformer(int viewId) {
		this.viewId = viewId;
	}
	
	@Override
	public void transformPage(View view, float position) {
		int pageWidth = view.getWidth();
		
		// Falls back to the whole page when the page has no such child.
		View parallaxView = view.findViewById(viewId) != null ? view
				.findViewById(viewId) : view;
		
		// Example: on a page 1000 wide at position 0.5, the view shifts by -250.
		if (position <= 0) { // [-1,0]
			// Use the default slide transition when moving to the left page
			if (parallaxView.getId() == viewId) {
				parallaxView.setTranslationX(-position * (pageWidth / 2)); // Half
				// the
				// normal
				// speed
			} else {
				// When falling back to the whole page, pages at or left of centre get no offset.
				parallaxView.setTranslationX(0);
			}
		} else if (position <= 1) { // [0,1]
			// Counteract the default slide transition
			parallaxView.setTranslationX(-position * (pageWidth / 2)); // Half the
																// normal
																// speed
		}
	}
}
