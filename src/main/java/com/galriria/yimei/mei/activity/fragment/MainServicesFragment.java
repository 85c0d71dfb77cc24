/*
 * Builds the services tab: a pull-to-zoom scroll view holding a rolling header pager, and a
 * ViewPager with one page per service part. Parts come from the local store, sorted by
 * PartIdComparator, when any are stored; otherwise they come from RemoteService.parts, whose
 * callback is handed this fragment. bindParts then attaches an adapter that creates page fragments
 * lazily: a TaocansFragment for the part named like the taocan string and a ServicesFragment for
 * each other part. Header guides are fetched when the tab is selected while the guide list is
 * empty. Selecting a page scrolls the outer view back to scrollY.
 */
package com.galriria.yimei.mei.activity.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galriria.base.util.DisplayUtils;
import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.MainActivity;
import com.galriria.yimei.mei.activity.view.BaseViewPager;
import com.galriria.yimei.mei.activity.view.PullToZoomScrollView;
import com.galriria.yimei.mei.activity.view.RollViewPager;
import com.galriria.yimei.mei.activity.view.ViewPagerIndicator;
import com.galriria.yimei.mei.model.Service;
import com.galriria.yimei.mei.model.ServiceGuide;
import com.galriria.yimei.mei.model.remote.RemoteService;
import com.galriria.yimei.mei.model.remote.RemoteServiceGuide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainServicesFragment extends MainTabFragment implements ViewPager.OnPageChangeListener {

    private ServicesPagerAdapter pagerAdapter;
    private List<Service.Part> parts;
    /**
     * Page fragments cached at the same index as their part; the adapter sizes this array when it
     * is built and getItem fills it on demand.
     */
    private BaseFragment[] fragments;
    private ViewPagerIndicator pagerIndicator;
    boolean initialized = true;

    /**
     * Set in onStop and cleared at the end of onStart, so onStart can tell a return from a stop
     * apart from a first start.
     */
    private boolean wasStopped = false;
    TextView introText;
    RollViewPager headerPager;
    PullToZoomScrollView scrollView;
    LinearLayout indexLayout;
    BaseViewPager viewPager;

    View contentView;
    List<ServiceGuide> guides;
    /**
     * Vertical offset the outer scroll view is smoothly scrolled to whenever a page is selected;
     * this class only reads it.
     */
    int scrollY;

    public MainServicesFragment() {
        super(R.layout.main_services);
    }

    @Override
    public int getTabIndex() {
        return MainTabFragment.TAB_SERVICES;
    }

    @Override
    public void initViews() {
        // Both lists exist before loadParts runs, because a cached result is bound at once and
        // bindParts appends into parts.
        guides = new ArrayList<>();
        parts = new ArrayList<>();
        getViewActionBar()
                .setTheme(2)
                .setTitleRes(R.string.app_name)
                .setMoreIconRes(R.drawable.phone_gray)
                .setUpTitle(App.settings.city)
                .setUpBackListener(new CitySelectCallback(this))
                .setMoreBackListener(new HotlineCallListener(this));
        contentView = getMainActivity().getContentView();
        scrollView = (PullToZoomScrollView) findView(R.id.plv_services);
        headerPager = (RollViewPager) findView(R.id.iv_services_header_images);
        introText = (TextView) findView(R.id.tv_services_header_introduce);
        indexLayout = (LinearLayout) findView(R.id.ll_services_header_indexs);
        pagerIndicator = (ViewPagerIndicator) findView(R.id.services_viewpager_indicator);
        viewPager = (BaseViewPager) findView(R.id.services_viewpager);
        // A width of -1 is MATCH_PARENT; the height comes from getViewPagerHeight so the pager
        // fills the space under the header and tab strips.
        viewPager.setLayoutParams(new LinearLayout.LayoutParams(-1, getViewPagerHeight()));

        // May bind synchronously from the store, so viewPager and pagerIndicator must already be
        // looked up above.
        loadParts();
        scrollView.setOnScrollListener(new ZoomScrollListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Auto-scroll resumes only when coming back from a stop with guides in the header pager;
        // on a first start, or with no guides, the guide list is emptied instead.
        if (wasStopped && headerPager.hasGuides()) {
            headerPager.resumeAutoScroll();
        } else {
            clearGuides();
        }
        wasStopped = false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        wasStopped = true;
        // Auto-scroll is halted on every stop and resumed by onStart.
        headerPager.disableAutoScroll();
        super.onStop();
    }

    @Override
    public void onTabSelected() {
        super.onTabSelected();
        // Guides are requested only while none are held; the callback gets this fragment and the
        // shared resultCallback.
        if (guides == null || guides.size() < 1) {
            clearGuides();
            loadGuides();
        }
    }

    @Override
    public void loadData() {
    }

    private void loadGuides() {
        RemoteServiceGuide.index(new ServiceGuideCallback(this, resultCallback));
    }

    private void loadParts() {
        // A null or empty result from the store falls through to the network request; a non-empty
        // one is sorted and bound without a request.
        List<Service.Part> cachedParts = Service.Part.findAll(Service.Part.class);

        if (cachedParts != null && cachedParts.size() > 0) {
            Collections.sort(cachedParts, new PartIdComparator(this));
            bindParts(cachedParts);
        } else {
            RemoteService.parts(new ServicePartsCallback(this, resultCallback));
        }
    }

    void bindParts(List<Service.Part> parts) {
        // Appends rather than replaces, and rebuilds the adapter, which sizes the fragments array
        // from the current count of parts.
        this.parts.addAll(parts);
        pagerAdapter = new ServicesPagerAdapter(getFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The indicator is attached after the adapter is set, and it forwards page changes to this
        // fragment's onPageSelected.
        pagerIndicator.setViewPager(viewPager);
        pagerIndicator.setOnPageChangeListener(this);
    }

    private void clearGuides() {
        if (guides != null) {
            guides.clear();
        }
    }

    /**
     * Header image height minus action bar height, both converted from dp to px; for example, if
     * dpToPx gives 400 and 96, the range is 304 px.
     */
    final int getScrollRange() {
        return DisplayUtils.dpToPx(getResources(), getResources().getInteger(R.integer.services_top_image_height))
                - DisplayUtils.dpToPx(getResources(), getResources().getInteger(R.integer.height_action_bar_integer));
    }

    final int getHeaderImageHeight() {
        return DisplayUtils.dpToPx(getResources(), getResources().getInteger(R.integer.services_top_image_height));
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // The outer view is scrolled first, then the selected page is told to drop its advert.
        scrollView.smoothScrollTo(0, scrollY);
        notifyFragmentSelected(position);
    }

    /**
     * Screen height minus the status bar, the services tab strip and the main tabs title, with one
     * extra pixel taken for each strip; for example, 1920 - 50 - 90 - 1 - 100 - 1 = 1678.
     */
    final int getTabContentHeight() {
        return DisplayUtils.getScreenHeight(getActivity())
                - DisplayUtils.getStatusBarHeight(getResources())
                - DisplayUtils.dpToPx(getResources(), getResources().getInteger(R.integer.services_tab_height_integer)) - 1
                - DisplayUtils.dpToPx(getResources(), getResources().getInteger(R.integer.height_main_tabs_title_integer)) - 1;
    }

    /**
     * Same subtraction as getTabContentHeight, but the header image is also taken off and the
     * final +1 gives back one pixel; for example, 1920 - 50 - 400 - 91 - 101 + 1 = 1279.
     */
    private int getViewPagerHeight() {
        return DisplayUtils.getScreenHeight(getActivity())
                - DisplayUtils.getStatusBarHeight(getResources())
                - DisplayUtils.dpToPx(getResources(), getResources().getInteger(R.integer.services_top_image_height))
                - (DisplayUtils.dpToPx(getResources(), getResources().getInteger(R.integer.services_tab_height_integer)) + 1)
                - (DisplayUtils.dpToPx(getResources(), getResources().getInteger(R.integer.height_main_tabs_title_integer)) + 1) + 1;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    /**
     * The constructor allocates one fragment slot per part known at that moment.
     */
    class ServicesPagerAdapter extends android.support.v13.app.e {
        public ServicesPagerAdapter(FragmentManager fm) {
            super(fm);
            if (MainServicesFragment.this.parts != null) {
                MainServicesFragment.this.fragments = new BaseFragment[MainServicesFragment.this.parts.size()];
            }
        }

        @Override
        public int getCount() {
            // Zero pages while parts is null.
            return MainServicesFragment.this.parts == null ? 0 : MainServicesFragment.this.parts.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The page title is the part's name; null while the list is empty.
            return (MainServicesFragment.this.parts == null || MainServicesFragment.this.parts.size() <= 0) ? null : MainServicesFragment.this.parts.get(position).getName();
        }

        @Override
        public Fragment getItem(int index) {
            // Any index outside 0 to size-1 never matches and yields null.
            for (int i = 0; i < MainServicesFragment.this.parts.size(); i++) {
                if (index == i) {
                    // pages are created lazily; the package part gets its own fragment
                    if (MainServicesFragment.this.fragments[i] == null) {
                        // An exact string match on the part name decides which fragment class the
                        // page gets.
                        if (MainServicesFragment.this.getResources().getString(R.string.taocan).equals(MainServicesFragment.this.parts.get(i).getName())) {
                            MainServicesFragment.this.fragments[i] = new TaocansFragment();
                        } else {
                            MainServicesFragment.this.fragments[i] = new ServicesFragment(MainServicesFragment.this.parts.get(i));
                        }
                    }
                    return MainServicesFragment.this.fragments[i];
                }
            }
            return null;
        }
    }

    private void notifyFragmentSelected(int position) {
        // Acts only when MainActivity.isHandled is true; getItem may create the page here if it
        // was not made yet, and only ServicesFragment pages drop an advert header.
        if (((MainActivity) getActivity()).isHandled()) {
            Fragment fragment = MainServicesFragment.this.pagerAdapter.getItem(position);
            if (fragment != null && (fragment instanceof ServicesFragment)) {
                ((ServicesFragment) fragment).removeAdvert();
            }
        }
    }
}
