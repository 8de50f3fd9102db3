package com.fenvozo.ffmob.common.webview.handler;

import com.fenvozo.ffmob.common.webview.FFTWebview;
import com.fenvozo.ffmob.common.webview.bridge.JsRequest;

/**
 * Answers the ad page's requests of one name.
 */
public interface JsHandler {
    void handle(FFTWebview webview, JsRequest request);

    String getName();
}
