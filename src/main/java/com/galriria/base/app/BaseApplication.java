/*
 * Application base class that stores itself in a static field on creation, fills DeviceInfo, and
 * runs the subclass setup hooks. It then loads the persisted UserSession and ModeSettings and
 * exposes them through static getters. Subclasses supply the settings and service setup and react
 * when a session starts or ends.
 */
package com.galriria.base.app;

import android.app.Application;

import com.galriria.base.config.DeviceInfo;
import com.galriria.base.controller.Browser;
import com.galriria.base.util.Logger;
import com.galriria.base.util.Preferences;

public abstract class BaseApplication extends Application {
    protected static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }
    public static UserSession getSession() { return instance.session; }
    public static ModeSettings getModeSettings() { return instance.modeSettings; }

    protected UserSession session;
    protected ModeSettings modeSettings;

    @Override
    public void onCreate () {
        super.onCreate();
        this.instance = this;

        // Order matters here. Preferences.init in initSdks must run before the two loads below.
        // ModeSettings copies DeviceInfo.defaultUrl when it builds a fresh instance, so that URL
        // must be set before the loads.
        initDeviceInfo();
        initSettings();
        initSdks();
        initServices();

        session = UserSession.load(this);
        modeSettings = ModeSettings.load();
    }

    @Override
    public void onTerminate () {
        super.onTerminate();
    }

    private void initDeviceInfo () {
        DeviceInfo.loadPackageInfo(this);
        DeviceInfo.loadNetworkState(this);
        DeviceInfo.loadTelephonyInfo(this);
    }

    private void initSdks () {
        Preferences.init(this);
        Browser.newOptions(DeviceInfo.appId);
        Logger.setTag(DeviceInfo.appId);
    }

    protected abstract void initSettings ();
    protected abstract void initServices ();

    protected abstract void onSessionStarted ();
    protected abstract void onSessionCleared ();
}
