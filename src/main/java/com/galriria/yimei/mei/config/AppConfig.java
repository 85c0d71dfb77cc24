package com.galriria.yimei.mei.config;

import com.galriria.base.config.DeviceInfo;

/**
 * Device and app values sent with every request (filled by App from DeviceInfo at start), and the
 * city found by location: locatedCityId and lcid hold that city's id (locatedCityId its name when
 * it is not one of ours).
 */
public class AppConfig {
	public static String deviceId;
	public static String version;
	public static String currentVersion;
	public static String channel;
	public static String operator;
	public static String lcid;
	public static String locatedCityId;

	/** Non-zero forces the quick start (no start animation). */
	public int quickStartFlag;
	/** Non-zero skips the video of the older splash. */
	public int state;
	/** The APM (NetworkBench) is off in this build. */
	private boolean nbs;

	public boolean nbsEnabled() {
		return nbs;
	}

	/**
	 * Keeps the located city; the id is null when the city is not one of ours, and locatedCityId then
	 * holds its name, so the city check tells the user it is out of service.
	 */
	public static void setCredentials(String cityRemoteId, String cityName) {
		locatedCityId = cityRemoteId != null ? cityRemoteId : cityName;
		lcid = cityRemoteId;
	}

	public static void setLocation(double longitude, double latitude) {
		DeviceInfo.setLocation(latitude, longitude);
	}
}
