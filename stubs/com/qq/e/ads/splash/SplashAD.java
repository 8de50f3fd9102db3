// Stand-in for the GDT ad SDK's SplashAD: fetchAndShowIn shows the plain stand-in ad in the
// container on the main Looper (presented, exposure), ticks every second and dismisses after
// three seconds; a click reaches the listener. Nothing is fetched.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import standin.ads.PlainAd;

public class SplashAD {
    static final long SHOW_MILLIS = 3000;

    private final Activity activity;
    private final String appId;
    private final String posId;
    private final SplashADListener listener;
    private final int fetchDelay;
    private long left;
    private boolean dismissed;

    public SplashAD(Activity activity, String appId, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
        this.fetchDelay = fetchDelay;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        PlainAd.post(new Runnable() {
            @Override
            public void run() {
                container.removeAllViews();
                container.addView(PlainAd.newView(activity, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.a();
                    }
                }, null));
                listener.c();
                listener.d();
                left = SHOW_MILLIS;
                tick();
            }
        });
    }

    private void tick() {
        if (dismissed) {
            return;
        }
        if (left <= 0) {
            dismissed = true;
            listener.b();
            return;
        }
        listener.a(left);
        left -= 1000;
        PlainAd.postDelayed(new Runnable() {
            @Override
            public void run() {
                tick();
            }
        }, 1000);
    }
}
