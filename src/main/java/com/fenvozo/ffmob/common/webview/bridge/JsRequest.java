package com.fenvozo.ffmob.common.webview.bridge;

import org.json.JSONObject;

/**
 * A call from the ad page: its id (the answer carries it back), the handler name and the params.
 */
public class JsRequest {
    private final String id;
    private final String name;
    private final JSONObject params;

    public JsRequest(String id, String name, JSONObject params) {
        this.id = id;
        this.name = name;
        this.params = params == null ? new JSONObject() : params;
    }

    /** Reads {"id":..., "name":..., "params":{...}}. */
    public static JsRequest parse(String json) throws org.json.JSONException {
        JSONObject o = new JSONObject(json);
        return new JsRequest(o.optString("id"), o.optString("name"), o.optJSONObject("params"));
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public JSONObject getParams() {
        return params;
    }
}
