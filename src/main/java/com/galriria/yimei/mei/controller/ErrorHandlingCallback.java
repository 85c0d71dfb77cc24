/*
 * Default error reporting for chained result callbacks: API status codes map to a toast, a logout
 * or nothing, and connectivity, network and server failures show a toast throttled through a
 * timestamp kept in Preferences, so a burst of failures shows one hint. Success does nothing here.
 */
package com.galriria.yimei.mei.controller;

import com.galriria.base.util.DateTime;
import com.galriria.base.util.Preferences;
import com.galriria.base.util.ToastUtils;
import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.common.AppConstants;
import com.galriria.yimei.mei.model.callback.ResultCallback;
import com.galriria.yimei.mei.model.network.ApiStatus;

class ErrorHandlingCallback extends ResultCallback<Object> {

    ErrorHandlingCallback(ResultCallback resultCallback) {
        super(resultCallback);
    }

    @Override
    public void onSuccess(Object o) {

    }

    @Override
    public void accept(ApiStatus status) {
        if (status != null) {
            String code = status.getCode();
            switch (code) {
                // Codes with an empty case are handled silently, with no toast.
                case "901": {
                    break;
                }
                case "902": {
                    break;
                }
                case "903": {
                    break;
                }
                case "904": {
                    ToastUtils.showShort(App.getInstance(), R.string.appointment_failed_beautician_schedule_full);
                    break;
                }
                case "999": {
                    ToastUtils.showShort(App.getInstance(), R.string.error_server);
                    break;
                }
                case "0001": {
                    break;
                }
                case "0002": {
                    break;
                }
                // These three codes end the session before showing the server's message.
                case "1010":
                case "1012":
                case "1210": {
                    App.getSession().logout();
                    ToastUtils.showShort(App.getInstance(), status.getMessage());
                    break;
                }
                case "1600": {
                    break;
                }
                default:
                    ToastUtils.showShort(App.getInstance(), status.getMessage());
            }
        }
    }

    @Override
    public void onNetworkOff() {
        // All three network hooks share one throttle key, so a connectivity toast also blocks a
        // server-error toast inside the same window.
        if (shouldShowNetworkHint()) {
            ToastUtils.showShort(App.getInstance(), R.string.network_off);
        }
    }

    @Override
    public void onNetworkError() {
        if (shouldShowNetworkHint()) {
            ToastUtils.showShort(App.getInstance(), R.string.error_network);
        }
    }

    @Override
    public void onServerError() {
        if (shouldShowNetworkHint()) {
            ToastUtils.showShort(App.getInstance(), R.string.error_server);
        }
    }

    // Shows the hint at most once every 2 seconds.
    private boolean shouldShowNetworkHint() {
        boolean shouldShow = false;
        // Only a shown hint writes the timestamp, so suppressed calls do not extend the window:
        // after a toast at 0 ms, calls at 500 and 1900 ms stay silent and a call at 2100 ms shows
        // again.
        if (!DateTime.create().elapsedSince(Preferences.getLong(AppConstants.errorToastKey)).isWithin(2000L)) {
            // apply writes the preference asynchronously, without waiting for disk.
            Preferences.getEditor().putLong(AppConstants.errorToastKey, System.currentTimeMillis()).apply();
            shouldShow = true;
        }
        return shouldShow;
    }
}
