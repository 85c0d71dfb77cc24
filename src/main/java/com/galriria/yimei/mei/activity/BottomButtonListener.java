/*
 * Handles the bottom button of BeauticianActivity, which has three outcomes. When the page was
 * opened from the new-order screen, it remembers the beautician and finishes with RESULT_OK. When
 * canOrder is set, it remembers the beautician and opens OrdersNewActivity. Otherwise it opens the
 * appointment flow.
 */
package com.galriria.yimei.mei.activity;

import android.app.Activity;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.yimei.mei.activity.helper.BeauticiansHelper;

// 按钮
class BottomButtonListener implements View.OnClickListener {
    final BeauticianActivity activity;

    BottomButtonListener(BeauticianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        if (activity.fromOrdersNew) {
            // Requires activity.beautician to have been set by BeauticianCallback; a click before
            // that dereferences null.
            activity.beautician.rememberCurrent();
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else if (activity.canOrder) {
            activity.beautician.rememberCurrent();
            OrdersNewActivity.start(activity);
        } else {
            BeauticiansHelper.openAppointment(activity);
        }
    }
}
