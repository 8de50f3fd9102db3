/*
 * Singleton JS handler for "loadad" requests. It builds an AdRequest from the webview delegate's
 * app id, position id and adapted ad size, plus the requested count. It then starts AdLoader with
 * a LoadAdCallback, so the reply to the page comes from the callback, not from handle.
 */
package com.fenvozo.ffmob.common.webview.handler.impl;

import com.fenvozo.ffmob.common.AdSize;
import com.fenvozo.ffmob.common.ad.AdLoader;
import com.fenvozo.ffmob.common.ad.AdRequest;
import com.fenvozo.ffmob.common.webview.FFTWebview;
import com.fenvozo.ffmob.common.webview.handler.JsHandler;
import com.fenvozo.ffmob.common.webview.bridge.JsRequest;

public class LoadAdHandler implements JsHandler {

    private LoadAdHandler() {

    }

    public static final LoadAdHandler getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        private static final LoadAdHandler INSTANCE = new LoadAdHandler();
    }

    @Override
    public void handle(FFTWebview webview, JsRequest request) {
        // 1. 构造request
        AdSize size = AdSize.adapt(webview.getDelegate().getAdSize());
        // count defaults to 1 when the param is missing or can't be read as a number. For example,
        // params {} request one ad and {"count":3} request three.
        int count = request.getParams().optInt("count", 1);
        AdRequest adRequest = new AdRequest(webview.getDelegate().getAppId(),
                webview.getDelegate().getPosId(),
                size.getWidth(), size.getHeight(),
                count);

        // 2. 发出广告请求，并把回调返回
        AdLoader.getInstance().load(adRequest, new LoadAdCallback(this, webview, request));
    }

    @Override
    public String getName() {
        return "loadad";
    }

}
