/*
 * Serves a fixed set of four MainTabFragment pages. getItem builds each page with
 * MainTabFragment.createTab when its cached slot is unset and keeps it in an array, and getTab
 * returns that same page typed as MainTabFragment.
 */
package com.galriria.yimei.mei.activity.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.d;

import com.galriria.yimei.mei.activity.fragment.MainTabFragment;
import com.galriria.yimei.mei.common.StringUtils;

public class MainTabPagerAdapter extends d {
    /**
     * Array length 4 matches getCount; a position outside 0 to 3 throws
     * ArrayIndexOutOfBoundsException in getItem.
     */
    private MainTabFragment[] fragments;

    public MainTabPagerAdapter(FragmentManager fm) {
        super(fm);
        fragments = new MainTabFragment[4];
    }

    @Override
    public Fragment getItem(int position) {
        if (StringUtils.isNull(fragments[position])) {
            fragments[position] = MainTabFragment.createTab(position);
        }
        return fragments[position];
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return MainTabFragment.getTabTitle(position);
    }
    
    public MainTabFragment getTab(int position){
        return (MainTabFragment) getItem(position);
    }
}
