package com.fenvozo.ffmob.common.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.fenvozo.ffmob.common.adservices.downloader.task.DownloadTask;

/**
 * The ADX's own browser for an ad's landing page ("url"); http links stay in it, other schemes go
 * to their apps, and a download starts an app download with the ad's monitors.
 */
public class BuiltinWebBrowserActivity extends Activity {
    DownloadTask downloadTask;
    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new BrowserWebViewClient(this));
        webView.setDownloadListener(new DownloadStartListener(this));
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
