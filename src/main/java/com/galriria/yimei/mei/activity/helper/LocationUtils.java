/*
 * Helpers for the "province+city" string form and for copying a Baidu location fix into AppConfig.
 */
package com.galriria.yimei.mei.activity.helper;

import com.baidu.location.BDLocation;
import com.galriria.base.CollectionUtils;
import com.galriria.base.StringUtils;
import com.galriria.yimei.mei.config.AppConfig;
import com.galriria.yimei.mei.model.City;

public class LocationUtils {

    /**
     * Blank input gives null, input without '+' comes back unchanged, otherwise the part after the
     * first '+': "Guangdong+Shenzhen" gives "Shenzhen", "a+b+c" gives "b", and "a+" gives ""
     * because limit -1 keeps trailing empty parts.
     */
    public static String extractAfterPlus(String where) {
        if (StringUtils.isBlank(where)) {
            where = null;
        } else {
            if (where.contains("+")) {
                where = where.split("\\+", -1)[1];
            }
        }
        return where;
    }

    public static String joinWithPlus(String province, String city) {
        // Passes '+' between the two names to CollectionUtils.join; splitOnPlus and
        // extractAfterPlus split on that same character.
        return CollectionUtils.join(province, "+", city);
    }

    /**
     * Returns at least two elements: blank gives {"", ""}, "Shenzhen" gives {"", "Shenzhen"}, and
     * "a+b+c" gives three.
     */
    public static String[] splitOnPlus(String where) {
        if (StringUtils.isBlank(where)) {
            return new String[]{"", ""};
        }
        return where.contains("+") ? where.split("\\+", -1) : new String[]{"", where};
    }

    /**
     * Saves the coordinates first, then looks the city up by Baidu city code; an unknown code
     * stores a null id with the fix's own city name. Returns true only when a City matched.
     */
    public static boolean applyLocation(BDLocation location) {
        AppConfig.setLocation(location.getLongitude(), location.getLatitude());
        City cm = City.findByBaiduCityCode(location.getCityCode());
        if (cm == null) {
            AppConfig.setCredentials(null, location.getCity());
        } else {
            AppConfig.setCredentials(cm.getRemoteId(), cm.getName());
        }
        return cm != null;
    }

}
