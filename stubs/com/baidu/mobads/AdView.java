// Stand-in for the Baidu ad SDK's banner AdView: once a listener is set it shows the plain
// stand-in ad and answers on the main Looper (ready, shown); a click and the "x" reach the
// listener; a() destroys it. Nothing is fetched.
package com.baidu.mobads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.json.JSONObject;

import standin.ads.PlainAd;

public class AdView extends FrameLayout {
    private final String adPlaceId;
    private b_2 listener;
    private boolean destroyed;

    public AdView(Context context, String adPlaceId) {
        super(context);
        this.adPlaceId = adPlaceId;
    }

    public void setListener(b_2 listener) {
        this.listener = listener;
        PlainAd.post(new Runnable() {
            @Override
            public void run() {
                show();
            }
        });
    }

    /** Destroys the banner. */
    public void a() {
        destroyed = true;
        listener = null;
        removeAllViews();
    }

    private void show() {
        if (destroyed || listener == null) {
            return;
        }
        removeAllViews();
        addView(PlainAd.newView(getContext(), new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.b(info());
                }
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeAllViews();
                if (listener != null) {
                    listener.c(info());
                }
            }
        }), PlainAd.matchWidth());
        listener.a(this);
        listener.a(info());
    }

    private JSONObject info() {
        JSONObject info = new JSONObject();
        try {
            info.put("adPlaceId", adPlaceId);
            info.put("title", PlainAd.TITLE);
        } catch (Exception ignored) {
        }
        return info;
    }
}
