package com.galriria.yimei.mei.activity.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ActionSheetKeyListener implements DialogInterface.OnKeyListener {

  final ActionSheet owner;

  ActionSheetKeyListener(ActionSheet owner) {
    this.owner = owner;
  }

  /**
   * Every key event, both down and up, reports a cancel when a listener is set.
   * Returning false keeps the dialog's own key handling.
   */
  @Override public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
    if (owner.listener != null) {
      owner.listener.onCancel();
    }
    return false;
  }
}
