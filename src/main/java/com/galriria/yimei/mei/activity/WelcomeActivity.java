/*
 * Opens the app with a splash: either a short delay or a full-screen start animation before the
 * main screen. initViews chooses between the two from the quick_start extra and the app config.
 * loadData starts locating the device when the remembered location is not marked located. The
 * video plays and pauses with the activity's resume and pause.
 */
package com.galriria.yimei.mei.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galriria.yimei.mei.common.StringUtils;
import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.util.ViewUtils;
import com.galriria.yimei.mei.activity.helper.ActivityTracker;
import com.galriria.yimei.mei.activity.view.FullScreenVideoView;
import com.galriria.yimei.mei.external.location.LocationLocator;
import com.galriria.yimei.mei.model.Location;

import java.io.File;

public class WelcomeActivity extends BaseActivity {

	public static final String RESOURCE_SCHEME = "android.resource://";
	public static final String QUICK_START_KEY = "quick_start";
	public static final long SPLASH_DELAY_MS = 100;
	private FullScreenVideoView videoView;
	private boolean quickStart;

	
	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, WelcomeActivity.class));
	}

	public static void startWithQuickStart(Activity activity, boolean quickStart) {
		activity.startActivity(
				new Intent(activity, WelcomeActivity.class)
				.putExtra("quick_start", quickStart));
	}

	@Override
	public void initViews() {
		setContentView(R.layout.welcome);
		ActivityTracker.init();
		Bundle extras = getIntent().getExtras();
		if (extras != null)
			this.quickStart = extras.getBoolean(QUICK_START_KEY);
		
		// Any nonzero App.config.state forces the quick start, whatever the extra said.
		if (App.config.state != 0)
			quickStart = true;
		
		if (quickStart) {
			ViewUtils.postDelayed(new OpenMainRunnable(this), SPLASH_DELAY_MS);
		} else {
			videoView = (FullScreenVideoView) findView(R.id.start_animation);
			videoView.setVisibility(View.VISIBLE);
			videoView.setVideoPath(StringUtils.concat(RESOURCE_SCHEME, App.getInstance().getPackageName(),
					File.separator, R.raw.start_animation));
			videoView.requestFocus();
			videoView.setOnCompletionListener(new VideoCompletionListener(this));
			videoView.setOnErrorListener(new VideoErrorListener(this));
		}
	}

	@Override
	public void loadData() {
		if (!new Location().remembered().located())
			new LocationLocator().locate();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// videoView is only set on the animation path, so on a quick start this does nothing.
		if (videoView != null)
			videoView.start(); 
	}
	

	@Override
	protected void onPause() {
		super.onPause();
		if (videoView != null)
			videoView.pause();
	}
	
	/**
	 * Finishing after opening the main screen takes this splash off the back stack.
	 */
	final void openMainAndFinish() {
		MainActivity.open();
		finish();
	}

}
