/*
 * Routes the photo source picked in an action sheet to the fragment's gallery or camera flow.
 */
package com.galriria.yimei.mei.activity.fragment;

import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.view.ActionSheet;

class PhotoChoiceListener implements ActionSheet.ActionSheetListener {
	final MainMeFragment fragment;

	PhotoChoiceListener(MainMeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSelected(int textResId) {
		// Dispatch is keyed on the string resource of the chosen row. Any other id, like a
		// cancelled sheet, leaves the fragment untouched.
		switch (textResId) {
		case R.string.gallery: {
			fragment.openGallery();
			break;
		}

		case R.string.camera: {
			fragment.openCamera();
			break;
		}
		}
	}

	@Override
	public void onCancel() {
	}
}
