/*
 * Closes the whole picker when the times dialog is dismissed, unless the back button cleared this
 * callback first.
 */
package com.galriria.yimei.mei.view;

import com.galriria.base.BackCallback;

class TimesDismissListener implements BackCallback {

    TimesDismissListener(final TimelinePicker picker) {
        this.picker = picker;
    }

    final TimelinePicker picker;

    @Override
    public void back() {
        picker.dismiss();
    }
}
