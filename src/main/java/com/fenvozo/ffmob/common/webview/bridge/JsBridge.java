package com.fenvozo.ffmob.common.webview.bridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.fenvozo.ffmob.common.Logger;
import com.fenvozo.ffmob.common.webview.FFTWebview;
import com.fenvozo.ffmob.common.webview.handler.HandlerRegistry;
import com.fenvozo.ffmob.common.webview.handler.JsHandler;

/**
 * The bridge between an ad page and the app: the page posts requests (JSON) to postMessage, the
 * handler of the request's name answers through send.
 */
public class JsBridge {
    public static final String NAME = "FFTBridge";

    final FFTWebview webView;
    private final HandlerRegistry registry;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public JsBridge(FFTWebview webView) {
        this.webView = webView;
        this.registry = new HandlerRegistry(webView);
    }

    public void addHandlers(JsHandler... handlers) {
        for (JsHandler h : handlers) {
            registry.register(h);
        }
    }

    public void send(Message message) {
        mainHandler.post(new ScriptResponder(this, message));
    }

    @JavascriptInterface
    public void postMessage(final String json) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    registry.handle(JsRequest.parse(json));
                } catch (Exception e) {
                    Logger.error("Bridge", "Bad JS request", e);
                }
            }
        });
    }
}
