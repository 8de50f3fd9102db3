/*
 * Handles downloads started in the built-in browser. It reads tracking data from the activity's
 * intent extras, reports the "dlm" URLs through AdClickHandler, and parses three JSON arrays of
 * monitors for download start, download finish and install. It then creates a download task and
 * stores it in the activity's downloadTask field.
 */
package com.fenvozo.ffmob.common.webview;

import android.text.TextUtils;
import android.webkit.DownloadListener;

import com.fenvozo.ffmob.common.tracking.AdClickHandler;
import com.fenvozo.ffmob.common.adservices.downloader.task.DownloadRequestBuilder;
import com.fenvozo.ffmob.common.adservices.downloader.task.DownloadTaskFactory;

import org.json.JSONArray;
import org.json.JSONException;

class DownloadStartListener implements DownloadListener {

  /**
   * 此处持有一个activity的引用，用来读取intent参数
   */
  final BuiltinWebBrowserActivity activity;

  DownloadStartListener(final BuiltinWebBrowserActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
    // "dlm" is a string array; the other three extras are JSON array strings. Any missing or
    // unparseable one becomes null, and the download still goes ahead.
    String[] dlm = this.activity.getIntent().getStringArrayExtra("dlm");
    String dlcmJson = this.activity.getIntent().getStringExtra("dlcm");
    String installedJson = this.activity.getIntent().getStringExtra("installed");
    String dlfmJson = this.activity.getIntent().getStringExtra("dlfm");

    if (dlm != null && dlm.length > 0) {
      try {
        // Reporting runs only for a non-empty array. Its errors are ignored so that they cannot
        // stop the download.
        AdClickHandler.getInstance().report(dlm);
      } catch (Exception ignored) {
      }
    }

    JSONArray onStartDownloadMonitor = null;
    if (!TextUtils.isEmpty(dlcmJson)) {
      try {
        onStartDownloadMonitor = new JSONArray(dlcmJson);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    JSONArray onFinishDownloadMonitor = null;
    if (!TextUtils.isEmpty(dlfmJson)) {
      try {
        onFinishDownloadMonitor = new JSONArray(dlfmJson);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    JSONArray onInstallMonitor = null;
    if (!TextUtils.isEmpty(installedJson)) {
      try {
        onInstallMonitor = new JSONArray(installedJson);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    // The first two builder arguments are null, and the url and mimeType come from the WebView.
    // Each new download replaces the activity's previous downloadTask reference.
    this.activity.downloadTask = DownloadTaskFactory.create(this.activity,
        DownloadRequestBuilder.build(null, null, url, mimeType, onStartDownloadMonitor, onFinishDownloadMonitor, onInstallMonitor));

  }

}
