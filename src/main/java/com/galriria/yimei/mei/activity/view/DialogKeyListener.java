/*
 * Swallows the back key release only when the owning Dialog's lockOnOutsideTouch equals 2, so the
 * platform dialog skips its own back handling. Every other key event goes to the default handling.
 */
package com.galriria.yimei.mei.activity.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {

  final Dialog owner;

  DialogKeyListener(Dialog owner) {
    this.owner = owner;
  }

  @Override public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
    boolean consumes = event.getAction() == KeyEvent.ACTION_UP
                       && keyCode == KeyEvent.KEYCODE_BACK
                       && owner.lockOnOutsideTouch == 2;

    return consumes;
  }
}
