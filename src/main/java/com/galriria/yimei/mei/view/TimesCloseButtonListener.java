/*
 * Closes the whole picker from the times dialog's close button, dropping any tapped but
 * unconfirmed time, since selectedTimeIndex lives only in this dialog's listener.
 */
package com.galriria.yimei.mei.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class TimesCloseButtonListener implements View.OnClickListener {

    final TimesDialogListener timesDialogListener;

    TimesCloseButtonListener(final TimesDialogListener timesDialogListener) {
        this.timesDialogListener = timesDialogListener;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        timesDialogListener.picker.dismiss();
    }
}
