package com.ixneren.ads.utils;

import android.app.Activity;

import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.view.AdvertManager;
import com.ixneren.readerapi.utils.NetworkUtils;

/**
 * The reader's video ad between chapters (slot GG-72): fetches the slot's advert, gets its video
 * ready and plays it through AdvertManager. On Wi-Fi the video is readied ahead and played by
 * showVideo; on mobile data it plays as soon as it is asked for, the reader having agreed.
 */
public class Analytics {

    static final String SLOT = "GG-72";

    private Activity activity;
    private AdvertData advertData;
    private boolean loading;
    private long loadStart;
    private boolean videoReady;

    public Analytics(Activity activity) {
        this.activity = activity;
    }

    public void loadAdvertData() {
        loading = true;
        loadStart = System.currentTimeMillis();
        AdManager.loadAdAsync(SLOT, new AdManager.AdListener() {
            @Override
            public void onAdLoaded(AdvertData data) {
                loading = false;
                advertData = data != null && data.isVisiable() ? data : null;
            }
        });
    }

    public void loadVideo() {
        videoReady = advertData != null;
        if (videoReady && !NetworkUtils.isWifiConnected()) {
            showVideo();
        }
    }

    public void showVideo() {
        if (!videoReady || advertData == null || activity == null || activity.isFinishing()) {
            return;
        }
        videoReady = false;
        AdvertManager.getInstance(activity).showAd(false, advertData);
    }

    public AdvertData getAdvertData() {
        return advertData;
    }

    /** A request that got no answer within 30 s no longer counts as loading. */
    public boolean isLoading() {
        return loading && System.currentTimeMillis() - loadStart < 30000L;
    }

    public boolean isVideoReady() {
        return videoReady;
    }

    /** Forgets the readied video; the advert stays. */
    public void reset() {
        videoReady = false;
    }

    /** Forgets the advert too, so the next chapter fetches a new one. */
    public void clear() {
        advertData = null;
        loading = false;
    }

    public void destroy() {
        clear();
        reset();
        activity = null;
    }
}
