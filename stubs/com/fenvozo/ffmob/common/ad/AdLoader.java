package com.fenvozo.ffmob.common.ad;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.ads.PlainAd;

/**
 * Stand-in for the maker's ADX ad service client: requests ads from the ADX. The ADX service is not part of this build, so every request with an app
 * and position id is answered, on the main thread, with the plain stand-in ad (a title, a
 * description, no image, no tracking urls); nothing is fetched.
 */
public class AdLoader {
    private static final AdLoader INSTANCE = new AdLoader();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private AdLoader() {
    }

    public static AdLoader getInstance() {
        return INSTANCE;
    }

    public void load(final AdRequest request, final AdLoadCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (request == null || TextUtils.isEmpty(request.getPosId())) {
                    callback.onError();
                    return;
                }
                try {
                    JSONArray ads = new JSONArray();
                    for (int i = 0; i < Math.max(1, request.getCount()); i++) {
                        ads.put(plainAd(request));
                    }
                    callback.onSuccess(new JSONObject().put("ads", ads));
                } catch (JSONException e) {
                    callback.onError();
                }
            }
        });
    }

    private static JSONObject plainAd(AdRequest request) throws JSONException {
        return new JSONObject()
                .put("title", PlainAd.TITLE)
                .put("desc", PlainAd.DESCRIPTION)
                .put("source", "ADX")
                .put("name", "ADX")
                .put("tmid", request.getPosId())
                .put("imgs", new JSONArray())
                .put("imp", new JSONArray())
                .put("clk", new JSONArray());
    }
}
