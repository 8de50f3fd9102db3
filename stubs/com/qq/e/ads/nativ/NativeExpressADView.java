// Stand-in for the GDT ad SDK's NativeExpressADView: render() shows the plain stand-in ad and
// reports render success and exposure; a click and the "x" reach the listener.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import standin.ads.PlainAd;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean destroyed;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
    }

    public void render() {
        if (destroyed) {
            listener.g(this);
            return;
        }
        final NativeExpressADView self = this;
        removeAllViews();
        addView(PlainAd.newView(getContext(), new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.a(self);
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeAllViews();
                listener.b(self);
            }
        }), PlainAd.matchWidth());
        listener.c(this);
        listener.d(this);
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
