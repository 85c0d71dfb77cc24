package com.galriria.yimei.mei.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.galriria.yimei.mei.common.AppConstants;
import com.galriria.yimei.mei.common.StringUtils;
import com.galriria.yimei.mei.activity.helper.CommonHelper;
import com.galriria.yimei.mei.activity.view.ActionBarHelper;
import com.galriria.yimei.mei.activity.view.ActivityActionBar;
import com.galriria.yimei.mei.activity.view.ActivityHost;
import com.galriria.yimei.mei.activity.view.ActionBarDelegate;
import com.galriria.yimei.mei.model.callback.ActivityCallback;
import com.galriria.yimei.mei.model.callback.ResultCallback;

import java.io.Serializable;

/**
 * 基础Activity
 * 
 *主要规范了Activity生命周期内的初始化方法
 * <pre>
 * View初始化：initViews
 * View数据绑定：initData
 * 页面数据加载：loadData
 * </pre>
 * 
 */
public abstract class BaseActivity extends Activity implements ActivityHost {

	/**
	 * Fallback of the screens' requests: reports API and network errors.
	 */
	public static final ResultCallback resultCallback = ActivityHost.EMPTY_CALLBACK;

	ActionBarHelper actionBar;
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
	public ActionBarHelper getActivityActionBar() {
		if( StringUtils.isNull(actionBar) )
			actionBar = new ActivityActionBar(this);
		
		return actionBar;
	}

	@Override
	public ActionBarHelper getViewActionBar() {
		if( StringUtils.isNull(actionBar) )
			actionBar = new ActionBarDelegate(this);
		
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
		callback = (ActivityCallback) getIntent().getSerializableExtra(AppConstants.IntentKeys.callbackKey);

		// Order matters: initViews runs before the shareEnabled check, so a subclass that sets
		// shareEnabled inside initViews still gets socialService created.
		if(initOnCreate)
			initViews();

		if( bindOnCreate)
			initData();
		
		// With deferLoad set, loading moves to onResume and then runs on every resume, not once.
		if( !deferLoad )
			loadData();

		if( shareEnabled )
			socialService = UMServiceFactory.getUMSocialService("com.umeng.share");
	}
	
	@Override
	public void initData(){}

	/**
	 * Loads the screen's data; runs after initData, or on every resume with deferLoad.
	 */
	public void loadData(){}

	/** Makes the screen's action buttons, which a tap disables, take a tap again. */
	public void setActionsClickable(){}
	
	@Override
	public void onPreResume(){}

	@Override
	protected void onResume() {
		onPreResume();
		super.onResume();
		if( deferLoad )
			loadData();
		// back from a screen that an action opened: the actions take a tap again
		setActionsClickable();

		// Tracking is started here and stopped in onPause, so the two calls stay paired across
		// every resume and pause.
		if( trackingEnabled )
			CommonHelper.trackPageStart(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if( trackingEnabled )
			CommonHelper.trackPageEnd(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// SSO results are forwarded only when sharing was enabled during onCreate; otherwise
		// socialService stays null and the result is ignored.
		if( StringUtils.isNotNull(socialService) ) {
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
	 * The title bar: the platform action bar with the app's bar layout; a window without one
	 * (FEATURE_NO_TITLE) has the bar in its own layout.
	 */
	public ActionBarHelper getTitleBar() {
		return getActionBar() == null ? getViewActionBar() : getActivityActionBar();
	}

	public Context getContext() {
		return this;
	}

	/**
	 * 调用该方法让当前Activity完成回调
	 * @return boolean - 是否触发了回调
	 */
	protected boolean invokeCallback() {
		if( StringUtils.isNotNull(callback) )
			callback.execute(self());
		return StringUtils.isNotNull(callback);
	}

	/**
	 * 调用该方法让当前Activity携带数据完成回调
	 * @param data Serializable - 要携带的数据
	 * @return boolean - 是否触发了回调
	 */
	protected boolean invokeCallbackWith(Serializable data) {
		if( StringUtils.isNotNull(callback) )
			callback.setData(data).execute(self());
		return StringUtils.isNotNull(callback);
	}
	
	/**
	 * 把当前Activity关联的Callback携带至Intent
	 * @param intent Intent - 要添加Callback的Intent
	 * @return Intent
	 */
	protected Intent attachCallback(Intent intent) {
		if( StringUtils.isNotNull(callback) ) {
			intent.putExtra(AppConstants.IntentKeys.callbackKey, callback);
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
		Intent newIntent = StringUtils.isNull(intent) ? new Intent() : intent;
		return newIntent.putExtra(AppConstants.IntentKeys.callbackKey, callback);
	}


	public UMSocialService getShareService() {
		return socialService;
	}

	@Override
	public boolean isTrackingEnabled() {
		return trackingEnabled;
	}

}
