/*
 * Handles a tap in the inline time grid: the time is confirmed at once for the viewed date and the
 * picker closes, with no separate pick button.
 */
package com.galriria.yimei.mei.view;

import com.galriria.yimei.mei.controller.adapter.TimelineGridAdapter;

class TimeGridCallback implements TimelineGridAdapter.ItemSelectListener {
    final TimelinePicker picker;

    TimeGridCallback(final TimelinePicker picker) {
        this.picker = picker;
    }

    @Override
    public void back(int position) {
        picker.confirmTime(position);
        picker.dismiss();
    }
}
