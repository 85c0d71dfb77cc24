/*
 * Holds the persisted choice of a server mode, where each mode fixes a base URL taken from
 * DeviceInfo and a Logger level. setMode and setUrl write the object through Preferences.put. load
 * restores the saved copy, or a fresh default one, and reapplies its level to Logger.
 */
package com.galriria.base.app;

import com.galriria.base.config.DeviceInfo;
import com.galriria.base.util.Logger;
import com.galriria.base.util.Preferences;

public final class ModeSettings {
    public final static class Kind {
        public final static int DEFAULT = 0;
        public final static int MODE_1 = 1;
        public final static int MODE_2 = 2;
        public final static int MODE_3 = 3;
    }

    private int mode = Kind.DEFAULT;
    private String url = DeviceInfo.defaultUrl;
    private int count = 5;

    private ModeSettings(){}

    public String getUrl () { return url; }
    public boolean isDefaultMode () { return isMode(Kind.DEFAULT); }
    public boolean isMode ( int m ) { return mode == m; }

    /**
     * The mode number is stored exactly as given, but unknown values fall back to the default URL
     * and level 5. For example, setMode(7) uses the default URL while isDefaultMode stays false.
     */
    public ModeSettings setMode ( int m ) {
        mode = m;

        switch (mode) {
            case Kind.MODE_1:
                url = DeviceInfo.modeOneUrl;
                count = 1;
                break;
            case Kind.MODE_2:
                url = DeviceInfo.modeTwoUrl;
                count = 1;
                break;
            case Kind.MODE_3:
                url = DeviceInfo.modeThreeUrl;
                count = 1;
                break;
            default:
                url = DeviceInfo.defaultUrl;
                count = 5;
                break;
        }

        Logger.setLevel(count);

        return Preferences.put(this);
    }

    /**
     * Overrides the URL without touching mode or count. The next setMode call replaces it.
     */
    public ModeSettings setUrl ( String url ) {
        this.url = url;
        return Preferences.put(this);
    }

    static ModeSettings load() {
        ModeSettings settings = ModeSettings.readSaved();
        Logger.setLevel(settings.count);

        return settings;
    }

    private static ModeSettings readSaved() {
        ModeSettings settings = Preferences.get(ModeSettings.class);

        return settings == null ? new ModeSettings(): settings;
    }
}
