package com.galriria.base.controller;

/**
 * Interface for navigation.
 */
public interface NavigableFragment {

    public interface Mode {

        int NONE = -1;

        int STAY = 0;

        int FORWARD = 1;
    }

    String getFragmentTag();

    Navigator getNavigator();

    NavigableFragment findChild(int index);

    void onShow();

    void onHide();

    void onBackPressed();

    void setAnimationStyle(int index);

}
