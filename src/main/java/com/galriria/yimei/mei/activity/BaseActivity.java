package com.galriria.yimei.mei.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.galriria.yimei.mei.util.Checks;
import com.galriria.yimei.mei.util.Extras;
import com.galriria.yimei.mei.activity.helper.ActivityTracker;
import com.galriria.yimei.mei.activity.view.ActionBar;
import com.galriria.yimei.mei.activity.view.ActivityActionBar;
import com.galriria.yimei.mei.activity.view.ActivityHost;
import com.galriria.yimei.mei.activity.view.ViewActionBar;
import com.galriria.yimei.mei.model.callback.ActivityCallback;

import java.io.Serializable;

/**
 * 基础Activity
 * 
 *主要规范了Activity生命周期内的初始化方法
 * <pre>
 * View初始化：initViews
 * View数据绑定：onInitViews
 * 页面数据加载：loadPage
 * </pre>
 * 
 */
public abstract class BaseActivity extends Activity implements ActivityHost {

	ActionBar actionBar;
	UMSocialService socialService;
	
	boolean initOnCreate = true;
	boolean bindOnCreate = true;

	boolean deferLoad = false;
	boolean shareEnabled = false;
	boolean trackingEnabled = true;

	private ActivityCallback callback;

	@Override
	public Activity getActivity() {
		return self();
	}
	
	/**
	 * Both action bar getters share one field, so whichever getter is called first decides the bar
	 * type for the activity's whole life.
	 */
	@Override
	public ActionBar getActivityActionBar() {
		if( Checks.isEmpty(actionBar) )
			actionBar = new ActivityActionBar(this);
		
		return actionBar;
	}

	@Override
	public ActionBar getViewActionBar() {
		if( Checks.isEmpty(actionBar) )
			actionBar = new ViewActionBar(this);
		
		return actionBar;
	}
	
	public BaseActivity self() {
		return this;
	}


	@Override
	public void preCreate(){
		
	}
	/**
	 * preCreate runs before super.onCreate and before any flag below is read, so subclasses can
	 * change initOnCreate, bindOnCreate, deferLoad or shareEnabled there.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		preCreate();
		super.onCreate(savedInstanceState);
		Extras.CallbackExtras extras = null;
		callback = (ActivityCallback) getIntent().getSerializableExtra(extras.key);

		// Order matters: initViews runs before the shareEnabled check, so a subclass that sets
		// shareEnabled inside initViews still gets socialService created.
		if(initOnCreate)
			initViews();

		if( bindOnCreate)
			onInitViews();
		
		// With deferLoad set, loading moves to onResume and then runs on every resume, not once.
		if( !deferLoad )
			loadPage();

		if( shareEnabled )
			socialService = UMServiceFactory.getUMSocialService("com.umeng.share");
	}
	
	@Override
	public void onInitViews(){}
	
	@Override
	public void onPreResume(){}

	@Override
	protected void onResume() {
		onPreResume();
		super.onResume();
		if( deferLoad )
			loadPage();

		// Tracking is started here and stopped in onPause, so the two calls stay paired across
		// every resume and pause.
		if( trackingEnabled )
			ActivityTracker.startTracking(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if( trackingEnabled )
			ActivityTracker.stopTracking(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// SSO results are forwarded only when sharing was enabled during onCreate; otherwise
		// socialService stays null and the result is ignored.
		if( Checks.isPresent(socialService) ) {
			UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(requestCode);
			if (ssoHandler != null)
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public View findView(int resource_id) {
		return self().findViewById(resource_id);
	}

	/**
	 * 调用该方法让当前Activity完成回调
	 * @return boolean - 是否触发了回调
	 */
	protected boolean invokeCallback() {
		if( Checks.isPresent(callback) )
			callback.execute(self());
		return Checks.isPresent(callback);
	}

	/**
	 * 调用该方法让当前Activity携带数据完成回调
	 * @param data Serializable - 要携带的数据
	 * @return boolean - 是否触发了回调
	 */
	protected boolean invokeCallbackWith(Serializable data) {
		if( Checks.isPresent(callback) )
			callback.withData(data).execute(self());
		return Checks.isPresent(callback);
	}
	
	/**
	 * 把当前Activity关联的Callback携带至Intent
	 * @param intent Intent - 要添加Callback的Intent
	 * @return Intent
	 */
	protected Intent attachCallback(Intent intent) {
		if( Checks.isPresent(callback) ) {
			Extras.CallbackExtras extras = null;
			intent.putExtra(extras.key, callback);
		}
		return intent;
	}
	
	/**
	 * 把Callback封装至Intent，以携带入Activity
	 * @param intent Intent - 添加Callback后会返回该Intent
	 * @param callback ActivityCallback - 要携带的Callback
	 * @return Intent
	 */
	public static Intent putCallbackExtra(Intent intent, ActivityCallback callback) {
		// A null intent gets a fresh Intent, so callers may pass null and use the returned value.
		Intent newIntent = Checks.isEmpty(intent) ? new Intent() : intent;
		Extras.CallbackExtras extras = null;
		return newIntent.putExtra(extras.key, callback);
	}


	public UMSocialService getShareService() {
		return socialService;
	}

	@Override
	public boolean isTrackingEnabled() {
		return trackingEnabled;
	}

}
