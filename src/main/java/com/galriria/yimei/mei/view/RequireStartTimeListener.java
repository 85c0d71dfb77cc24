/*
 * Builds the message dialog shown when the pick button is pressed with no time selected, with only
 * the default positive button; the stored pick listener isn't read here.
 */
package com.galriria.yimei.mei.view;

import com.galriria.base.view.Dialog;
import com.galriria.yimei.mei.R;

class RequireStartTimeListener implements Dialog.BuilderCallback {

    RequireStartTimeListener(final PickButtonListener pickButtonListener) {
        this.pickButtonListener = pickButtonListener;
    }

    final PickButtonListener pickButtonListener;

    @Override
    public void back(final Dialog.DialogBuilder builder) {
        builder.positiveDefault().setMessage(R.string.orders_new_require_start_time);
    }
}
