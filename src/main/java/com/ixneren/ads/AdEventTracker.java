package com.ixneren.ads;

/**
 * Counts an ad's show, exposure and click on the ad server (AdManager's ad report).
 */
public final class AdEventTracker {

    private AdEventTracker() {
    }

    public static void reportImpression(String advId, int adId, int newsId) {
        AdManager.reportShow(advId, adId, newsId);
    }

    public static void reportExposure(String advId, int adId, int newsId) {
        AdManager.reportExposure(advId, adId, newsId);
    }

    public static void reportClick(String advId, int adId, int newsId) {
        AdManager.reportClick(advId, adId, newsId);
    }
}
