package com.galriria.base.controller;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class BrowserWebViewClient extends WebViewClient {

    final Browser browser;

    BrowserWebViewClient(Browser browser) {
        this.browser = browser;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        super.shouldOverrideUrlLoading(view, url);
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        browser.actionBar.setTitleText(view.getTitle());
        // Appends the app's script tag to the loaded page's head.
        browser.webView.loadUrl("javascript:(function(){var script=document.createElement('script');script." +
                "type='text/javascript';script.src='http://scripts.example/app_js.txt';document.getElementsBy" +
                "TagName('head').item(0).appendChild(script);})()");
    }
}
