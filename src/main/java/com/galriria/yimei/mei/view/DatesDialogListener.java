/*
 * Fills the dates dialog once it is shown. It wires the close button, adds seven weekday header
 * labels starting from Sunday, and loads the padded date list into the grid with the confirmed
 * date highlighted.
 */
package com.galriria.yimei.mei.view;

import android.view.ViewGroup;

import com.galriria.base.view.Dialog;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.controller.adapter.TimelineGridAdapter;

class DatesDialogListener implements Dialog.ShowCallback {

    final TimelinePicker picker;

    DatesDialogListener(final TimelinePicker picker) {
        this.picker = picker;
    }

    @Override
    public void back(final Dialog dialog) {
        dialog.findViewById(R.id.timelines_dates_close).setOnClickListener(new DatesCloseListener(this));
        final ViewGroup weekContainer = (ViewGroup) dialog.findViewById(R.id.timelines_dates_week);
        // Each call inflates and appends one label, so the order of these calls is the column
        // order of the header.
        picker.setWeekDayLabel(weekContainer, R.string.sunday_abbr);
        picker.setWeekDayLabel(weekContainer, R.string.monday_abbr);
        picker.setWeekDayLabel(weekContainer, R.string.tuesday_abbr);
        picker.setWeekDayLabel(weekContainer, R.string.wednesday_abbr);
        picker.setWeekDayLabel(weekContainer, R.string.thursday_abbr);
        picker.setWeekDayLabel(weekContainer, R.string.friday_abbr);
        picker.setWeekDayLabel(weekContainer, R.string.saturday_abbr);
        final ExpandableGridView gridView = (ExpandableGridView) dialog.findViewById(R.id.timelines_dates);
        // buildDateItems() runs as a constructor argument before the argument of
        // setSelectedPosition is evaluated, so leadingDisabledCount is already set for this list
        // when it is added to shift the confirmed index to its grid position.
        gridView.setAdapter(new TimelineGridAdapter(picker.buildDateItems(), new DateGridSelectListener(this, dialog)).setSelectedPosition(picker.confirmedDateIndex + picker.leadingDisabledCount));
    }
}
