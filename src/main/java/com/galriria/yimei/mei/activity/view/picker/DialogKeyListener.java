/*
 * Forwards a released back key on the time dialog to the owner's onCancel callback, when a
 * listener is set.
 */
package com.galriria.yimei.mei.activity.view.picker;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.galriria.yimei.mei.common.StringUtils;

/**
 * 选择时间对话框键盘事件监听器
 */
class DialogKeyListener implements DialogInterface.OnKeyListener {
    final ChooseTimeDialog owner;

    DialogKeyListener(ChooseTimeDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && StringUtils.isNotNull(owner.listener)) {
            owner.listener.onCancel();
        }

        // Returning false leaves the key unconsumed, so the dialog's own back handling still runs.
        return false;
    }
}
