package com.ixneren.reader.index.entity;

import org.json.JSONException;
import org.json.JSONObject;

/** Where a book's volume files are served from: {"code":0,"data":{"cdnUrl":..,"version":..}}. */
public class VolumeCdnInfo {
    private int code;
    private String cdnUrl;
    private String version;

    /** Fills this object from the answer; null when the body is no JSON. */
    public VolumeCdnInfo parseJson(String json) {
        try {
            JSONObject jo = new JSONObject(json);
            code = jo.optInt("code", -1);
            JSONObject data = jo.optJSONObject("data");
            if (data != null) {
                cdnUrl = data.optString("cdnUrl");
                version = data.optString("version");
            }
            return this;
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    public int getCode() {
        return code;
    }

    public String getCdnUrl() {
        return cdnUrl;
    }

    public String getVersion() {
        return version;
    }
}
