/*
 * Turns API failures into user feedback. accept maps a status code to a toast, a logout plus a
 * toast, or nothing. The network and server error hooks show toasts, throttled through a timestamp
 * kept in Preferences. Success data is ignored.
 */
package com.galriria.yimei.mei.activity.view;

import com.galriria.base.util.DateTime;
import com.galriria.base.util.Preferences;
import com.galriria.base.util.ToastUtils;
import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.common.AppConstants;
import com.galriria.yimei.mei.model.callback.ResultCallback;
import com.galriria.yimei.mei.model.network.ApiStatus;

class ApiErrorCallback extends ResultCallback<Object> {

  ApiErrorCallback(ResultCallback callback) {
    super(callback);
  }

  @Override public void onSuccess(Object data) {
  }

  /**
   * Codes 901, 902, 903, 0001, 0002 and 1600 produce nothing. 904 and 999 show fixed messages.
   * 1010, 1012 and 1210 log the session out and then show the server's message, and any other code
   * shows that message as well. These toasts are not throttled, and a null status does nothing.
   */
  @Override public void accept(ApiStatus status) {
    if (status == null) return;
    String code = status.getCode();
    switch (code) {
      case "901":
        break;
      case "902":
        break;
      case "903":
        break;
      case "904":
        ToastUtils.showShort(App.getInstance(), R.string.appointment_failed_beautician_schedule_full);
        break;
      case "999":
        ToastUtils.showShort(App.getInstance(), R.string.error_server);
        break;
      case "0001":
        break;
      case "0002":
        break;
      case "1010":
        App.getSession().logout();
        ToastUtils.showShort(App.getInstance(), status.getMessage());
        break;
      case "1012":
        App.getSession().logout();
        ToastUtils.showShort(App.getInstance(), status.getMessage());
        break;
      case "1210":
        App.getSession().logout();
        ToastUtils.showShort(App.getInstance(), status.getMessage());
        break;
      case "1600":
        break;
      default:
        ToastUtils.showShort(App.getInstance(), status.getMessage());
        break;
    }
  }

  @Override public void onNetworkOff() {
    if (shouldShowError()) {
      ToastUtils.showShort(App.getInstance(), R.string.network_off);
    }
  }

  @Override public void onNetworkError() {
    if (shouldShowError()) {
      ToastUtils.showShort(App.getInstance(), R.string.error_network);
    }
  }

  @Override public void onServerError() {
    if (shouldShowError()) {
      ToastUtils.showShort(App.getInstance(), R.string.error_server);
    }
  }

  // Shows at most one error toast per 2 seconds.
  private boolean shouldShowError() {
    // The key is shared, so one throttle covers every instance. For example, after a toast at time
    // t, an error at t+1500 ms is suppressed and leaves the stamp unchanged. An error at t+2500 ms
    // is shown and becomes the new stamp.
    long lastErrorKey = Preferences.getLong(AppConstants.errorToastKey);

    boolean shouldShow = !DateTime.create().elapsedSince(lastErrorKey).isWithin(2000L);

    if (shouldShow) {
      Preferences.getEditor().putLong(AppConstants.errorToastKey, System.currentTimeMillis()).apply();
    }

    return shouldShow;
  }
}
