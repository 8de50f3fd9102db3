/*
 * WebViewClient for the built-in browser activity. Links that UrlUtils.isHttpUrl accepts load in
 * the same WebView through the tracking helper's loadUrl. Other URLs are handed to the system as
 * ACTION_VIEW intents started from the activity. Pages with SSL errors are not loaded.
 */
package com.fenvozo.ffmob.common.webview;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ad.sdk.util.UrlUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

class BrowserWebViewClient extends WebViewClient {

  /**
   * 此处持有一个activity的引用，用来打开deeplink
   */
  final BuiltinWebBrowserActivity activity;

  BrowserWebViewClient(final BuiltinWebBrowserActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
    // Cancels the request on every SSL error, so the page is never shown over a failed certificate
    // check.
    handler.cancel();
  }

  @Override
  public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
    if (UrlUtils.isHttpUrl(url)) {
      SensorsDataAutoTrackHelper.loadUrl(view, url);
      return true;
    } else {
      Log.i("===", "builtin browser open deeplink: " + url);
      try {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // If no app can handle the intent, the exception is swallowed. The method still returns
        // true, so the WebView stays on the current page.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
      } catch (final Throwable ignore) {
      }
      return true;
    }
  }

}
