/*
 * Base class for the main activity's tabs. createTab and getTabTitle map a tab index to a fragment
 * and to its title string, and any index other than 0 to 2, TAB_EXTRA included, gives the "me"
 * tab. Each instance drives its own load cycle from the lifecycle: onResume calls onTabSelected
 * while its tab is current and not yet loaded, and onPause calls onTabUnselected while it is
 * current and loaded. The loaded flag keeps these two calls paired.
 */
package com.galriria.yimei.mei.activity.fragment;

import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.MainActivity;
import com.galriria.yimei.mei.common.StringUtils;

public abstract class MainTabFragment extends BaseFragment {

    public static final int TAB_SERVICES = 0;
    public static final int TAB_BEAUTICIANS = 1;
    public static final int TAB_ORDERS = 2;
    public static final int TAB_ME = 3;
    public static final int TAB_EXTRA = 4;

    /**
     * True from a selection made by loadIfNeeded until the next unloadIfNeeded; setLoaded changes
     * it directly and returns this for chaining.
     */
    protected boolean loaded;

    public static MainTabFragment createTab(int index) {
        MainTabFragment fragment = null;

        switch (index) {
            case TAB_SERVICES:
                fragment = new MainServicesFragment();
                break;
            case TAB_BEAUTICIANS:
                fragment = new MainBeauticiansFragment();
                break;
            case TAB_ORDERS:
                fragment = new OrdersFragment();
                break;
            case TAB_ME:
            default:
                fragment = new MainMeFragment();
        }
        return fragment;
    }

    public static String getTabTitle(int index) {
        String title = null;

        switch (index) {
            case TAB_SERVICES:
                title = App.getInstance().getResources().getString(R.string.service);
                break;
            case TAB_BEAUTICIANS:
                title = App.getInstance().getResources().getString(R.string.beautician);
                break;
            case TAB_ORDERS:
                title = App.getInstance().getResources().getString(R.string.order);
                break;
            case TAB_ME:
            default:
                title = App.getInstance().getResources().getString(R.string.me);
                break;
        }
        return title;
    }

    public MainTabFragment(int resource) {
        super(resource);
        this.pendingLoad = false;
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    public MainTabFragment setLoaded(boolean loaded) {
        this.loaded = loaded;
        return this;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadIfNeeded();
    }

    @Override
    public void onPause() {
        super.onPause();
        unloadIfNeeded();
    }

    public void loadIfNeeded() {
        // The flag is set before onTabSelected runs, so a nested loadIfNeeded during selection
        // finds it loaded and does not select twice.
        if (isTabSelected() && !isLoaded()) {
            loaded = true;
            onTabSelected();
        }
    }

    public void unloadIfNeeded() {
        if (isTabSelected() && isLoaded()) {
            loaded = false;
            onTabUnselected();
        }
    }

    /**
     * False while the fragment has no activity, so load and unload then do nothing.
     */
    public boolean isTabSelected() {
        return StringUtils.isNotNull(getMainActivity()) &&
                getMainActivity().getCurrentTabIndex() == getTabIndex();
    }

    protected MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    /**
     * Subclasses return one of the TAB_ constants; it is compared with the activity's current tab
     * index.
     */
    public abstract int getTabIndex();
}
