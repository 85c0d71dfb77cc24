/*
 * Shows the host's action_bar view and sets it up through the base helper; finishing passes to the
 * base helper only when the host is an Activity.
 */
package com.galriria.yimei.mei.activity.view;

import android.app.Activity;
import android.view.View;

import com.galriria.yimei.mei.R;

public class ActionBarDelegate extends ActionBarHelper {

  public ActionBarDelegate(ActivityHost host) {
    super(host);
    actionBarView = host.findViewById(R.id.action_bar);
    actionBarView.setVisibility(View.VISIBLE);
    initViews();
  }

  @Override
  ActionBarHelper finishActivity() {
    if (host instanceof Activity) {
      super.finishActivity();
    }
    return this;
  }
}
