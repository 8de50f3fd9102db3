package com.ixneren.ads;

import com.ixneren.ads.bean.AdvertData;

/**
 * Short entry to AdManager for the reader and the welfare page: request a slot's advert, read the
 * reader's chapter and banner adverts, and fetch a GIF ad image into the download queue.
 */
public final class AdLoader {

    /** Told when a queued image download has finished. */
    public interface LoadCallback {
        void onResult(String url, boolean success);
    }

    private AdLoader() {
    }

    /** Requests adCount adverts of a slot; the listener hears the first one. */
    public static void loadAd(String advId, int adType, AdManager.AdListener listener, int adCount) {
        AdManager.requestAd(advId, adType, listener, adCount);
    }

    /** Requests a slot's advert after the one with id adType; the answer goes out on the event bus. */
    public static void loadAd(String advId, int adType) {
        AdManager.loadAdWithType(advId, adType);
    }

    /** The reader's chapter advert (GG-31) while it is still to be shown, or null. */
    public static AdvertData getAdData(boolean clear) {
        return AdManager.getPrimaryAdWithRefresh(clear);
    }

    /** Whether the reader's banner advert (GG-78) is there and not expired. */
    public static boolean isAdReady() {
        return AdManager.hasSecondaryAd();
    }

    public static void downloadGif(String url, final LoadCallback callback) {
        AdManager.enqueueDownload(url, new AdManager.DownloadListener2() {
            @Override
            public void onDownloaded(String downloadedUrl, boolean success) {
                if (callback != null) {
                    callback.onResult(downloadedUrl, success);
                }
            }
        });
    }
}
