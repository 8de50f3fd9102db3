/*
 * Builds a bridge reply that carries the id of the JS request it answers, so the page can match
 * each reply to its call.
 */
package com.fenvozo.ffmob.common.webview.bridge;

import org.json.JSONObject;

/**
 * 将response和Request关联起来
 */
public class ResponseMessage extends Message {

    public ResponseMessage(JsRequest request, RespStatus status, String data) {
        super(request.getId(), data, status);
    }

    public ResponseMessage(JsRequest request, RespStatus status, JSONObject dataObj) {
        // A null JSON object becomes an empty string, while the String constructor above passes
        // its data through as given.
        super(request.getId(), dataObj == null ? "" : dataObj.toString(), status);
    }
}
