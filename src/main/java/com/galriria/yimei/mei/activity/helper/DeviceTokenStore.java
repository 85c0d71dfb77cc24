/*
 * Keeps one push device token in preferences under a single key, so loadDeviceToken reads back
 * whatever saveDeviceToken last wrote.
 */
package com.galriria.yimei.mei.activity.helper;

import com.tencent.android.tpush.XGPushManager;
import com.galriria.base.CollectionUtils;
import com.galriria.base.util.Preferences;

public class DeviceTokenStore {

    public static final String TOKEN_SUFFIX = ".device_token";
    /**
     * The key is XGPushManager's fully qualified class name joined with TOKEN_SUFFIX.
     */
    public static final String TOKEN_KEY = CollectionUtils.join(XGPushManager.class.getName(), TOKEN_SUFFIX);

    public static final void saveDeviceToken(String token) {
        Preferences.getEditor().putString(TOKEN_KEY, token).apply();
    }

    public static final String loadDeviceToken() {
        return Preferences.getString(TOKEN_KEY);
    }

}
