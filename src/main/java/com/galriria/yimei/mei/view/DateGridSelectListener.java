/*
 * Handles a tap in the dates dialog grid. It selects that date, closes the dates dialog and opens
 * the times dialog for the date.
 */
package com.galriria.yimei.mei.view;

import com.galriria.base.view.Dialog;
import com.galriria.yimei.mei.controller.adapter.TimelineGridAdapter;

class DateGridSelectListener implements TimelineGridAdapter.ItemSelectListener {

    final DatesDialogListener datesDialogListener;

    DateGridSelectListener(final DatesDialogListener datesDialogListener, final Dialog dialog) {
        this.datesDialogListener = datesDialogListener;
        this.dialog = dialog;
    }

    private final Dialog dialog;

    @Override
    public void back(int index) {
        // Grid positions include the disabled padding cells before the first date, so subtracting
        // their count gives the timelines index; with 3 padding cells, position 5 selects timeline
        // 2.
        datesDialogListener.picker.selectDate(index - datesDialogListener.picker.leadingDisabledCount);
        // Moving on to the times dialog does not close the picker.
        dialog.setDismissCallback(null);
        dialog.dismiss();
        datesDialogListener.picker.showTimesDialog();
    }

}
