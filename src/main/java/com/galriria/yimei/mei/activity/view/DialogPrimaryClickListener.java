/*
 * Primary button handler: when the owner has a negative listener, checked with
 * StringUtils.isNotNull at click time, it performs the negative click. Otherwise it only dismisses
 * the platform dialog.
 */
package com.galriria.yimei.mei.activity.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.yimei.mei.common.StringUtils;

class DialogPrimaryClickListener implements View.OnClickListener {

  final Dialog owner;

  private final android.app.Dialog dialog;

  DialogPrimaryClickListener(Dialog owner, android.app.Dialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override public void onClick(View view) {
    NBSEventTrace.onClickEvent(view);
    if (StringUtils.isNotNull(owner.negativeListener)) {
      Dialog.performNegativeClick(owner, dialog);
    } else {
      Dialog.performDismiss(owner, dialog);
    }
  }
}
