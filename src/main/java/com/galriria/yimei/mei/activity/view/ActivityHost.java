package com.galriria.yimei.mei.activity.view;

import android.app.Activity;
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

  void preCreate();

  void initViews();

  void initData();

  void onPreResume();

  Activity getActivity();

  ActionBarHelper getActivityActionBar();

  ActionBarHelper getViewActionBar();

  View findView(int id);

  boolean isTrackingEnabled();

  // Generic as Activity.findViewById is since API 26, so an Activity implements it as it is.
  <T extends View> T findViewById(int id);
}
