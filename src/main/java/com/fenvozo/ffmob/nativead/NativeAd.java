package com.fenvozo.ffmob.nativead;

import android.content.Context;

import com.fenvozo.ffmob.common.ad.AdLoadCallback;
import com.fenvozo.ffmob.common.ad.AdLoader;
import com.fenvozo.ffmob.common.ad.AdRequest;
import com.fenvozo.ffmob.model.NatiAd;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads one native ad of an ADX position and hands it to the listener; a destroyed loader reports
 * nothing more.
 */
public class NativeAd {
    private final Context context;
    private final String appId;
    private final String posId;
    private boolean destroyed;

    public NativeAd(Context context, String appId, String posId) {
        this.context = context;
        this.appId = appId;
        this.posId = posId;
    }

    public void loadAd(final NativeAdListener listener) {
        destroyed = false;
        AdLoader.getInstance().load(new AdRequest(appId, posId, 0, 0, 1), new AdLoadCallback() {
            @Override
            public void onSuccess(JSONObject adObj) {
                if (destroyed || listener == null) {
                    return;
                }
                JSONArray ads = adObj.optJSONArray("ads");
                JSONObject first = ads == null ? null : ads.optJSONObject(0);
                if (first == null) {
                    listener.onError(-1, "no ad");
                } else {
                    listener.onLoad(new NatiAd(context, first));
                }
            }

            @Override
            public void onError() {
                if (!destroyed && listener != null) {
                    listener.onError(-1, "load ad failed");
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
