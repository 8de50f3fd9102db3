/*
 * Delivers a bridge message to the page by running the message's script in the bridge's WebView.
 * It is built with the bridge and the message and does its work only when run, so whoever posts it
 * chooses the thread.
 */
package com.fenvozo.ffmob.common.webview.bridge;

import android.os.Build;

import com.fenvozo.ffmob.common.Logger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

class ScriptResponder implements Runnable {

    final JsBridge bridge;
    final com.fenvozo.ffmob.common.webview.bridge.Message message;

    ScriptResponder(JsBridge jsBridge, com.fenvozo.ffmob.common.webview.bridge.Message message) {
        this.bridge = jsBridge;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            // On KitKat (API 19) and later, evaluateJavascript is tried first. If it throws, the
            // same script is loaded as a javascript: URL instead, which is also the only path on
            // older releases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try {
                    this.bridge.webView.evaluateJavascript(this.message.getScript(), null);
                } catch (Exception e) {
                    SensorsDataAutoTrackHelper.loadUrl(this.bridge.webView, "javascript:" + this.message.getScript());
                }
            } else {
                SensorsDataAutoTrackHelper.loadUrl(this.bridge.webView, "javascript:" + this.message.getScript());
            }
        } catch (Throwable ex) {
            Logger.error("Bridge", "Exception while send JS response", ex);
        }
    }
}
