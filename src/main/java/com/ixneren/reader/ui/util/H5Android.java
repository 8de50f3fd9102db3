package com.ixneren.reader.ui.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.common.util.Logger;
import com.ixneren.ads.AdManager;
import com.ixneren.reader.ui.view.WebViewController;
import com.umeng.socialize.UMShareListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "H5Android" bridge of the app's h5 pages: ad slots the page asks for, the phone-binding
 * state, and events/results handed back to the page. Calls run on the main thread.
 */
public class H5Android {
    public static final String TAG = "H5Android";

    final Context mContext;
    final WebViewController controller;
    com.ixneren.ads.utils.AdSdkLoader mAdSdk;
    /** Listener for shares the page starts. */
    final UMShareListener shareListener = new ShareListener(this);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public H5Android(Context context, WebViewController controller) {
        this.mContext = context;
        this.controller = controller;
    }

    /** {"fun": "fetchAdsData" | "clickAdsData" | "fetchFindAdsData" | "fetchCompetitiveAdsData", "data": ...} */
    @JavascriptInterface
    public void adsFun(String json) {
        mainHandler.post(new AdsFunRunnable(this, json));
    }

    /** Answers jsBindPhone_callBack with the account's binding state. */
    @JavascriptInterface
    public void bindPhone() {
        mainHandler.post(new BindPhoneCallback(this));
    }

    public void postEvent(String message) {
        mainHandler.post(new PostEventRunnable(this, message));
    }

    public void postResult(String message) {
        mainHandler.post(new PostResultRunnable(this, message));
    }

    /** data: {"advId", "slotId", "slotExtra" (optional), "slotIndex"}; the loaded ad is rendered into the slot. */
    void funFetchAds(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(data);
            String advId = obj.optString("advId");
            String slotId = obj.optString("slotId");
            String slotExtra = obj.optString("slotExtra");
            int slotIndex = obj.optInt("slotIndex");
            if (TextUtils.isEmpty(advId)) {
                return;
            }
            if (TextUtils.isEmpty(slotExtra)) {
                AdManager.loadAdAsync(advId, new AdvertLoadListenerNoExtra(this, advId, slotId, slotIndex));
            } else {
                AdManager.loadAdAsync(advId, new AdvertLoadListener(this, advId, slotId, slotExtra, slotIndex));
            }
        } catch (JSONException e) {
            Logger.d(TAG, "fetchAdsData: " + e.getMessage());
        }
    }

    /** A click on an ad the page shows: handled by the loader that rendered it. */
    void funClickAds(String data) {
        if (mAdSdk != null) {
            mAdSdk.click(data);
        }
    }

    /** The find and competitive pages ask for their ads the same way. */
    void fetchFindAdsData(String data) {
        funFetchAds(data);
    }
}
