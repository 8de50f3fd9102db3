package com.fenvozo.ffmob.banner;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvozo.ffmob.model.NatiAd;
import com.fenvozo.ffmob.nativead.NativeAd;
import com.fenvozo.ffmob.nativead.NativeAdListener;

/**
 * A banner of an ADX position: loads a native ad, shows its title and description in one row,
 * reports its display once it is shown and a click when tapped.
 */
public class BannerAD extends LinearLayout {
    private final Activity activity;
    private final NativeAd loader;
    private final BannerADListener listener;
    private final TextView titleView;
    private final TextView descView;
    private NatiAd ad;
    private BannerLoadConfig config;

    public BannerAD(Activity activity, String appId, String posId, BannerADListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        this.loader = new NativeAd(activity, appId, posId);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(activity);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        descView = new TextView(activity);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(titleView);
        addView(descView);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ad != null) {
                    ad.click(BannerAD.this.activity, 1);
                }
            }
        });
    }

    public void loadAd(BannerLoadConfig config) {
        this.config = config;
        loader.loadAd(new NativeAdListener() {
            @Override
            public void onLoad(NatiAd natiAd) {
                ad = natiAd;
                titleView.setText(TextUtils.isEmpty(natiAd.getTitle()) ? natiAd.getSource() : natiAd.getTitle());
                descView.setText(natiAd.getDesc());
                if (listener != null) {
                    listener.onAdLoaded();
                }
                if (isShown()) {
                    natiAd.display();
                }
                scheduleRefresh();
            }

            @Override
            public void onError(int code, String message) {
                if (listener != null) {
                    listener.onAdFailed();
                }
                scheduleRefresh();
            }
        });
    }

    private void scheduleRefresh() {
        if (config != null && config.getRefreshInterval() > 0) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAttachedToWindow()) {
                        loadAd(config);
                    }
                }
            }, config.getRefreshInterval() * 1000L);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (ad != null) {
            ad.display();
        }
    }
}
