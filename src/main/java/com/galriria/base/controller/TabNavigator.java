package com.galriria.base.controller;

import android.app.FragmentManager;

import java.util.ArrayList;

public class TabNavigator implements Navigator {

    private BaseActivity activity;

    private ArrayList<String> tags;

    private int currentIndex;

    /**
     * Initial capacity of the internal tag list.
     */
    private static final int INITIAL_CAPACITY = 4;

    /**
     * Constant for "empty" index.
     */
    private static final int NO_INDEX = -1;

    public TabNavigator(BaseActivity activity) {
        this.activity = activity;
        this.tags = new ArrayList<String>(INITIAL_CAPACITY);
        this.currentIndex = NO_INDEX;
    }

    @Override
    public int size() {
        return tags.size();
    }

    @Override
    public String currentTag() {
        return tagAt(currentIndex);
    }

    @Override
    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    public NavigableFragment currentFragment() {
        return topFragment();
    }

    public BaseFragment topFragment() {
        return fragmentAtIndex(currentIndex);
    }

    @Override
    public NavigableFragment findFragment(Object fragmentOrTag) {
        return fragmentByTag(fragmentOrTag);
    }

    public BaseFragment fragmentByTag(Object fragmentOrTag) {
        return fragmentOrTag == null ? null : (BaseFragment) fragmentManager().findFragmentByTag(BaseFragment
                .tagOf(fragmentOrTag));
    }


    @Override
    public NavigableFragment fragmentAt(int index) {
        return fragmentAtIndex(index);
    }

    public BaseFragment fragmentAtIndex(int index) {
        return fragmentByTag(tagAt(index));
    }

    @Override
    public boolean push(NavigableFragment fragment) {
        if (fragment == null) {
            return false;
        }

        remove(fragment.getFragmentTag());

        hide(topFragment());

        BaseFragment baseFragment = (BaseFragment) fragment;
        tags.add(baseFragment.getFragmentTag());
        currentIndex = tags.size() - 1;
        fragmentManager().beginTransaction().add(activity.getPageContainerId(), baseFragment, baseFragment.getFragmentTag()).commit();
        fragmentManager().executePendingTransactions();
        return true;
    }

    @Override
    public boolean remove(Object fragmentOrTag) {
        BaseFragment fragment = fragmentByTag(fragmentOrTag);
        if (fragment != null) {
            fragmentManager().beginTransaction().remove(fragment).commit();
            fragmentManager().executePendingTransactions();
            tags.remove(fragment.getFragmentTag());
            currentIndex = tags.size() > 0 ? currentIndex % tags.size() : NO_INDEX;
            if (currentIndex > NO_INDEX) {
                show(topFragment());
            }
            return true;
        }

        return false;
    }


    @Override
    public boolean removeFrom(int index) {
        return remove(tagAt(index));
    }


    @Override
    public boolean replace(NavigableFragment fragment, Object fragmentOrTag) {
        remove(fragmentOrTag);
        return push(fragment);
    }


    @Override
    public boolean show(Object fragmentOrTag) {
        BaseFragment fragment = fragmentByTag(fragmentOrTag);
        if (fragment != null && fragment.isHidden()) {
            hideAt(currentIndex);
            fragmentManager().beginTransaction().show(fragment).commit();
            fragmentManager().executePendingTransactions();
            currentIndex = indexOf(fragmentOrTag);
            fragment.onShow();
            return true;
        }
        return false;
    }

    @Override
    public boolean showAt(int index) {
        return show(tagAt(index));
    }

    @Override
    public boolean hide(Object fragmentOrTag) {
        BaseFragment fragment = fragmentByTag(fragmentOrTag);
        if (fragment != null && !fragment.isHidden()) {
            fragmentManager().beginTransaction().hide(fragment).commit();
            fragmentManager().executePendingTransactions();
            currentIndex = NO_INDEX;
            fragment.onHide();
            return true;
        }
        return false;
    }

    @Override
    public boolean hideAt(int index) {
        return hide(tagAt(index));
    }


    @Override
    public void setPendingIndex(int index) {
    }

    @Override
    public boolean allowsRootRemoval() {
        return false;
    }

    // ----------------------------------------------------------------------------------------------------
    // private methods:
    // ----------------------------------------------------------------------------------------------------

    private FragmentManager fragmentManager() {
        return activity.getFragmentManager();
    }

    private String tagAt(int index) {
        return index < 0 || index >= size() ? null : tags.get(index);
    }

    private int indexOf(Object fragmentOrTag) {
        String tag = BaseFragment.tagOf(fragmentOrTag);
        if (tag != null) {
            for (int i = tags.size() - 1; i >= 0; i--) {
                if (tag.equals(tags.get(i))) {
                    return i;
                }
            }
        }

        return NO_INDEX;
    }

}
