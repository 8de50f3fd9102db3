// Stand-in for the GDT ad SDK's BannerView: loadAD shows the plain stand-in ad in this view and
// answers on the main Looper (received, then exposure); a click reaches the listener; it draws
// no close mark (the app shows its own); with a refresh interval it loads again after that many
// seconds. Nothing is fetched.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import standin.ads.PlainAd;

public class BannerView extends FrameLayout {
    private final String appId;
    private final String posId;
    private BannerADListener listener;
    private int refreshSeconds;
    private boolean destroyed;

    private final Runnable load = new Runnable() {
        @Override
        public void run() {
            show();
        }
    };

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        this.appId = appId;
        this.posId = posId;
    }

    public void setADListener(BannerADListener listener) {
        this.listener = listener;
    }

    /** Seconds between reloads; 0 turns reloading off. */
    public void setRefresh(int seconds) {
        refreshSeconds = seconds;
    }

    public void loadAD() {
        PlainAd.cancel(load);
        PlainAd.post(load);
    }

    public void destroy() {
        destroyed = true;
        PlainAd.cancel(load);
        removeAllViews();
    }

    private void show() {
        if (destroyed) {
            return;
        }
        removeAllViews();
        addView(PlainAd.newView(getContext(), new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onADClicked();
                    listener.a();
                }
            }
        }, null), PlainAd.matchWidth()); // no close mark of its own: the app puts its close beside the banner
        if (listener != null) {
            listener.onADReceiv();
            listener.g();
            listener.onADExposure();
            listener.d();
        }
        if (refreshSeconds > 0) {
            PlainAd.postDelayed(load, refreshSeconds * 1000L);
        }
    }
}
