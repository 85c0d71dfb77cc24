package com.galriria.base.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.base.R2;
import com.galriria.base.util.ActionBarController;
import com.galriria.base.util.ShareHelper;
import com.galriria.base.view.share.ShareParams;

public class Browser extends BaseActivity implements View.OnClickListener {

    public static Options newOptions(String url) {
        options = new Options();
        options.url = url;
        options.activityClass = Browser.class;
        options.showProgress = false;

        return options;
    }

    public static Options getOptions() {
        return options;
    }

    public static void open(Activity activity, String url) {
        activity.startActivity(new Intent(activity, options.activityClass).putExtra(Keys.URL_KEY, url));
    }

    public static void openWithShare(Activity activity, String url, ShareParams shareData) {
        activity.startActivity(new Intent(activity, options.activityClass).
                putExtra(Keys.URL_KEY, url).putExtra(Keys.VIEW_SHARE_KEY, shareData.toBundle()));
    }

    public static ShareParams newShareData() {
        return new ShareParams();
    }

    protected static Options options;

    protected ActionBarController actionBar;

    protected ProgressBar progressBar;

    protected WebView webView;

    protected String url;

    protected ShareParams shareData;

    @Override
    public int getLayoutId() {
        return R2.layout.xlxl_browser;
    }

    @Override
    public int getTitleBarId() {
        return R2.id.browser;
    }

    @Override
    public int getMenuId() {
        return 0;
    }

    @Override
    public void initViews() {
        actionBar = ActionBarController.forActivity(this, options.showProgress).setLeftClickListener(this);
        progressBar = findView(R2.id.xlxl_progress_bar);
        webView = findView(R2.id.xlxl_web_view);
        setupWebView();

        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            url = extras.getString(Keys.URL_KEY);
            shareData = ShareParams.fromBundle(extras.getBundle(Keys.VIEW_SHARE_KEY));
        }

        if (null != shareData) {
            actionBar.setRightClickListener(this);
        }
    }

    @Override
    public void initListeners() {
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        WebSettings settings = webView.getSettings();
        settings.setUserAgentString(settings.getUserAgentString() + Options.USER_AGENT_SUFFIX + options.url);
        settings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new BrowserChromeClient(this));
        webView.setWebViewClient(new BrowserWebViewClient(this));
    }

    final void updateProgress(int newProgress) {
        if (null != progressBar) {
            progressBar.setProgress(newProgress);
            if (100 == newProgress) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    // Falls back to the page's own title and URL where the share data has none.
    private void fillShareData() {
        if (null == shareData.getTitle()) {
            shareData.setTitle(webView.getTitle());
        }

        if (null == shareData.getUrl()) {
            shareData.setUrl(webView.getUrl());
        }
    }

    @Override
    public void prepare() {
    }

    @Override
    protected int getPageContainerId() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        int id = v.getId();
        if (R2.id.xlxl_actionbar_up == id) {
            goBackOrFinish();
        } else if (R2.id.xlxl_actionbar_more == id) {
            fillShareData();
            ShareHelper.shareToAll(this, shareData);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }

    private void goBackOrFinish() {
        if (webView.canGoBack()) {
            webView.goBack();
            actionBar.applyStyle(this, 1);
        } else {
            finish();
        }
    }

    private static final class Keys {
        static final String URL_KEY = "url";
        static final String VIEW_SHARE_KEY = "view_share";
    }

    public static final class Options {
        public static String USER_AGENT_SUFFIX = "-xlxl_android_";
        public String url;
        public Class<?> activityClass;
        public boolean showProgress;
    }

}
