/*
 * Tertiary button handler with the same logic as the secondary one: it performs the positive click
 * when a positive listener is set at click time, and otherwise only dismisses.
 */
package com.galriria.yimei.mei.activity.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.yimei.mei.common.StringUtils;

class DialogTertiaryClickListener implements View.OnClickListener {

  final Dialog owner;

  private final android.app.Dialog dialog;

  DialogTertiaryClickListener(Dialog owner, android.app.Dialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override public void onClick(View view) {
    NBSEventTrace.onClickEvent(view);
    if (StringUtils.isNotNull(owner.positiveListener)) {
      Dialog.performPositiveClick(owner, dialog);
    } else {
      Dialog.performDismiss(owner, dialog);
    }
  }
}
