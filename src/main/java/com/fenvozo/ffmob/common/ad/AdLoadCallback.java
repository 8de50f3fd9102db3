package com.fenvozo.ffmob.common.ad;

import org.json.JSONObject;

/**
 * Answer of an ADX request: the ads ({"ads":[...]}) or an error.
 */
public interface AdLoadCallback {
    void onSuccess(JSONObject adObj);

    void onError();
}
