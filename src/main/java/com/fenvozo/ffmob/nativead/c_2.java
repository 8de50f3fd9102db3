package com.fenvozo.ffmob.nativead;

import android.content.Context;

/**
 * The native ad loader under its short names: a(listener) loads, a() releases.
 */
public class c_2 extends NativeAd {
    public c_2(Context context, String appId, String posId) {
        super(context, appId, posId);
    }

    public void a(e_2 listener) {
        loadAd(listener);
    }

    public void a() {
        destroy();
    }
}
