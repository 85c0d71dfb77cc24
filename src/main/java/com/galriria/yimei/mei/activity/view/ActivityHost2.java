/*
 * Deprecated host contract that adds direct access to the Activity behind an ActivityHost.
 */
package com.galriria.yimei.mei.activity.view;

import android.app.Activity;

@Deprecated public interface ActivityHost2 extends ActivityHost {

  Activity getActivity();
}
