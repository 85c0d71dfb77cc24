/*
 * Opens the beauticians tab of the main screen. Because it overrides execute, the given Activity
 * is unused and onExecute is skipped.
 */
package com.galriria.yimei.mei.model.callback;

import android.app.Activity;

import com.galriria.yimei.mei.activity.MainActivity;
import com.galriria.yimei.mei.activity.fragment.MainTabFragment;

public class LoginToBeauticians extends ActivityCallback {
    private static final long serialVersionUID = -4883876382225687968L;

    @Override
    public void execute(Activity activity) {
        MainActivity.launchTab(MainTabFragment.TAB_BEAUTICIANS);
    }
}
