/*
 * Handles taps on the right-hand bar button. While the helper marks the button enabled, it runs
 * the deprecated more callback and then the back listener; unlike the up button, it has no default
 * action.
 */
package com.galriria.yimei.mei.activity.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class ActionBarMoreListener implements View.OnClickListener {

  final ActionBarHelper owner;

  ActionBarMoreListener(ActionBarHelper owner) {
    this.owner = owner;
  }

  @Override public void onClick(View v) {
    NBSEventTrace.onClickEvent(v);
    if (owner.moreEnabled) {
      if (owner.moreCallback != null) {
        owner.moreCallback.onComplete();
      }

      if (owner.moreBackListener != null) {
        owner.moreBackListener.back();
      }
    }
  }
}
