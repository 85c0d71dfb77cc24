/*
 * Returns from the times dialog to the dates dialog without confirming anything. The times dialog
 * is dismissed and a fresh dates dialog is built, so its grid again highlights the confirmed date.
 */
package com.galriria.yimei.mei.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.base.view.Dialog;

class TimesBackButtonListener implements View.OnClickListener {
    private final Dialog dialog;

    final TimesDialogListener timesDialogListener;

    TimesBackButtonListener(final TimesDialogListener timesDialogListener, final Dialog dialog) {
        this.timesDialogListener = timesDialogListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        // Going back to the dates dialog does not close the picker.
        dialog.setDismissCallback(null);
        dialog.dismiss();
        timesDialogListener.picker.showDatesDialog();
    }
}
