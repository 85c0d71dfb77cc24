/*
 * Button handler that runs the owner's negative action when a negative listener is set, and
 * otherwise just dismisses. The check happens at click time, so a listener set after construction
 * still applies.
 */
package com.galriria.yimei.mei.activity.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class DialogOptionalClickListener implements View.OnClickListener {

  final Dialog owner;

  private final android.app.Dialog dialog;

  DialogOptionalClickListener(Dialog owner, android.app.Dialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override public void onClick(View view) {
    NBSEventTrace.onClickEvent(view);
    if (owner.negativeListener != null) {
      Dialog.performNegativeClick(owner, dialog);
    } else {
      Dialog.performDismiss(owner, dialog);
    }
  }
}
