/*
 * Parses a JSON command with "fun" and "data" fields and passes the data string to the matching ad
 * method on the H5Android host. As a Runnable, it does this on whichever thread it is posted to.
 */
package com.ixneren.reader.ui.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AdsFunRunnable implements Runnable {
    final H5Android host;
    final String json;

    AdsFunRunnable(H5Android host, String json) {
        this.host = host;
        this.json = json;
    }

    public void run() {
        try {
            // Null or empty input does nothing. Malformed JSON is caught below and only printed,
            // so no host method is called.
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                final String fun = jsonObject.optString("fun");
                final String data = jsonObject.optString("data");

                if (TextUtils.isEmpty(fun)) {
                    return;
                }

                if ("fetchAdsData".equals(fun)) {
                    host.funFetchAds(data);
                } else if ("clickAdsData".equals(fun)) {
                    host.funClickAds(data);
                } else if ("fetchFindAdsData".equals(fun)) {
                    host.fetchFindAdsData(data);
                } else if ("fetchCompetitiveAdsData".equals(fun)) {
                    host.fetchFindAdsData(data);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
