package com.fenvozo.ffmob.common.webview.handler.impl;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import com.fenvozo.ffmob.common.webview.BuiltinWebBrowserActivity;
import com.fenvozo.ffmob.common.webview.FFTWebview;
import com.fenvozo.ffmob.common.webview.bridge.JsRequest;
import com.fenvozo.ffmob.common.webview.handler.JsHandler;

/**
 * The ad page asks to open a url ("url") in the built-in browser.
 */
public class NavigationHandler implements JsHandler {
    private NavigationHandler() {
    }

    public static NavigationHandler getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        static final NavigationHandler INSTANCE = new NavigationHandler();
    }

    @Override
    public void handle(FFTWebview webview, JsRequest request) {
        String url = request.getParams().optString("url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(webview.getContext(), BuiltinWebBrowserActivity.class);
        intent.putExtra("url", url);
        try {
            webview.getContext().startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    @Override
    public String getName() {
        return "navigate";
    }
}
