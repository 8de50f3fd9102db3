/*
 * Turns the outcome of an ad load into a bridge reply for the JS request that started it. The
 * reply reuses the request id so the page can match it to the call. Success sends OK with the ad
 * JSON, and failure sends ERROR with null data.
 */
package com.fenvozo.ffmob.common.webview.handler.impl;

import com.fenvozo.ffmob.common.ad.AdLoadCallback;
import com.fenvozo.ffmob.common.webview.FFTWebview;
import com.fenvozo.ffmob.common.webview.bridge.JsRequest;
import com.fenvozo.ffmob.common.webview.bridge.Message;

import org.json.JSONObject;

class LoadAdCallback implements AdLoadCallback {

    final LoadAdHandler owner;
    final FFTWebview webview;
    final JsRequest request;

    LoadAdCallback(LoadAdHandler loadAdHandler, FFTWebview webview, JsRequest request) {
        this.owner = loadAdHandler;
        this.webview = webview;
        this.request = request;
    }

    @Override
    public void onSuccess(JSONObject adObj) {
        this.webview.getBridge().send(new Message(this.request.getId(), adObj.toString(), Message.RespStatus.OK));
    }

    @Override
    public void onError() {
        this.webview.getBridge().send(new Message(this.request.getId(), null, Message.RespStatus.ERROR));
    }
}
