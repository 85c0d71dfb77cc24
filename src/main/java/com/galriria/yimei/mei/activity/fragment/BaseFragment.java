/*
 * Base for fragments that inflate a fixed layout once and run the same initViews, initData and
 * loadData steps as the activities, driven by flags. onCreateView builds the root view on its
 * first call only and keeps it for later calls. Whether data loads there, on each resume, or not
 * at first depends on loadOnResume, deferLoad and pendingLoad. Action bar access goes to the host
 * activity, which must implement ActivityHost. Page tracking is started and stopped by tab
 * selection, not by resume and pause.
 */
package com.galriria.yimei.mei.activity.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galriria.yimei.mei.activity.BaseActivity;
import com.galriria.yimei.mei.activity.helper.CommonHelper;
import com.galriria.yimei.mei.common.StringUtils;
import com.galriria.yimei.mei.model.callback.ResultCallback;
import com.galriria.yimei.mei.activity.view.ActionBarHelper;
import com.galriria.yimei.mei.activity.view.ActivityHost;
import com.galriria.yimei.mei.activity.view.FragmentHost;
import com.galriria.yimei.mei.activity.view.ActionBarDelegate;

public abstract class BaseFragment extends Fragment implements FragmentHost {
	
	/**
	 * Fallback of the fragments' requests: reports API and network errors.
	 */
	protected static final ResultCallback resultCallback = ActivityHost.EMPTY_CALLBACK;

	ActionBarHelper actionBar;
	private int layoutId;
	private View rootView;

	boolean initOnCreate = true;
	boolean bindOnCreate = true;
	boolean deferLoad = false;
	boolean loadOnResume = true;
	boolean trackingEnabled = true;
	// false leaves the first load to onTabSelected
	protected boolean pendingLoad = true;
	
	public BaseFragment(int layoutId) {
		this.layoutId = layoutId;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public void preCreate(){
		
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// the root view is inflated and initialised only once per fragment instance
		if (StringUtils.isNull(rootView)) {
			rootView = inflater.inflate(layoutId, container, false);
			// Unlike BaseActivity, preCreate runs after the root view exists, so it can already
			// look up views, but before initViews.
			preCreate();
			if(initOnCreate) {
				initViews();	
			}
			if(bindOnCreate) {
				initData();
			}
			// With the defaults (loadOnResume true, deferLoad false, pendingLoad true) data loads
			// once here. deferLoad moves loading to every onResume instead, and loadOnResume false
			// turns off both.
			if (loadOnResume && !deferLoad && pendingLoad) {
				loadData();
			}			
		} 
		// A later call, after the view was destroyed, returns the same kept view without running
		// the init steps again.
		return rootView;
	}
	
	@Override
	public void initData(){}

	/**
	 * Loads the fragment's data.
	 */
	public void loadData(){}

	public void refresh() {
		loadData();
	}

	public boolean isLoaded() {
		// True once onCreateView has inflated the root view; rootView is never cleared afterwards.
		return StringUtils.isNotNull(rootView);
	}

	/**
	 * A tab's page tracking runs while it is selected.
	 */
	public void onTabSelected() {
		startTracking();
	}

	public void onTabUnselected() {
		stopTracking();
	}

	public BaseActivity getBaseActivity() {
		return (BaseActivity) getActivity();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}	
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onPreResume(){
		
	}
	@Override
	public void onResume() {
		onPreResume();
		super.onResume();
		
		if (loadOnResume && deferLoad)
			loadData();
	}

	public void startTracking() {
		CommonHelper.trackPageStart(this);
	}

	public void stopTracking() {
		CommonHelper.trackPageEnd(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();

	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onDetach() {
		super.onDetach();		
	}

	
	@Override
	public ActivityHost getHostActivity() {
		// Throws ClassCastException when the fragment is attached to an activity that does not
		// implement ActivityHost.
		return (ActivityHost) getActivity();
	}
	
	@Override
	public ActionBarHelper getActionBar() {
		return getHostActivity().getActivityActionBar();
	}

	/**
	 * A fragment has no bar of its own here: the host activity's bar.
	 */
	@Override
	public ActionBarHelper getActivityActionBar() {
		return getActionBar();
	}

	@Override
	public ActionBarHelper getViewActionBar() {
		if( StringUtils.isNull(actionBar) )
			actionBar = new ActionBarDelegate(this);
		
		return actionBar;
	}
	
	@Override
	public View findView(int resource_id) {
		// Returns null before onCreateView has inflated the layout.
		return StringUtils.isNull(rootView) ? null : rootView.findViewById(resource_id);
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public <T extends View> T findViewById(int id) {
		// The cast is unchecked: a T that does not match the view's class fails with
		// ClassCastException where the result is assigned.
		return (T) findView(id);
	}

	@Override
	public Fragment getFragment() {
		return this;
	}

	@Override
	public boolean isTrackingEnabled() {
		return trackingEnabled;
	}
}
