// Stand-in for the Meitu ad SDK's MTAdNative: loadAd answers on the main Looper with the plain
// stand-in ad; drawView makes its view (a click and the "x" reach the callback) and reports it
// drawn; onExposured reports the show. Nothing is fetched.
package com.meitu.ad;

import android.content.Context;
import android.view.View;

import standin.ads.PlainAd;

public class MTAdNative {
    private final Context context;
    private final String appId;
    private final String appKey;
    private final String positionId;
    private final String channel;
    private IMTAdCallBack callback;
    private boolean destroyed;

    public MTAdNative(Context context, String appId, String appKey, String positionId, String channel) {
        this.context = context;
        this.appId = appId;
        this.appKey = appKey;
        this.positionId = positionId;
        this.channel = channel;
    }

    public void loadAd(Object loadParams, final IMTAdCallBack cb) {
        callback = cb;
        PlainAd.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    cb.onAdLoaded(new NativeResource());
                }
            }
        });
    }

    public void drawView(final NativeResource resource, final IMTAdCallBack cb) {
        callback = cb;
        resource.view = PlainAd.newView(context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb.onClick();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb.onAdClosed();
            }
        });
        PlainAd.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    cb.onAdLoaded(resource);
                }
            }
        });
    }

    public void onExposured(View view) {
        if (callback != null && !destroyed) {
            callback.onShow();
        }
    }

    /** Releases the ad. */
    public void onDestory() {
        destroyed = true;
        callback = null;
    }
}
