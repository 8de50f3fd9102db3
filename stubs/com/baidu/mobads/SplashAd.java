// Stand-in for the Baidu ad SDK's SplashAd: constructing it shows the plain stand-in ad in the
// container on the main Looper (presented) and dismisses it after three seconds; a click reaches
// the listener when clicks are allowed. Nothing is fetched.
package com.baidu.mobads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import standin.ads.PlainAd;

public class SplashAd {
    private static String appSid;

    public static void setAppSid(Context context, String sid) {
        appSid = sid;
    }

    public SplashAd(final Context context, final ViewGroup container, final SplashAdListener listener,
                    String adPlaceId, final boolean canClick) {
        PlainAd.post(new Runnable() {
            @Override
            public void run() {
                container.removeAllViews();
                container.addView(PlainAd.newView(context, canClick ? new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.a();
                    }
                } : null, null));
                listener.c();
                PlainAd.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.b();
                    }
                }, 3000);
            }
        });
    }
}
