/*
 * Installs the action_bar layout as the custom view of the host activity's platform action bar,
 * with the home icon hidden, and then wires the helper's views. When getActionBar returns null,
 * initViews does not run.
 */
package com.galriria.yimei.mei.activity.view;

import android.app.ActionBar;

import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.common.StringUtils;

public class ActivityActionBar extends ActionBarHelper {

  public ActivityActionBar(ActivityHost host) {
    super(host);

    ActionBar actionBar = getActivity().getActionBar();
    if (!StringUtils.isNull(actionBar)) {
      actionBar.setDisplayShowHomeEnabled(false);
      actionBar.setDisplayShowCustomEnabled(true);
      actionBar.setCustomView(R.layout.action_bar);
      actionBarView = actionBar.getCustomView();
      initViews();
    }
  }
}
