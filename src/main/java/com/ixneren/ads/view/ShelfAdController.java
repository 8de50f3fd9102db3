/*
 * Drives the bookshelf ad of slot GG-32 for one Activity. Construction registers on the event bus
 * and requests the ad, and onEventMainThread shows ads of that slot through an AdBookShelfUtil
 * created on first use. scheduleShow queues a ShelfAdShowTask that requests again after 2000 ms.
 * pause cancels that task and sets the flag the task checks, while resume clears the flag and
 * requests at once. After destroy the handler is null, so scheduleShow and resume no longer
 * request anything.
 */
package com.ixneren.ads.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdBookShelfUtil;
import com.ixneren.readerapi.EventBus.EventBusHelper;

/**
 * Shows the bookshelf ad when it arrives over the event bus and
 * requests it again on resume or after a delay.
 */
public class ShelfAdController {

    private Activity activity;
    private Handler mainHandler;
    private AdBookShelfUtil shelfAdUtil;
    private static final String shelfAdId = "GG-32";

    boolean paused;

    int adRecordId;
    private Runnable delayedShowTask = new ShelfAdShowTask(this);

    public ShelfAdController(Activity activity) {
        this.activity = activity;
        register();
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public void pause() {
        paused = true;
        if (mainHandler != null) {
            mainHandler.removeCallbacks(delayedShowTask);
        }
    }

    public void resume() {
        // Only a resume that follows pause sends a request; calling resume twice requests once.
        if (paused) {
            paused = false;
            if (mainHandler != null) {
                mainHandler.removeCallbacks(delayedShowTask);
                // Here and in register the record id is -1, while the delayed task passes
                // adRecordId.
                AdManager.loadAdWithType(shelfAdId, -1);
            }
        }
    }

    public void onEventMainThread(AdvertData advertData) {
        if (advertData == null || TextUtils.isEmpty(advertData.getAdvId())) {
            return;
        }
        String advId = advertData.getAdvId();
        if (!shelfAdId.equals(advId)) {
            return;
        }
        // Remembers the record id so a later ShelfAdShowTask requests with it.
        adRecordId = advertData.getId();
        if (this.shelfAdUtil == null) {
            this.shelfAdUtil = new AdBookShelfUtil(activity);
        }
        this.shelfAdUtil.showAd(advertData);
    }

    public void register() {
        EventBusHelper.getInstance().register(this);
        AdManager.loadAdWithType("GG-32", -1);
    }

    public void destroy() {
        EventBusHelper.getInstance().unregister(this);
        activity = null;
        if (shelfAdUtil != null) {
            shelfAdUtil.destroy();
            shelfAdUtil = null;
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
    }

    /**
     * Restarts the 2000 ms delay, so repeated calls within that time leave a single pending task.
     */
    public void scheduleShow(int advertId) {
        this.adRecordId = advertId;
        if (mainHandler != null) {
            mainHandler.removeCallbacks(delayedShowTask);
            mainHandler.postDelayed(delayedShowTask, 2000L);
        }
    }
}
