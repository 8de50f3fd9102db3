package com.fenvozo.ffmob.nativead;

import com.fenvozo.ffmob.model.NatiAd;

/**
 * Result of a native ad load.
 */
public interface NativeAdListener {
    void onLoad(NatiAd natiAd);

    void onError(int code, String message);
}
