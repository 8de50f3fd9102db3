/*
 * Drives the reader's reward-ad countdown and ad loading. A Handler countdown, based on
 * RewardAdTimeManager's stored show time minus the time since the last show, posts a
 * ChapterStimulateAdTask. That task refreshes or hides the ad view and preloads the configured
 * ads. loadStimulateAds loads a fixed id list through a StimulateAdListener, which reads bookId,
 * chapterId and context from this object. release cancels the countdown and detaches
 * AdvertManager's context.
 */
package com.zalratec.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.view.AdvertManager;
import com.ixneren.reader.ui.dialog.RewardVideoAdDialog;
import com.ixneren.reader.ui.util.ReadSettings;
import com.ixneren.reader.ui.util.RewardAdTimeManager;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.obsalio.bookreader.manager.vip.ReaderBookADManager;

import java.util.ArrayList;
import java.util.List;

public class ChapterStimulateAdManager {
    private String[] adIds = new String[]{
            "GG-23",
            "GG-80",
            "GG-84",
            "GG-85",
            "GG-86",
            "GG-87",
    };
    private Handler handler;
    final Context context;
    String bookId;
    String chapterId;
    /**
     * Cleared by the timer task when autoRefresh is off; onResume then sets it again and re-shows
     * the ad view.
     */
    boolean adShowing;
    boolean autoRefresh;
    private AdManager.AdListener adListener = new StimulateAdListener(this);

    public ChapterStimulateAdManager(Context context) {
        autoRefresh=true;
        adShowing = true;
        scheduleAdTimer(true);
        this.context = context;


    }

    private void loadStimulateAds() {
        for (String p : adIds) {
            AdManager.loadAdWithListener(p, -1, adListener);
        }
    }


    /**
     * 按配置的激励广告位加载广告
     */
    final void preloadConfiguredAds () {
        // Without settings, four default ids are loaded with no listener, followed by the fixed
        // list. Otherwise only the comma-separated reward ids from settings are loaded.
        ReadSettings readSettings = ReadSettings.getInstance();
        if (readSettings == null) {
            String defaultAdvertIds[] = new String[]{"GG-31", "GG-30", "GG-72", "GG-78"};

            for (String advertId : defaultAdvertIds) {
                AdManager.loadAdWithListener(advertId, -1, null);
            }
            loadStimulateAds();
            return;
        }
        List<String> list = splitComma(ReadSettings.getInstance().getRewardAdvId());
        for (String advertId : list) {
            // An id containing "GG-78" is loaded through the secondary-ad path, with
            // secondaryFirstLoad set first; every other id goes through loadAdById.
            if (advertId.contains("GG-78")) {
                AdManager.secondaryFirstLoad = true;
                AdManager.getSecondaryAdWithRefresh(false);
            } else {
                AdManager.loadAdById(advertId);
            }
        }

    }

    private void syncAdCountdown() {
        // Remaining time = showTime - (now - lastTime). For example, showTime 600000 ms with the
        // last show 200000 ms ago leaves 400000 ms. Only a finished countdown is written back, as
        // 0.
        long lastAdShowTime = System.currentTimeMillis() - RewardAdTimeManager.getInstance().getLastTime();
        long time = RewardAdTimeManager.getInstance().getShowTime() - lastAdShowTime;
        if (time <= 0) {
            RewardAdTimeManager.getInstance().setShowTime(0L);
        }
    }

    public void showPendingReward() {
        if (RewardAdTimeManager.getInstance().isRewardPending()) {
            // The dialog gets whole minutes by integer division, so 150000 ms gives 2, and context
            // must be an Activity for the cast. The pending flag is cleared only when a dialog is
            // shown, but the timer is rescheduled every time.
            long rCurrentLeftTime = RewardAdTimeManager.getInstance().getShowTime();
            if (rCurrentLeftTime > 0) {

                RewardVideoAdDialog.newTimerInstance(2, rCurrentLeftTime / 60000L, bookId, chapterId).show((Activity) context);
                RewardAdTimeManager.getInstance().setRewardPending(false);
            }
        }
        scheduleAdTimer(false);
    }

    public void onResume() {
        if (!adShowing) {
            adShowing = true;
            showAdView(false, true);
        }
    }

    public void setDefaultAdIds() {
        String defaultAdvertIds[] = new String[]{"GG-31,GG-30,GG-72,GG-78"};
    }
    public void showTopAdIfVisible() {
        // Loads only when the ad is already cached and visible; otherwise nothing happens.
        AdvertData advertData = AdManager.adCache.get("GG-84");
        if (advertData != null && advertData.isVisiable()) {
            StatisticsManager.getInstance().logEvent("GG-84", "2538", "2-1");
            AdvertManager.getInstance(context).loadAdById(true, "GG-84");
        }
    }

    public void setBookAndChapter(String bookId, String chapterId, boolean needPreload) {
        this.bookId = bookId;
        this.chapterId = chapterId;
        if (!needPreload) {
            loadStimulateAds();
        }
    }
    public void scheduleAdTimer(boolean immediate) {


        long lastAdShowTime = System.currentTimeMillis() - RewardAdTimeManager.getInstance().getLastTime();
        long time = RewardAdTimeManager.getInstance().getShowTime() - lastAdShowTime;
        // With time left, earlier callbacks are removed so that only one task is pending, the task
        // is posted for the remaining milliseconds, and the ad view is shown. The no-argument
        // Handler binds to the calling thread's Looper. With no time left, the show time is reset
        // and nothing is posted.
        if (time > 0) {
            if (handler == null) {
                this.handler = new Handler();
            }
            this.handler.removeCallbacksAndMessages(null);
            this.handler.postDelayed(new ChapterStimulateAdTask(this), time);
            showAdView(immediate, false);
        } else {
            RewardAdTimeManager.getInstance().setShowTime(0L);

        }
    }

    public void setAutoRefresh (boolean refresh) {
        autoRefresh = refresh;
    }

    public static List<String> splitComma (String value) {
        // Null or empty input gives an empty list. Items are not trimmed; inner empty items are
        // kept and trailing ones are dropped by String.split, so "a,,b," gives [a, , b].
        if (TextUtils.isEmpty(value)) {
            return new ArrayList<>();
        }
        List<String> list = new ArrayList<>();
        try {
            String[] result = value.split(",");
            list.clear();
            for (String item : result) {
                list.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;

    }

    final void showAdView(boolean immediate, boolean delay) {
        String rewardId = ReadSettings.getInstance().getRewardAdvId();
        // Nothing is shown when no reward ids are configured. In the call below, delay is passed
        // before immediate.
        if (!TextUtils.isEmpty(rewardId)) {

            String[] ids=rewardId.split(",");
            ReaderBookADManager.instance().showHieAdView(ids,delay,immediate);
        }
    }

    public void release () {
        // The countdown is synced first so that an expired show time is stored as 0. Dropping the
        // handler makes the next scheduleAdTimer create a new one.
        syncAdCountdown();
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        AdvertManager.getInstance(context).detachContext();


    }
}
