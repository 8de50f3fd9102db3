package com.fenvozo.ffmob.common.webview.handler.impl;

import com.fenvozo.ffmob.common.webview.FFTWebview;
import com.fenvozo.ffmob.common.webview.bridge.JsRequest;
import com.fenvozo.ffmob.common.webview.eventbus.ADLifeEvent;
import com.fenvozo.ffmob.common.webview.handler.JsHandler;

/**
 * The ad page asks to be closed: the web view's listeners hear CLOSED.
 */
public class CloseHandler implements JsHandler {
    private CloseHandler() {
    }

    public static CloseHandler getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        static final CloseHandler INSTANCE = new CloseHandler();
    }

    @Override
    public void handle(FFTWebview webview, JsRequest request) {
        webview.dispatchEvent(new ADLifeEvent(ADLifeEvent.CLOSED));
    }

    @Override
    public String getName() {
        return "close";
    }
}
