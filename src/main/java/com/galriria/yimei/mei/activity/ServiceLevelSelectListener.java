/*
 * Applies the level picked in the action sheet and then dismisses the sheet; cancelling only
 * dismisses it.
 */
package com.galriria.yimei.mei.activity;

import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.view.ActionSheet;

class ServiceLevelSelectListener implements ActionSheet.ActionSheetListener {

    final ServiceActivity activity;

    ServiceLevelSelectListener(final ServiceActivity activity) { this.activity = activity; }

    @Override
    public void onSelected(int other) {
        // Choices are identified by drawable resource id. An id matching none of the three cases
        // applies nothing, but the sheet is still dismissed below.
        switch (other) {
            case R.drawable.level_base:
                ServiceActivity.applyLevel(activity, activity.service.getBaseLevel());
                break;
            case R.drawable.level_manual:
                ServiceActivity.applyLevel(activity, activity.service.getManualLevel());
                break;
            case R.drawable.level_pro:
                ServiceActivity.applyLevel(activity, activity.service.getProLevel());
                break;
        }
        // Dismissal runs after every branch, including an unmatched id, so the sheet never stays
        // open after a selection.
        ServiceActivity.dismissLevels(activity, activity.rootView);
    }

    @Override
    public void onCancel() {
        ServiceActivity.dismissLevels(activity, activity.rootView);
    }
}
