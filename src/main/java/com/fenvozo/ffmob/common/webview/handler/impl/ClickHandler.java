/*
 * Singleton JS handler for "click" requests. It passes the request's adInfo object and the
 * webview's context to AdClickHandler and sends no reply to the page itself.
 */
package com.fenvozo.ffmob.common.webview.handler.impl;

import com.fenvozo.ffmob.common.ad.AdClickHandler;
import com.fenvozo.ffmob.common.webview.FFTWebview;
import com.fenvozo.ffmob.common.webview.handler.JsHandler;
import com.fenvozo.ffmob.common.webview.bridge.JsRequest;

import org.json.JSONObject;

/**
 * 点击处理
 */
public class ClickHandler implements JsHandler {

    private ClickHandler() {
    }

    public static final ClickHandler getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The holder class defers creating the single instance until getInstance is first called, and
     * class initialization makes that creation happen once.
     */
    private static final class InstanceHolder {
        static final ClickHandler INSTANCE = new ClickHandler();
    }

    @Override
    public void handle(FFTWebview webview, JsRequest request) {
        // optJSONObject gives null when adInfo is missing or is not an object, and that value is
        // passed on as is.
        JSONObject adInfo = request.getParams().optJSONObject("adInfo");
        AdClickHandler.getInstance().handle(webview.getContext(), adInfo, false);
    }

    @Override
    public String getName() {
        return "click";
    }
}
