/*
 * Deprecated host contract for a fragment, exposing the fragment, its action bar helper and the
 * activity host behind it.
 */
package com.galriria.yimei.mei.activity.view;

import android.app.Fragment;

@Deprecated public interface FragmentHost extends ActivityHost {

  Fragment getFragment();

  ActionBarHelper getActionBar();

  ActivityHost getHostActivity();
}
