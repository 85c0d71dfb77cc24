package com.galriria.yimei.mei.activity.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galriria.yimei.mei.util.Checks;
import com.galriria.yimei.mei.activity.helper.ActivityTracker;
import com.galriria.yimei.mei.activity.view.ActionBar;
import com.galriria.yimei.mei.activity.view.ActivityHost;
import com.galriria.yimei.mei.activity.view.FragmentHost;
import com.galriria.yimei.mei.activity.view.ViewActionBar;

public abstract class BaseFragment extends Fragment implements FragmentHost {
	
	ActionBar actionBar;
	private int layoutId;
	private View rootView;

	boolean initOnCreate = true;
	boolean bindOnCreate = true;
	boolean deferLoad = false;
	boolean loadOnResume = true;
	boolean trackingEnabled = true;
	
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
		if (Checks.isEmpty(rootView)) {
			// preCreate runs after inflation, so unlike in BaseActivity, findView already works
			// inside it.
			rootView = inflater.inflate(layoutId, container, false);
			preCreate();
			if(initOnCreate) {
				initViews();	
			}
			if(bindOnCreate) {
				onInitViews();
			}
			// With loadOnResume false, neither this load nor the one in onResume ever runs.
			if (loadOnResume && !deferLoad) {
				loadPage();
			}			
		} 
		return rootView;
	}
	
	@Override
	public void onInitViews(){}
	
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
		
		// A deferred load runs on every resume, not just the first.
		if (loadOnResume && deferLoad)
			loadPage();
	}

	/**
	 * Unlike BaseActivity, tracking is not tied to the lifecycle; callers must pair startTracking
	 * and stopTracking themselves, and trackingEnabled is not checked here.
	 */
	public void startTracking() {
		ActivityTracker.startTracking(this);
	}

	public void stopTracking() {
		ActivityTracker.stopTracking(this);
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

	
	/**
	 * The host activity must implement ActivityHost, or this cast throws ClassCastException.
	 */
	@Override
	public ActivityHost getHostActivity() {
		return (ActivityHost) getActivity();
	}
	
	/**
	 * Returns the host activity's shared bar, which may already have been created as a view bar by
	 * the activity.
	 */
	@Override
	public ActionBar getActionBar() {
		return getHostActivity().getActivityActionBar();
	}

	/**
	 * This bar belongs to the fragment and is separate from the one returned by getActionBar.
	 */
	@Override
	public ActionBar getViewActionBar() {
		if( Checks.isEmpty(actionBar) )
			actionBar = new ViewActionBar(this);
		
		return actionBar;
	}
	
	/**
	 * Returns null before onCreateView has inflated the root view.
	 */
	@Override
	public View findView(int resource_id) {
		return Checks.isEmpty(rootView) ? null : rootView.findViewById(resource_id);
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
