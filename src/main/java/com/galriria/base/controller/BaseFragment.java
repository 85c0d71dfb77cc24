package com.galriria.base.controller;

import android.app.Fragment;

import com.galriria.base.util.ActionBarController;

/**
 * Page of a BaseActivity's navigator. Its tag is its class name, so one page of each class is on
 * the stack at a time.
 */
public abstract class BaseFragment extends Fragment implements NavigableFragment {

    /**
     * Tag of a page, a page class or a tag string.
     */
    public static String tagOf(Object fragmentOrTag) {
        if (fragmentOrTag instanceof NavigableFragment) {
            return ((NavigableFragment) fragmentOrTag).getFragmentTag();
        } else if (fragmentOrTag instanceof Class) {
            return ((Class<?>) fragmentOrTag).getName();
        }
        return fragmentOrTag == null ? null : fragmentOrTag.toString();
    }

    protected ActionBarController actionBar;

    private int resultCode;

    private int animationStyle;

    @Override
    public String getFragmentTag() {
        return getClass().getName();
    }

    @Override
    public StackNavigator getNavigator() {
        return ((BaseActivity) getActivity()).navigator;
    }

    @Override
    public NavigableFragment findChild(int index) {
        return getNavigator().fragmentAt(index);
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    /**
     * Leaves the page; the page below gets the result set by setResult.
     */
    @Override
    public void onBackPressed() {
        getNavigator().back(this);
    }

    @Override
    public void setAnimationStyle(int index) {
        animationStyle = index;
    }

    public int getAnimationStyle() {
        return animationStyle;
    }

    /**
     * Result handed to the page below when this page leaves; 0 hands nothing.
     */
    public void setResult(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    /**
     * Called when the page above left with a result.
     */
    public void onRequest(int requestCode) {
    }

    /**
     * The title bar in the page's view: its left button leaves the page when back is true.
     */
    public ActionBarController initTitleBar(boolean back) {
        actionBar = ActionBarController.forFragment(this);
        actionBar.setLeftClickListener(back ? new FragmentClickListener(this) : null);
        getView().post(new TopMarginFixer(this));
        return actionBar;
    }
}
