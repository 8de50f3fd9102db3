package com.fenvozo.ffmob.common.webview.bridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An answer to the ad page: the request id, the status and the data, delivered as a call of the
 * page's window.FFTBridge.onResponse.
 */
public class Message {
    public enum RespStatus {
        OK, ERROR
    }

    private final String id;
    private final String data;
    private final RespStatus status;

    public Message(String id, String data, RespStatus status) {
        this.id = id;
        this.data = data;
        this.status = status;
    }

    public String getScript() {
        JSONObject o = new JSONObject();
        try {
            o.put("id", id);
            o.put("status", status == RespStatus.OK ? 0 : 1);
            o.put("data", data == null ? "" : data);
        } catch (JSONException ignored) {
        }
        return "window." + JsBridge.NAME + "&&window." + JsBridge.NAME + ".onResponse&&window." + JsBridge.NAME + ".onResponse(" + o + ")";
    }
}
