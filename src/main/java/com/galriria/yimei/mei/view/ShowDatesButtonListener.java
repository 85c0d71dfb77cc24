/*
 * Handles the inline more-dates button, which is appended after the date buttons, by opening the
 * dates dialog that lists the date of every timeline.
 */
package com.galriria.yimei.mei.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class ShowDatesButtonListener implements View.OnClickListener {

    ShowDatesButtonListener(final TimelinePicker picker) {
        this.picker = picker;
    }

    final TimelinePicker picker;

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        picker.showDatesDialog();
    }
}
