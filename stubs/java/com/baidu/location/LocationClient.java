/*
 * Stand-in for the Baidu location client com.baidu.location.LocationClient (not the SDK). It plays the
 * device's location service: after start() it reports, on the main thread, to each registered listener
 * the position the setting gives: the class path resource baidu_location.properties (keys city,
 * cityCode, latitude, longitude, locType), each key overridden by the System property
 * "baidu.location.<key>". With a scan span of 1000 ms or more it reports again every span until stop().
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class LocationClient {
	private static final String SETTINGS = "/baidu_location.properties";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			BDLocation location = readLocation();
			for (BDLocationListener listener : new ArrayList<>(listeners)) {
				listener.onReceiveLocation(location);
			}
			if (started && option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		if (!started) {
			started = true;
			handler.post(report);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(report);
	}

	private static BDLocation readLocation() {
		Properties settings = new Properties();
		InputStream in = LocationClient.class.getResourceAsStream(SETTINGS);
		if (in != null) {
			try {
				settings.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			} catch (IOException e) {
				throw new IllegalStateException("cannot read " + SETTINGS, e);
			} finally {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
		}
		return new BDLocation(
				Integer.parseInt(setting(settings, "locType", "167")),
				Double.parseDouble(setting(settings, "latitude", "0")),
				Double.parseDouble(setting(settings, "longitude", "0")),
				setting(settings, "city", null),
				setting(settings, "cityCode", null));
	}

	/** The System property "baidu.location.<key>", else the file's value, else the fallback. */
	private static String setting(Properties settings, String key, String fallback) {
		String value = System.getProperty("baidu.location." + key);
		return value != null ? value : settings.getProperty(key, fallback);
	}
}
