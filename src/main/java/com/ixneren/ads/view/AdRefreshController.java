/*
 * Shows the book-shelf advert for slot "GG-81" and controls when it is reloaded. Construction
 * registers on the event bus and requests the slot. onEventMainThread then shows each matching
 * AdvertData through a BookShelfAdHelper that is created on first use. pause cancels any pending
 * refresh, and resume reloads the slot once after a pause. scheduleRefresh posts refreshTask to
 * the main looper. unregister leaves the bus and nulls the activity, helper and handler; after
 * that, resume and scheduleRefresh do nothing.
 */
package com.ixneren.ads.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.BookShelfAdHelper;
import com.ixneren.readerapi.EventBus.EventBusHelper;
import com.comm.advert.AdListener;

public class AdRefreshController {

    private static final String SLOT_ID = "GG-81";

    boolean paused;
    int adId;
    private Activity activity;
    private Handler handler;
    private Runnable refreshTask = new AdRefreshTask(this);
    private AdClickListener listener;
    private BookShelfAdHelper adManager;

    public AdRefreshController(Activity activity, AdClickListener listener) {
        this.activity = activity;
        this.listener = listener;
        // register only touches the event bus and AdManager, so it is safe for it to run before
        // handler is assigned on the next line.
        register();
        handler = new Handler(Looper.getMainLooper());
    }

    public void pause() {
        paused = true;
        if(handler != null){
            handler.removeCallbacks(refreshTask);
        }
    }

    public void resume() {
        if (paused) {
            paused = false;
            // Resets to the same -1 that register passes for the first load.
            adId = -1;
            // The handler is null only after unregister, so a torn-down controller never reloads.
            if(handler != null){
                handler.removeCallbacks(refreshTask);
                AdManager.loadAdWithType(SLOT_ID,adId);
            }
        }
    }

    public void onEventMainThread(AdvertData advertData) {
        if (advertData == null) return;
        if (TextUtils.isEmpty(advertData.getAdvId())) return;
        // Events for any other slot are ignored, so other controllers on the same bus don't affect
        // this one.
        if (!SLOT_ID.equals(advertData.getAdvId())) return;
        adId = advertData.getId();
        if (adManager == null) {
            adManager = new BookShelfAdHelper(activity);
        }
        adManager.showBookShelfAd(advertData, listener);
    }

    public void register() {
        EventBusHelper.getInstance().register(this);
        AdManager.loadAdWithType(SLOT_ID, -1);
    }

    public  void unregister(){
        EventBusHelper.getInstance().unregister(this);
        activity = null;
        if(adManager != null){
            adManager.detach();
            adManager = null;
        }
        if(handler != null){
            // Passing null clears every pending post on this handler, including refreshTask.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public void scheduleRefresh(int adId) {
        this.adId = adId;
        if(handler != null){
            // Removing first means repeated calls restart the delay: calls at 0 ms and 1500 ms run
            // the task once, at 3500 ms.
            handler.removeCallbacks(refreshTask);
            handler.postDelayed(refreshTask, 2000);
        }
    }

    public interface AdClickListener extends AdListener {

        void onClick(AdvertData advertData);
    }
}
