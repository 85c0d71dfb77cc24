/*
 * Commits the time chosen in the times dialog. If a time was tapped, it is confirmed and the
 * picker closes; otherwise a message dialog asks for a start time and the times dialog stays open.
 */
package com.galriria.yimei.mei.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.base.view.Dialog;

class PickButtonListener implements View.OnClickListener {

    PickButtonListener(final TimesDialogListener timesDialogListener) {
        this.timesDialogListener = timesDialogListener;
    }

    final TimesDialogListener timesDialogListener;

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        // -1 means no time is selected: it comes from getSelectedTimeIndex() when the viewed date
        // isn't the confirmed one and no grid tap has replaced it.
        if (-1 != timesDialogListener.selectedTimeIndex) {
            timesDialogListener.picker.confirmTime(timesDialogListener.selectedTimeIndex);
            timesDialogListener.picker.dismiss();
        } else {
            Dialog.newInstance(timesDialogListener.picker.fragmentManager).setBuilderCallback(new RequireStartTimeListener(this)).show();
        }
    }
}
