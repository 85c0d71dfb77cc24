/*
 * Shows a web page in a WebView with a back button and, when a Share and a share callback arrive
 * in the intent, a share button. The static starters pack the URL, the Share and a
 * BrowserShareCallback into the intent. initViews reads them back, builds the bar and configures
 * the WebView, and loadData then opens the URL. Back presses walk the page history first, adding a
 * close button to the bar the first time they do.
 */
package com.galriria.yimei.mei.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.galriria.yimei.mei.common.StringUtils;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.util.Extras;
import com.galriria.yimei.mei.util.ViewUtils;
import com.galriria.yimei.mei.model.Share;
import com.galriria.yimei.mei.model.callback.ActivityCallback;
import com.galriria.yimei.mei.model.callback.BrowserShareCallback;

public class BrowserActivity extends BaseActivity {

	private String url;
	private View closeButton;
	Share share;
	ActivityCallback shareCallback;
	
	ProgressBar progressBar;
	WebView webView;

	/**
	 * A new BrowserShareCallback is attached even when share is null, so the share button's check
	 * in initViews then rests on share alone.
	 */
	public static void startWithShare(Context context, String url, Share share) {
		Extras.BrowserExtras extras = null;
		context.startActivity(new Intent(context, BrowserActivity.class)
				.putExtra(extras.key, url)
				.putExtra(Share.class.getName(), share)
				.putExtra(ActivityCallback.class.getName(), new BrowserShareCallback()));
	}

	public static void start(Context context, String url) {
		BrowserActivity.startWithShare(context, url, null);
	}

	@Override
	public void initViews() {
		setContentView(R.layout.browser);
		readIntentExtras();

		getViewActionBar().showBack().setBackListener(new NavigationClickListener(this));

		// Setting shareEnabled here takes effect because BaseActivity.onCreate runs initViews
		// before it checks shareEnabled and creates the social service. For start(context, url)
		// the share is null, so neither the icon nor the service appears.
		if (shareCallback != null && share != null) {
			actionBar.setRightIcon(R.drawable.actionbar_share_icon_gray)
					.setRightListener(new ShareClickListener(this));
			shareEnabled = true;
		}

		webView = (WebView) findView(R.id.web_view);
		progressBar = (ProgressBar) findView(R.id.progress_bar);

		configureWebView();
	}

	@Override
	public void loadData() {
		webView.loadUrl(url);
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		Extras.BrowserExtras extras = null;

		url = intent.getStringExtra(extras.key);
		share = (Share) intent.getSerializableExtra(Share.class.getName());
		shareCallback = (ActivityCallback) intent.getSerializableExtra(ActivityCallback.class.getName());
		if( shareCallback != null)
			shareCallback.withData(share);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void configureWebView() {
		WebSettings settings = webView.getSettings();
		settings.setUserAgentString(StringUtils.concat(settings.getUserAgentString(), "-xiaomeidaojia_android"));
		settings.setJavaScriptEnabled(true);
		webView.setLongClickable(false);
		webView.setBackgroundColor(ViewUtils.getColor(R.color.white));

		webView.setWebChromeClient(new ProgressChromeClient(this));
		webView.setWebViewClient(new PageViewClient(this));
	}

	@Override
	public void onBackPressed() {
		goBackOrClose();
	}
	
	final void goBackOrClose() {
		if (webView.canGoBack()) {
			// closeButton stays set once added, so the button is added to the bar only on the
			// first step back.
			if(closeButton == null)
				addCloseButton();
			
			webView.goBack();
		} else {
			finish();
		}
	}

	private void addCloseButton() {
		closeButton = ViewUtils.inflate(R.layout.action_bar__close, actionBar.getContainer(), false);
		closeButton.setOnClickListener(new CloseClickListener(this));
		actionBar.getContainer().addView(closeButton);
	}

}
