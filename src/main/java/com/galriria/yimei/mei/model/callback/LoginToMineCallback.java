/*
 * Switches the main screen to the me tab from onExecute. It therefore runs through
 * ActivityCallback's default execute and ignores the Activity.
 */
package com.galriria.yimei.mei.model.callback;

import com.galriria.yimei.mei.activity.MainActivity;
import com.galriria.yimei.mei.activity.fragment.MainTabFragment;

public class LoginToMineCallback extends ActivityCallback {
	private static final long serialVersionUID = -2172520599043552718L;

	@Override
	public void onExecute() {
		MainActivity.launchTab(MainTabFragment.TAB_ME);
	}

}
