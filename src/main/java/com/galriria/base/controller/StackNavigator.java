package com.galriria.base.controller;

import android.app.FragmentManager;
import android.app.FragmentTransaction;

import java.util.ArrayList;

public class StackNavigator implements Navigator {

    private BaseActivity activity;

    private ArrayList<String> tags;

    private int currentIndex;

    private int pendingHideIndex;

    private boolean allowRootRemoval;

    /**
     * Initial capacity of the internal tag list.
     */
    private static final int INITIAL_CAPACITY = 4;

    /**
     * Constant for "empty" index.
     */
    private static final int NO_INDEX = -1;

    public StackNavigator(BaseActivity activity) {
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
        removeSilently(indexOf(fragment.getFragmentTag())); // 如果 add 时强制移除已存在的相同 tag 的 fragment.
        if (currentIndex > NO_INDEX) {
            topFragment().onHide();
        }
        BaseFragment baseFragment = (BaseFragment) fragment;
        tags.add(fragment.getFragmentTag());
        currentIndex = tags.size() - 1;
        fragmentManager().beginTransaction().add(activity.getPageContainerId(), baseFragment, fragment.getFragmentTag()).commit();
        return true;
    }

    @Override
    public boolean remove(Object fragmentOrTag) {
        return removeFrom(indexOf(fragmentOrTag));
    }

    @Override
    public boolean removeFrom(int index) {
        if (index < 0 || index >= tags.size()) {
            return false;
        } else if (index == 0 && !allowRootRemoval) {
            // Removing the root closes the whole activity.
            activity.finish();
            return true;
        }

        FragmentTransaction ft = fragmentManager().beginTransaction();
        for (int i = tags.size() - 1; i >= index; i--) {
            BaseFragment fragmentToRemove = fragmentAtIndex(i);
            if (fragmentToRemove != null) {
                ft.remove(fragmentToRemove);
            }
        }
        ft.commit();

        for (int i = tags.size() - 1; i >= index; i--) {
            tags.remove(i);
        }
        currentIndex = index - 1;
        if (currentIndex > NO_INDEX) {
            BaseFragment top = topFragment();
            top.onShow();
            top.setAnimationStyle(pendingHideIndex);
            pendingHideIndex = 0;
        }
        return true;
    }

    /**
     * Removes the page (and any above it); the page then on top gets the page's result, if set
     * (for the root page, the activity finishes with RESULT_OK).
     */
    public boolean back(NavigableFragment fragment) {
        int index = indexOf(fragment);
        if (index == NO_INDEX) {
            return false;
        }
        int resultCode = ((BaseFragment) fragment).getResultCode();
        if (index == 0 && resultCode != 0) {
            activity.setResult(android.app.Activity.RESULT_OK); // the root's result goes to the activity's caller
        }
        removeFrom(index);
        if (resultCode != 0 && currentIndex > NO_INDEX && index > currentIndex) {
            topFragment().onRequest(resultCode);
        }
        return true;
    }

    @Override
    public boolean replace(NavigableFragment fragment, Object fragmentOrTag) {
        int index = indexOf(fragmentOrTag);
        if (index > NO_INDEX) {
            for (int i = currentIndex; i >= index; i--) {
                removeSilently(i);
            }
        }
        return push(fragment);
    }

    @Override
    public boolean show(Object fragmentOrTag) {
        BaseFragment fragment = fragmentByTag(fragmentOrTag);
        if (fragment != null && fragment.isHidden()) {
            fragmentManager().beginTransaction().show(fragment).commit();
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
        this.pendingHideIndex = index;
    }

    @Override
    public boolean allowsRootRemoval() {
        return true;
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

    private void removeSilently(int index) {
        allowRootRemoval = true;
        removeFrom(index);
        allowRootRemoval = false;
    }

}
