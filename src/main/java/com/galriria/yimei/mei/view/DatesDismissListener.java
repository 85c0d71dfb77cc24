/*
 * Closes the whole picker when the dates dialog is dismissed, unless the path that dismisses it
 * cleared this callback first.
 */
package com.galriria.yimei.mei.view;

import com.galriria.base.BackCallback;

class DatesDismissListener implements BackCallback {

    final TimelinePicker picker;

    DatesDismissListener(final TimelinePicker picker) {
        this.picker = picker;
    }

    @Override
    public void back() {
        picker.dismiss();
    }
}
