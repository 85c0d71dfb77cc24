/*
 * Runs the main tab screen: a pager of tab fragments driven by four tab labels, plus an
 * appointment label with its own listener. A requested tab index arrives as an intent extra, at
 * creation or through onNewIntent, and selectTab maps it to a label. Selecting a label marks it,
 * and switchToTab moves the pager, unloading the previous fragment and loading the new one.
 * loadData first offers an upgrade dialog when the remembered Application allows one, and
 * otherwise runs the city check, which may locate the device, fetch the city list or offer to
 * switch city. The public static flags welcomeRequired and skipCityCheck are read on resume and at
 * the city check.
 */
package com.galriria.yimei.mei.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galriria.base.CollectionUtils;
import com.galriria.base.util.LocationHelper;
import com.galriria.base.util.Logger;
import com.galriria.base.util.ToastUtils;
import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.adapter.MainTabPagerAdapter;
import com.galriria.yimei.mei.activity.fragment.MainTabFragment;
import com.galriria.yimei.mei.activity.view.BaseViewPager;
import com.galriria.yimei.mei.activity.view.Dialog;
import com.galriria.yimei.mei.activity.view.ActivityHost;
import com.galriria.yimei.mei.common.AppConstants;
import com.galriria.yimei.mei.config.AppConfig;
import com.galriria.yimei.mei.controller.Welcome;
import com.galriria.yimei.mei.model.Application;
import com.galriria.yimei.mei.model.AreaNotification;
import com.galriria.yimei.mei.model.City;
import com.galriria.yimei.mei.model.callback.LoginToOrderCallback;
import com.galriria.yimei.mei.model.remote.RemoteCity;

import java.io.Serializable;

public class MainActivity extends BaseActivity {
    private static final boolean isDebug = false;

	/**
	 * Milliseconds within which a second back press really exits; see onBackPressed.
	 */
	private static final int EXIT_CONFIRM_INTERVAL = 1000;

	/**
	 * Key of the tab index extra read in initViews and onNewIntent; a missing extra falls back to
	 * the services tab.
	 */
	public static final String tabIndexExtra = AppConstants.withPackagePrefix("main_activity_tab_index");

	/**
	 * When true, onResume leaves for the welcome screen; initViews and returnToWelcome clear it.
	 */
	public static boolean welcomeRequired;

	/**
	 * One-shot: checkCity clears it when it uses it to skip a check.
	 */
	public static boolean skipCityCheck;

	/**
	 * Created on first need in checkCity and reused for later location requests; dropped in
	 * onDestroy.
	 */
	LocationHelper.BaiduLocator.LocationCallback locationCallback;

	/**
	 * Starts at 0, so the first back press is always far outside the interval and only shows the
	 * toast.
	 */
	private long lastBackPressTime;

	private TextView appointmentTab;

	private TextView serviceTab;

	private TextView orderTab;

	private TextView meTab;

	private TextView beauticianTab;

	private View.OnClickListener tabClickListener;

	private BaseViewPager viewPager;

	private MainTabPagerAdapter pagerAdapter;

	/**
	 * The label currently marked selected; null until the first selectTab.
	 */
	private TextView selectedTab;

	/**
	 * Fragment last loaded by switchToTab; while null, switchToTab loads even if the pager already
	 * shows the requested index.
	 */
	private MainTabFragment tabFragment;

	/**
	 * Set by markHandled and read by isHandled; nothing in this class resets it.
	 */
	private boolean handled;

	/**
	 * The latest intent, taken from getIntent at creation and replaced in onNewIntent.
	 */
	private Intent currentIntent;

	/**
	 * Starts from the application context rather than an activity, which is why
	 * FLAG_ACTIVITY_NEW_TASK is set; the Serializable rides on the intent and can be read back
	 * through getCurrentIntent.
	 */
	public static void launch(int tabIndex, Serializable object) {
		App.getInstance().startActivity(
				new Intent(App.getInstance(), MainActivity.class).putExtra(tabIndexExtra, tabIndex)
						.putExtra(AppConstants.IntentKeys.serializableKey, object)
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	public static void launchTab(int tabIndex) {
		App.getInstance().startActivity(
				new Intent(App.getInstance(), MainActivity.class).putExtra(tabIndexExtra, tabIndex)
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	public static void launchDefault() {
		launchTab(MainTabFragment.TAB_SERVICES);
	}

	@Override
	public void preCreate() {
		super.preCreate();
		deferLoad = false;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Logger.debugWithAltTag("Enter the main activity from onNewIntent().");
		super.onNewIntent(intent);
		// Stored before selectTab so getCurrentIntent already returns the new extras while the tab
		// switches.
		currentIntent = intent;
		selectTab(currentIntent.getIntExtra(tabIndexExtra, MainTabFragment.TAB_SERVICES));
	}

	@Override
	public void initViews() {
		setContentView(R.layout.main);
		// Publishes this instance through App.mainActivity; onDestroy clears it again.
		App.mainActivity = this;
		currentIntent = getIntent();

		// Clears any pending request made before creation, so the first onResume stays on this
		// screen.
		welcomeRequired = false;

		pagerAdapter = new MainTabPagerAdapter(getFragmentManager());
		viewPager = (BaseViewPager) findViewById(R.id.main_tabs);
		viewPager.setAdapter(pagerAdapter);

		// One listener instance is shared by the four tab labels below.
		tabClickListener = new TabClickListener(this);

		serviceTab = (TextView) findViewById(R.id.main_tabs_title_service);
		beauticianTab = (TextView) findViewById(R.id.main_tabs_title_beautician);
		orderTab = (TextView) findViewById(R.id.main_tabs_title_order);
		meTab = (TextView) findViewById(R.id.main_tabs_title_me);

		// tags hold the tab index
		serviceTab.setTag(MainTabFragment.TAB_SERVICES);
		beauticianTab.setTag(MainTabFragment.TAB_BEAUTICIANS);
		orderTab.setTag(MainTabFragment.TAB_ORDERS);
		meTab.setTag(MainTabFragment.TAB_ME);

		serviceTab.setOnClickListener(tabClickListener);
		beauticianTab.setOnClickListener(tabClickListener);
		orderTab.setOnClickListener(tabClickListener);
		meTab.setOnClickListener(tabClickListener);

		// The appointment label gets no tag and its own listener, and selectTab never selects it.
		appointmentTab = (TextView) findViewById(R.id.main_tabs_title_appointment);
		appointmentTab.setOnClickListener(new AppointmentClickListener(this));

		selectTab(currentIntent.getIntExtra(tabIndexExtra, MainTabFragment.TAB_SERVICES));
	}

	@Override
	public void loadData() {
		Application application = Application.remembered(Application.class);
		// With an upgrade available, only the dialog is shown and checkCity is not called; a
		// deprecated version gets a single-button dialog that outside touches can't close, any
		// other version a two-button dialog.
		if (application!=null && application.canUpgrade()) {
			UpgradeListener listener = new UpgradeListener(this, application);
			if (application.isDeprecatedVersion()) {
				Dialog dialog = new Dialog(application.getTitle(),
						CollectionUtils.formatContents(application.getContents()))
						.setDialogType(1)
						.setButtonTextResId(R.string.upgrade_now)
						.setLockOnOutsideTouch(2)
						.setPositiveListener(listener);
				dialog.show(getFragmentManager(), "MY_DIALOG");
			} else {
				Dialog dialog = new Dialog(application.getTitle(),
						CollectionUtils.formatContents(application.getContents()))
						.setDialogType(Dialog.TYPE_DOUBLE)
						.setButtonTextResId(R.string.upgrade_now)
						.setTitleResId(R.string.ignore)
						.setPositiveListener(listener);
				dialog.show(getFragmentManager(), "MY_DIALOG");
			}
		} else {
			checkCity();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (welcomeRequired) {
			returnToWelcome();
		}
	}

	public int getCurrentTabIndex() {
		// Equals the tab index, because switchToTab passes the tab index itself to setCurrentItem.
		return viewPager.getCurrentItem();
	}

	/**
	 * The tab strip, which the services tab hides while its header scrolls up.
	 */
	public View getContentView() {
		return findViewById(R.id.main_tabs_bar);
	}

	/**
	 * Any index other than the beauticians, orders and me tabs selects the services tab.
	 */
	public void selectTab(int index) {
		switch (index) {
		case MainTabFragment.TAB_BEAUTICIANS:
			selectTabView(beauticianTab);
			break;
		case MainTabFragment.TAB_ORDERS:
			// The orders tab needs a session; when logged out, the login screen starts with
			// LoginToOrderCallback and the current tab stays selected.
			if (App.getSession().isLoggedIn()) {
				selectTabView(orderTab);
			} else {
				LoginActivity.start(getActivity(), new LoginToOrderCallback());
			}
			break;
		case MainTabFragment.TAB_ME:
			selectTabView(meTab);
			break;
		default:
			selectTabView(serviceTab);
			break;
		}
	}

	public Intent getCurrentIntent() {
		return currentIntent;
	}

	public void markHandled() {
		handled = true;
	}

	public boolean isHandled() {
		return handled;
	}

	/**
	 * After a server switch the start-up data is loaded again, from the welcome screen.
	 */
	public void reload() {
		returnToWelcome();
	}

	public void returnToWelcome() {
		// Cleared before starting the welcome screen so a later onResume does not start it a
		// second time.
		welcomeRequired = false;
		Welcome.startWithQuick(this, true);
		finish();
	}

	private void selectTabView(TextView tab) {
		// The label is marked first, then its view id is mapped back to a tab index by
		// switchToTab.
		setSelectedTab(tab);
		switchToTab(tab.getId());
	}

	private void setSelectedTab(TextView tab) {
		// Unmarks the old label so only one label is selected at a time.
		if (selectedTab != null) {
			selectedTab.setSelected(false);
		}
		selectedTab = tab;
		selectedTab.setSelected(true);
	}

	private void switchToTab(int tabId) {
		// Default for any id not listed below, which is how the me label resolves; for example
		// main_tabs_title_order gives TAB_ORDERS.
		int tabIndex = MainTabFragment.TAB_ME;
		switch (tabId) {
		case R.id.main_tabs_title_service:
			tabIndex = MainTabFragment.TAB_SERVICES;
			break;
		case R.id.main_tabs_title_beautician:
			tabIndex = MainTabFragment.TAB_BEAUTICIANS;
			break;
		case R.id.main_tabs_title_order:
			tabIndex = MainTabFragment.TAB_ORDERS;
			break;
		}
		// Skips the work when the pager is already on that index with a fragment loaded; a null
		// tabFragment forces the first load even if the pager happens to show that index.
		if (getCurrentTabIndex() != tabIndex || tabFragment == null) {
			if (tabFragment != null) {
				// The outgoing fragment is unloaded before the pager moves and the incoming one is
				// loaded.
				tabFragment.unloadIfNeeded();
			}
			// false jumps without the page-scroll animation.
			viewPager.setCurrentItem(tabIndex, false);
			tabFragment = pagerAdapter.getTab(tabIndex);
			tabFragment.loadIfNeeded();
		}
	}

	@Override
	public void onBackPressed() {
		long current = System.currentTimeMillis();
		// For example, a press at 5000 ms after one at 4300 ms gives 700, within 1000, and exits;
		// after one at 3000 ms it gives 2000, so the toast shows and 5000 is recorded.
		if (current - lastBackPressTime <= EXIT_CONFIRM_INTERVAL) {
			super.onBackPressed();
		} else {
			lastBackPressTime = current;
			ToastUtils.showShort(this, Integer.valueOf(R.string.press_back_again_to_exit));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		App.mainActivity = null;
		locationCallback = null;
	}

	/**
	 * AppConfig.locatedCityId is compared with and used as a city id here. Nothing is asked when it
	 * equals the remembered cityId.
	 */
	final void checkCity() {
		// Skips exactly one check, then resets so the next call runs normally.
		if (skipCityCheck) {
			skipCityCheck = false;
			return;
		}
		Logger.debugWithAltTag("CITY: remembered", App.settings.cityId, "but detect ", AppConfig.locatedCityId);
		// With a detected city: nothing happens when it matches the remembered one, a locked
		// one-button notice appears when it is out of service, a switch dialog appears when it is
		// found locally, and otherwise the list is fetched.
		if (AppConfig.locatedCityId != null) {
			// only ask when the detected city differs from the remembered one
			if (!AppConfig.locatedCityId.equals(App.settings.cityId)) {
				if (!City.inService(AppConfig.locatedCityId)) {
					Dialog dialog = new Dialog(R.string.cities_current_city_is_not_in_service)
							.setDialogType(1)
							.setLockOnOutsideTouch(2)
							.setPositiveListener(new NoCityListener(this));
					dialog.show(getFragmentManager(), "MY_DIALOG");
				} else {
					// A served city may still be missing from local storage, in which case the
					// list is fetched instead.
					City city = City.find(City.class, AppConfig.locatedCityId);
					if (city != null) {
						Dialog dialog = new Dialog(String.format(getResources().getString(
								R.string.cities_switch_when_different), city.getName()))
								.setDialogType(Dialog.TYPE_DOUBLE)
								.setButtonTextResId(R.string.cities_switch_now)
								.setPositiveListener(new SwitchCityListener(this, city));
						dialog.show(getFragmentManager(), "MY_DIALOG");
					} else {
						loadCities();
					}
				}
			}
		} else if (CollectionUtils.isEmpty(City.findAll(City.class))) {
			// no city list stored yet (the start's request is still out): a location could not be
			// matched to a served city, so the list comes first and the check runs again
			loadCities();
		} else {
			// no city detected yet, locate first
			if (locationCallback == null) {
				locationCallback = new CityLocationCallback(this);
			}
			// A new locator is created on each call while the same callback instance is reused.
			LocationHelper.createLocator(this).start(locationCallback);
		}
	}

	final void loadCities() {
		// Fetches the city list with a callback bound to this activity and the shared empty host
		// callback.
		RemoteCity.index(new CityIndexCallback(this, ActivityHost.EMPTY_CALLBACK));
	}

	@Deprecated
	@SuppressWarnings("unused")
	private void showAreaNotification() {
		AreaNotification notification = AreaNotification.remembered(AreaNotification.class);
		if ((notification != null) && !notification.isRead()) {
			// Marked read and remembered before the dialog shows, so the same stored notification
			// does not appear again.
			notification.setRead(true).remember();
			Dialog dialog = new Dialog(notification.getTitle(),
					CollectionUtils.join("\n\n", notification.getContents()))
					.setDialogType(Dialog.TYPE_ALERT);
			dialog.show(getFragmentManager(), "MY_DIALOG");
		}
	}
}
