/*
 * Singleton JS handler for "disp" requests. It reads the dispurls array from the params, keeps its
 * non-empty entries and hands them to DispatchManager to be reported at once. No reply is sent to
 * the page.
 */
package com.fenvozo.ffmob.common.webview.handler.impl;

import app.ad.sdk.util.StringUtils;

import com.fenvozo.ffmob.common.ad.DispatchManager;
import com.fenvozo.ffmob.common.webview.FFTWebview;
import com.fenvozo.ffmob.common.webview.handler.JsHandler;
import com.fenvozo.ffmob.common.webview.bridge.JsRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 客户端马上对js传来的这些地址进行上报即可
 */
public class DispatchHandler implements JsHandler {

    private DispatchHandler() {
    }

    public static final DispatchHandler getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        private static final DispatchHandler INSTANCE = new DispatchHandler();
    }

    @Override
    public void handle(FFTWebview webview, JsRequest request) {
        JSONArray dispUrls = request.getParams().optJSONArray("dispurls");
        // A missing dispurls, or one that is not an array, ends the call without dispatching
        // anything.
        if (dispUrls == null) {
            return;
        }
        List<String> urlList = new ArrayList<>();
        for (int i = 0; i < dispUrls.length(); ++i) {
            // optString turns a missing entry into an empty string, which the check below drops.
            // For example, ["a", "", "b"] yields the list [a, b].
            String url = dispUrls.optString(i);
            if (!StringUtils.isEmpty(url)) {
                urlList.add(url);
            }
        }
        // The list can be empty, for example when every entry was blank, and it is still passed
        // on.
        DispatchManager.getInstance().dispatch(urlList);
    }

    @Override
    public String getName() {
        return "disp";
    }
}
