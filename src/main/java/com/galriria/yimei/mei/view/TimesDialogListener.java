/*
 * Fills the times dialog once it is shown. It wires the back, close and pick buttons, shows the
 * viewed date's title and lists that date's times. Taps only update selectedTimeIndex here;
 * PickButtonListener reads it to confirm through the picker.
 */
package com.galriria.yimei.mei.view;

import android.widget.TextView;

import com.galriria.base.view.Dialog;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.controller.adapter.TimelineGridAdapter;

class TimesDialogListener implements Dialog.ShowCallback {

    final TimelinePicker picker;

    TimesDialogListener(final TimelinePicker picker) {
        this.picker = picker;
    }

    /**
     * Time tapped in this dialog, or -1; it starts as the confirmed time only when the viewed date
     * is the confirmed date.
     */
    int selectedTimeIndex;
    private TextView pickButton;

    @Override
    public void back(final Dialog dialog) {
        this.selectedTimeIndex = picker.getSelectedTimeIndex();

        dialog.findViewById(R.id.timelines_times_back).setOnClickListener(new TimesBackButtonListener(this, dialog));
        dialog.findViewById(R.id.timelines_times_close).setOnClickListener(new TimesCloseButtonListener(this));
        final TextView timesDate = (TextView) dialog.findViewById(R.id.timelines_times_date);
        timesDate.setText(picker.getSelectedDateTitle());
        final ExpandableGridView grid = (ExpandableGridView) dialog.findViewById(R.id.timelines_times);
        grid.setAdapter(new TimelineGridAdapter(picker.getTimesForSelectedDate(), new TimeGridSelectListener(this)).setSelectedPosition(picker.getSelectedTimeIndex()));

        pickButton = (TextView) dialog.findViewById(R.id.timelines_times_pick);
        pickButton.setOnClickListener(new PickButtonListener(this));
        // 0 means no custom text was set, so the layout's own label stays.
        if (picker.pickTextResId != 0) {
            pickButton.setText(picker.pickTextResId);
        }
    }
}
