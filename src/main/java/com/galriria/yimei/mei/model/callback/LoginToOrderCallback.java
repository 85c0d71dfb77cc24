/*
 * Switches the main screen to the orders tab from onExecute. It therefore runs through
 * ActivityCallback's default execute and ignores the Activity.
 */
package com.galriria.yimei.mei.model.callback;

import com.galriria.yimei.mei.activity.MainActivity;
import com.galriria.yimei.mei.activity.fragment.MainTabFragment;

public class LoginToOrderCallback extends ActivityCallback {
	private static final long serialVersionUID = 8936700544089169440L;

	@Override
	public void onExecute() {
		MainActivity.launchTab(MainTabFragment.TAB_ORDERS);
	}

}
