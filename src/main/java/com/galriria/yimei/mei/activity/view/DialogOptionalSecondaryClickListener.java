/*
 * Button handler that runs the owner's positive action when a positive listener is set, and
 * otherwise just dismisses. The check happens at click time, so a listener set later still
 * applies.
 */
package com.galriria.yimei.mei.activity.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class DialogOptionalSecondaryClickListener implements View.OnClickListener {

  final Dialog owner;

  private final android.app.Dialog dialog;

  DialogOptionalSecondaryClickListener(Dialog owner, android.app.Dialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override public void onClick(View view) {
    NBSEventTrace.onClickEvent(view);
    if (owner.positiveListener != null) {
      Dialog.performPositiveClick(owner, dialog);
    } else {
      Dialog.performDismiss(owner, dialog);
    }
  }
}
