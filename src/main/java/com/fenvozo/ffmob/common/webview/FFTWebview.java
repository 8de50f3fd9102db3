package com.fenvozo.ffmob.common.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fenvozo.ffmob.common.webview.bridge.JsBridge;
import com.fenvozo.ffmob.common.webview.eventbus.ADLifeEvent;
import com.fenvozo.ffmob.common.webview.eventbus.ADLifeEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The web view an ad page runs in: its settings are the delegate the bridge handlers read, the
 * page talks to the app through the JS bridge, and its life events go to the listeners added.
 */
public class FFTWebview extends WebView {
    private final WebviewSettings settings;
    private final JsBridge bridge;
    private final List<Listener> listeners = new ArrayList<>();

    private static final class Listener {
        final Class<? extends ADLifeEvent> type;
        final ADLifeEventListener listener;

        Listener(Class<? extends ADLifeEvent> type, ADLifeEventListener listener) {
            this.type = type;
            this.listener = listener;
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public FFTWebview(Activity activity, WebviewSettings settings, boolean withBridge) {
        super(activity);
        this.settings = settings;
        this.bridge = new JsBridge(this);
        WebSettings ws = getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        setWebChromeClient(new ConsoleLogClient(this));
        if (withBridge) {
            addJavascriptInterface(bridge, JsBridge.NAME);
        }
        if (settings != null && !TextUtils.isEmpty(settings.getUrl())) {
            loadUrl(settings.getUrl());
        }
    }

    public WebviewSettings getDelegate() {
        return settings;
    }

    public JsBridge getBridge() {
        return bridge;
    }

    public void addEventListener(Class<? extends ADLifeEvent> type, ADLifeEventListener listener) {
        if (listener != null) {
            listeners.add(new Listener(type, listener));
        }
    }

    public void dispatchEvent(ADLifeEvent event) {
        for (Listener l : new ArrayList<>(listeners)) {
            if (l.type.isInstance(event)) {
                l.listener.onEvent(event);
            }
        }
    }
}
