/*
 * Base for callbacks that receive API responses: subclasses supply handleData, while handleResult
 * turns failed and expired responses into toasts and, for session-expired codes, a logout.
 * Failures are matched against ErrorCodes. Expired responses are matched on their own literal
 * codes and throttled through a static timestamp shared by every handler instance, so errors
 * across screens produce at most one toast per 2000 ms.
 */
package com.galriria.yimei.mei.remote;

import com.galriria.base.api.Response;
import com.galriria.base.api.ViewModelBinder;
import com.galriria.base.util.DateTime;
import com.galriria.base.util.ToastUtils;
import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.R;

public abstract class ResponseHandler<VM> implements ViewModelBinder<VM> {

    private static final int THROTTLE_INTERVAL_MS = 2000;

    /**
     * Static, so the throttle window is shared by all handler instances.
     */
    private static long lastToastTime = 0;

    @Override
    public abstract void handleData(VM result);

    @Override
    public void handleResult(Response<VM> response) {
        if (response == null) {
            return;
        }
        // Failure is checked before expiry, so a response that reports both only takes this
        // branch.
        if (response.isFailure()) {
            switch (response.getCode()) {
            // Codes that end in a bare break, like 1600 and 901 below, show nothing here.
            case ErrorCodes.CODE_ERROR_902:
            case ErrorCodes.CODE_ERROR_903:
            case ErrorCodes.CODE_ERROR_NOTICE_0001:
            case ErrorCodes.CODE_ERROR_NOTICE_0002:
                break;

            case ErrorCodes.CODE_SESSION_EXPIRED_1010:
            case ErrorCodes.CODE_SESSION_EXPIRED_1012:
            case ErrorCodes.CODE_SESSION_EXPIRED_1210:
                App.getSession().logout();
                ToastUtils.showShort(App.getInstance(), response.getMessage());
                break;

            case ErrorCodes.CODE_ORDER_CONFLICT_1600:
                break;

            case ErrorCodes.CODE_SERVER_ERROR:
                ToastUtils.showShort(App.getInstance(), R.string.error_server);
                break;

            case ErrorCodes.CODE_ERROR_901:
                break;

            case ErrorCodes.CODE_BEAUTICIAN_SCHEDULE_FULL:
                ToastUtils.showShort(App.getInstance(), R.string.appointment_failed_beautician_schedule_full);
                break;

            // Any other failure code shows the server's own message.
            default:
                ToastUtils.showShort(App.getInstance(), response.getMessage());
            }
        } else if (response.isExpired()) {
            long now = DateTime.create().getMillis();

            // Throttle
            if (now - lastToastTime >= THROTTLE_INTERVAL_MS) {
                switch (response.getCode()) {
                case "1000":
                    ToastUtils.showShort(App.getInstance(), R.string.error_server);
                    break;
                case "1001":
                    ToastUtils.showShort(App.getInstance(), R.string.error_server);
                    break;
                case "1002":
                    ToastUtils.showShort(App.getInstance(), R.string.error_server);
                    break;
                case "2000":
                    ToastUtils.showShort(App.getInstance(), R.string.error_network);
                    break;
                case "2001":
                    ToastUtils.showShort(App.getInstance(), R.string.network_off);
                    break;
                }
            }

            // Updated on every expired response, even a suppressed one, so the window restarts:
            // after a toast at 0 ms, responses at 1500 and 3000 ms show nothing, since each gap is
            // under 2000.
            lastToastTime = now;
        }
    }
}
