/*
 * Decides what tapping the level control does, based on the loaded service. Nothing happens before
 * a service is loaded. A beta service opens a shareable page. A service with only a base level
 * applies it directly. Otherwise the level picker is shown.
 */
package com.galriria.yimei.mei.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.controller.Browser;

class ServiceLevelClickListener implements View.OnClickListener {

    final ServiceActivity activity;

    ServiceLevelClickListener(final ServiceActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        if (null != activity.service) {
            // Only a beta value of exactly 1 opens the beta URL, with the app name as the share
            // title; any other value falls through to the level checks.
            if (1 == activity.service.getBeta()) {
                Browser.openWithShare(
                        activity, activity.service.getBetaUrl(), Browser.newShareData().
                                setTitle(activity.getResources().getString(R.string.app_name)));
            } else if (null != activity.service.getBaseLevel() && null == activity.service.getProLevel()
                    && null == activity.service.getManualLevel()) {
                // Here the pro and manual levels are null, so there is no choice to offer.
                ServiceActivity.applyLevel(activity, activity.service.getBaseLevel());
            } else {
                activity.showLevels();
            }
        }
    }
}
