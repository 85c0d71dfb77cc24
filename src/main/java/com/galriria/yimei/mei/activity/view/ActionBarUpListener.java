/*
 * Handles taps on the up button. While the button is enabled, it runs the deprecated up callback,
 * then the back listener, or finishes the host activity when no back listener is set.
 */
package com.galriria.yimei.mei.activity.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class ActionBarUpListener implements View.OnClickListener {

  final ActionBarHelper owner;

  ActionBarUpListener(ActionBarHelper owner) {
    this.owner = owner;
  }

  @Override public void onClick(View v) {
    NBSEventTrace.onClickEvent(v);
    if (owner.upEnabled) {
      if (owner.upCallback != null) {
        owner.upCallback.onComplete();
      }

      if (owner.upBackListener != null) {
        owner.upBackListener.back();
      } else {
        owner.finishActivity();
      }
    }
  }
}
