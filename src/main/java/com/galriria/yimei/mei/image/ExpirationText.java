package com.galriria.yimei.mei.image;

import android.view.View;
import android.widget.TextView;

import com.galriria.yimei.mei.R;

/**
 * Shows a taocan's expiry date as "有效期至…"; the view is hidden when there is none.
 */
public final class ExpirationText {
	private ExpirationText() {
	}

	public static void setExpirationText(TextView view, String expiration) {
		if (view == null) return;
		if (expiration == null || expiration.trim().isEmpty()) {
			view.setVisibility(View.GONE);
			return;
		}
		view.setText(view.getResources().getString(R.string.taocans_index_user_item_expiration, expiration));
		view.setVisibility(View.VISIBLE);
	}
}
