package com.ixneren.ads;

/**
 * Ids of the ad platforms from the ad config: a platform's app id, and its own slot id for one of
 * the app's ad slots. Empty when not configured.
 */
public final class AdIdConfig {

    private AdIdConfig() {
    }

    public static String getAppId(String sdkId) {
        return AdManager.getAppKeyForAd(sdkId);
    }

    public static String getAdField(String sdkId, String advId) {
        return AdManager.getAdField(sdkId, advId);
    }
}
