package com.galriria.yimei.mei.activity.view;

import android.view.View;

import com.galriria.yimei.mei.model.callback.ResultCallback;

@Deprecated
public interface ActivityHost {
  int STATE_ACTIVE = 1;
  int NO_VALUE = -1;

  /**
   * One shared instance for all hosts, built with a null argument.
   */
  @Deprecated
  ResultCallback<Object> EMPTY_CALLBACK = new ApiErrorCallback(null);

  void initViews();

  void onResumeHost();

  ActionBarHelper getPrimaryDelegate();

  ActionBarHelper getSecondaryDelegate();

  void showLoading();

  void hideLoading();

  void finishHost();

  boolean isActive();

  View findViewById(int id);
}
