/*
 * Records a tap in the times dialog grid without confirming it; the pick button later reads
 * selectedTimeIndex and commits it, so a tap alone changes nothing in the picker.
 */
package com.galriria.yimei.mei.view;

import com.galriria.yimei.mei.controller.adapter.TimelineGridAdapter;

class TimeGridSelectListener implements TimelineGridAdapter.ItemSelectListener {

    TimeGridSelectListener(final TimesDialogListener timesDialogListener) {
        this.timesDialogListener = timesDialogListener;
    }

    final TimesDialogListener timesDialogListener;

    @Override
    public void back(int position) {
        timesDialogListener.selectedTimeIndex = position;
    }
}
