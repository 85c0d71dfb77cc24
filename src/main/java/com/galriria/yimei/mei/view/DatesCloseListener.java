/*
 * Closes the whole picker from the dates dialog's close button; picker.dismiss() also dismisses
 * the dialogs it created, empties the inline time list and runs the dismiss callback.
 */
package com.galriria.yimei.mei.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class DatesCloseListener implements View.OnClickListener {

    final DatesDialogListener datesDialogListener;

    DatesCloseListener(final DatesDialogListener datesDialogListener) {
        this.datesDialogListener = datesDialogListener;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        datesDialogListener.picker.dismiss();
    }
}
