package com.galriria.yimei.mei;

import android.content.ComponentName;
import android.content.Context;

import com.galriria.base.api.HttpHelper;
import com.galriria.base.app.BaseApplication;
import com.galriria.base.app.UserSession;
import com.galriria.base.config.DeviceInfo;
import com.galriria.base.util.Logger;
import com.galriria.base.util.Preferences;
import com.galriria.base.util.ShareHelper;
import com.galriria.yimei.mei.activity.MainActivity;
import com.galriria.yimei.mei.common.AppConstants;
import com.galriria.yimei.mei.config.AppConfig;
import com.galriria.yimei.mei.model.City;
import com.galriria.yimei.mei.model.User;

import java.io.IOException;

/**
 * The application: holds the settings (server URLs, environment, chosen city), the device config
 * and the user session. settings, config and session are set in onCreate.
 */
public class App extends BaseApplication {
	public static Settings settings;
	public static AppConfig config = new AppConfig();
	public static UserSession session;
	public static MainActivity mainActivity;

	/** The component to come back to after a detour (kept for the caller that sets it). */
	private static ComponentName pendingComponent;

	public static App getInstance() {
		return (App) instance;
	}

	public static App instance() {
		return getInstance();
	}

	public static Context context() {
		return instance;
	}

	public static UserSession getSession() {
		return BaseApplication.getSession();
	}

	public static UserSession session() {
		return getSession();
	}

	public static void setPendingComponent(ComponentName component) {
		pendingComponent = component;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		session = getSession();
		// Settings load after the mode settings exist; select re-reads the URLs of the saved env.
		settings = Settings.load();
		settings.select(settings.env);
		// the defaults of every share
		ShareHelper.ShareConfig.defaultAppName = getString(R.string.app_name);
		ShareHelper.ShareConfig.defaultAppDescription = getString(R.string.app_description);
		ShareHelper.ShareConfig.defaultImageResId = R.drawable.ic_launcher;
		ShareHelper.ShareConfig.wechatAppId = AppConstants.wechatAppId;
		ShareHelper.ShareConfig.wechatAppSecret = AppConstants.wechatAppSecret;
		ShareHelper.ShareConfig.qqAppId = AppConstants.qqAppId;
	}

	/**
	 * Every environment points at the server of R.string.server_url.
	 */
	@Override
	protected void initSettings() {
		String url = getString(R.string.server_url);
		DeviceInfo.setModeUrls(url, url, url, url);
		AppConfig.deviceId = DeviceInfo.deviceId;
		AppConfig.version = DeviceInfo.versionName;
		AppConfig.currentVersion = DeviceInfo.versionName;
		AppConfig.channel = DeviceInfo.marketChannel;
		AppConfig.operator = DeviceInfo.networkOperator;
	}

	/** The request queue of the api layer (HttpHelper); Http makes its own on first use. */
	@Override
	protected void initServices() {
		try {
			HttpHelper.init(this);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	protected void onSessionStarted() {
		Logger.debug("App", "session started for ", getCustomerId());
		// the phone that signed in (remembered with its user) fills in the reset form
		Preferences.getEditor().putString(AppConstants.UserKeys.phoneKey, User.remembered(User.class).getPhone()).apply();
	}

	@Override
	protected void onSessionCleared() {
		Logger.debug("App", "session cleared");
	}

	/** Saves the session the server gave at sign-in: session id, customer id and share link. */
	public void saveSession(String sid, String remoteId, String publicId) {
		getSession().login(sid, remoteId, publicId);
	}

	public String getCustomerId() {
		return getSession().getCuid();
	}

	/**
	 * Environment, server URLs and the chosen city. The env numbers are those of
	 * ModeSettings.Kind (0 prod/release, 1 beta, 2 alpha, 3 dev); the URLs come from the mode
	 * settings. The city ids all hold the chosen city's remote id, city and cityName its name.
	 */
	public static final class Settings {
		public int env;
		public String baseUrl, serverUrl, webBaseUrl;
		public String ccid, city, cityId, cityName, cityRemoteId, userId;

		static Settings load() {
			Settings saved = Preferences.get(Settings.class);
			return saved == null ? new Settings() : saved;
		}

		public void select(int env) {
			this.env = env;
			String url = getModeSettings().setMode(env).getUrl();
			baseUrl = url;
			serverUrl = url;
			webBaseUrl = url;
			Preferences.put(this);
		}

		public boolean isRelease() {
			return getModeSettings().isDefaultMode();
		}

		public void setCity(City city) {
			cityRemoteId = city.getRemoteId();
			cityId = cityRemoteId;
			ccid = cityRemoteId;
			userId = cityRemoteId;
			cityName = city.getName();
			this.city = cityName;
			Preferences.put(this);
		}

		/** Whether the given city is the chosen one. */
		public boolean supportsCity(String remoteId) {
			return remoteId != null && remoteId.equals(cityRemoteId);
		}

		public boolean isServiceCity(String remoteId) {
			return supportsCity(remoteId);
		}
	}
}
