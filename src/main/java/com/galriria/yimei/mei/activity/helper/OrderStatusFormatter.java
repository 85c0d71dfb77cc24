/*
 * Maps integer order status, action and taocan codes to display strings, colors and drawables. The
 * text methods resolve strings through App.getInstance(), and getOrderStatusColor and
 * getUserNameColor resolve colors to values, while getOrderTimeDashDrawable and getEmphasisColor
 * return raw resource ids that the caller must resolve. Unknown codes do not throw, because each
 * switch falls back to a default resource.
 */
package com.galriria.yimei.mei.activity.helper;

import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.R;

public class OrderStatusFormatter {

    /**
     * Codes 0 through 10 each have their own string; any other value, such as -1 or 11, yields
     * R.string.nothing.
     */
    public static String getOrderStatusText(int status) {
        int resId;
        switch (status) {
            case 1:
                resId = R.string.order_status_1;
                break;
            case 2:
                resId = R.string.order_status_2;
                break;
            case 3:
                resId = R.string.order_status_3;
                break;
            case 4:
                resId = R.string.order_status_4;
                break;
            case 5:
                resId = R.string.order_status_5;
                break;
            case 6:
                resId = R.string.order_status_6;
                break;
            case 7:
                resId = R.string.order_status_7;
                break;
            case 8:
                resId = R.string.order_status_8;
                break;
            case 9:
                resId = R.string.order_status_9;
                break;
            case 10:
                resId = R.string.order_status_10;
                break;
            case 0:
                resId = R.string.order_status_0;
                break;
            default:
                resId = R.string.nothing;
        }
        return App.getInstance().getString(resId);
    }

    /**
     * Groups: 0, 2, 4, 6 and 8 use color a; 3 and 9 use d; 7 and 10 use c; 1, 5 and every unlisted
     * code share b through the default label placed beside them, so 11 gives b.
     */
    public static int getOrderStatusColor(int status) {
        int resId;
        switch (status) {
            case 1:
            case 5:
            default:
                resId = R.color.fg_orders_status_b;
                break;
            case 7:
            case 10:
                resId = R.color.fg_orders_status_c;
                break;
            case 3:
            case 9:
                resId = R.color.fg_orders_status_d;
                break;
            case 0:
            case 2:
            case 4:
            case 6:
            case 8:
                resId = R.color.fg_orders_status_a;
        }
        return App.getInstance().getResources().getColor(resId);
    }

    /**
     * Only statuses 1, 5 and 7 use the _na user-name color; all others, unknown codes included,
     * use the normal one.
     */
    public static int getUserNameColor(int status) {
        int resId;
        switch (status) {
            case 1:
            case 5:
            case 7:
                resId = R.color.fg_orders_user_name_na;
                break;
            default:
                resId = R.color.fg_orders_user_name;
        }
        return App.getInstance().getResources().getColor(resId);
    }

    /**
     * Returns a drawable resource id, not a Drawable. The grouping differs from
     * getOrderStatusColor: 7 shares dash b with 1 and 5, 10 alone uses c, and every code outside
     * 1, 3, 5, 7, 9 and 10 uses a.
     */
    public static int getOrderTimeDashDrawable(int status) {
        int resId;
        switch (status) {
            case 1:
            case 5:
            case 7:
                resId = R.drawable.orders_time_dash_b;
                break;
            case 10:
                resId = R.drawable.orders_time_dash_c;
                break;
            case 3:
            case 9:
                resId = R.drawable.orders_time_dash_d;
                break;
            default:
                resId = R.drawable.orders_time_dash_a;
        }
        return resId;
    }

    /**
     * Matches exact values only, each 16 times the one before (1, 16, 256 up to 16777216), to
     * action strings 1 to 7. A sum of two, such as 17, matches no case and falls to action_0, as
     * does 0.
     */
    public static String getOrderActionText(int actionExecuted) {
        int resId;
        switch (actionExecuted) {
            case 1:
                resId = R.string.order_status_action_1;
                break;
            case 16:
                resId = R.string.order_status_action_2;
                break;
            case 256:
                resId = R.string.order_status_action_3;
                break;
            case 4096:
                resId = R.string.order_status_action_4;
                break;
            case 65536:
                resId = R.string.order_status_action_5;
                break;
            case 1048576:
                resId = R.string.order_status_action_6;
                break;
            case 16777216:
                resId = R.string.order_status_action_7;
                break;
            default:
                resId = R.string.order_status_action_0;
        }
        return App.getInstance().getString(resId);
    }

    /**
     * Taocan statuses 1 to 7 map to their own strings; any other code, 0 included, gives
     * R.string.nothing.
     */
    public static String getTaocanStatusText(int status) {
        int resId;
        switch (status) {
            case 1:
                resId = R.string.order_status_taocan_1;
                break;
            case 2:
                resId = R.string.order_status_taocan_2;
                break;
            case 3:
                resId = R.string.order_status_taocan_3;
                break;
            case 4:
                resId = R.string.order_status_taocan_4;
                break;
            case 5:
                resId = R.string.order_status_taocan_5;
                break;
            case 6:
                resId = R.string.order_status_taocan_6;
                break;
            case 7:
                resId = R.string.order_status_taocan_7;
                break;
            default:
                resId = R.string.nothing;
        }
        return App.getInstance().getString(resId);
    }

    /**
     * Exact values 1, 2, 4 and 8 map to taocan actions 1 to 4; anything else, such as 3 or 0,
     * gives taocan action 0.
     */
    public static String getTaocanActionText(int actionExecuted) {
        int resId;
        switch (actionExecuted) {
            case 1:
                resId = R.string.order_status_action_taocan_1;
                break;
            case 2:
                resId = R.string.order_status_action_taocan_2;
                break;
            case 4:
                resId = R.string.order_status_action_taocan_3;
                break;
            case 8:
                resId = R.string.order_status_action_taocan_4;
                break;
            default:
                resId = R.string.order_status_action_taocan_0;
        }
        return App.getInstance().getString(resId);
    }

    /**
     * Returns a color resource id, unlike getOrderStatusColor, which returns the resolved color;
     * statuses 1, 2, 5 and 6 get the emphasis color and all others get color5.
     */
    public static int getEmphasisColor(int status) {
        switch (status) {
            case 1:
            case 2:
            case 5:
            case 6:
                return R.color.color_emphasis;
            default:
                return R.color.color5;
        }
    }

}
