package com.galriria.base.controller;

import android.view.View;

public interface ViewHost {

    int getLayoutId();

    int getTitleBarId();

    int getMenuId();

    void prepare();

    void initViews();

    void initListeners();

    <T extends View> T findView(int id);


}
