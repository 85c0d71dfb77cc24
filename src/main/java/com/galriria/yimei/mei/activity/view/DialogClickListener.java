/*
 * Dialog button handler that reports the click to NBSEventTrace and then always dismisses through
 * Dialog.performDismiss, without checking any listener.
 */
package com.galriria.yimei.mei.activity.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class DialogClickListener implements View.OnClickListener {

  final Dialog owner;

  private final android.app.Dialog dialog;

  DialogClickListener(Dialog owner, android.app.Dialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override public void onClick(View view) {
    NBSEventTrace.onClickEvent(view);
    Dialog.performDismiss(owner, dialog);
  }
}
