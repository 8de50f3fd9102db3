package com.ixneren.ads.utils;

import android.app.Activity;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionListener;

/**
 * A click on one of the app's own image ads: opens the ad's target.
 */
public final class AdClickHandler {

    private AdClickHandler() {
    }

    public static void handleClick(Activity activity, AdvertData ad, AdActionListener listener) {
        AdUrlUtils.openAdTarget(activity, ad, listener);
    }
}
