/*
 * Handles a tap on an inline date button. The button's tag holds its timelines index, which
 * becomes the viewed date before the buttons and the time grid are redrawn.
 */
package com.galriria.yimei.mei.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class DateButtonListener implements View.OnClickListener {

    DateButtonListener(final TimelinePicker picker) {
        this.picker = picker;
    }

    final TimelinePicker picker;

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        picker.selectDate(((Integer) view.getTag()).intValue());
        picker.refreshViews();
    }
}
