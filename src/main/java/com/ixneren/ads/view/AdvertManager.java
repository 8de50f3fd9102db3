/*
 * Keeps one process-wide manager that loads reward video ads for a reader or player screen and
 * reports their outcome. showAd or loadAdById sets currentAd and shieldAdTime, and loadAd shows a
 * loading indicator. requestAd then resolves the ad unit id, fetches the SDK's VideoAdManager from
 * GlobalApp's package info map and starts loading with an AdLoadCallback that writes back into
 * this object's fields. That callback calls dismissAd, handleAdFailure and reportEvent, and a
 * failure is retried once before it is reported. The context from the first getInstance call stays
 * until detachContext or reset drops the instance.
 */
package com.ixneren.ads.view;

import android.app.Activity;
import android.content.Context;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.player.PlayerActivity;
import com.ixneren.reader.ui.dialog.LoadingDialog;
import com.ixneren.reader.ui.util.AdPreferences;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.ads.AdManager;
import com.comm.advert.listener.AdShowListener;
import com.comm.advert.render.VideoAdManager;
import com.obsalio.bookreader.activity.ReaderActivity;
import com.xiadu.book.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads and shows reward video ads through the TT video ad manager
 * and reports their events.
 */
public class AdvertManager {

    /**
     * Declared volatile so the double-checked creation in getInstance publishes a fully built
     * object.
     */
    private static volatile AdvertManager instance;

    /**
     * The host screen: it is cast to Activity in loadAd, requestAd and reportEvent, and tested for
     * ReaderActivity or PlayerActivity to pick a loading indicator.
     */
    Context context;
    private AdvertData currentAd;
    AdPreferences adPrefs;
    private String pendingAdId;
    private String pendingSdkId;
    boolean showOnResume;
    VideoAdManager videoAdManager;
    /**
     * 0 before the first failure and 1 once a retry has started; it goes back to 0 when failures
     * are reported.
     */
    int retryCount;
    LoadingDialog loadingDialog;
    AdShowListener adListener;
    /**
     * Reward length in minutes, copied from the ad in showAd or loadAdById.
     */
    public int shieldAdTime;
    /**
     * Ad ids recorded for each retried failure and passed to the failure report.
     */
    List<String> eventTags;

    private AdvertManager(Context context) {
        this.context = context;
        this.adPrefs = AdPreferences.getInstance();
        this.eventTags = new ArrayList<String>();
    }

    /**
     * Static bridge that lets AdLoadCallback reach the private reportEvent; action 1 reports a
     * show, and any other value reports a failure.
     */
    static void dispatchEvent(AdvertManager manager, AdvertData data, int action, String[] extraInfo) {
        manager.reportEvent(data, action, extraInfo);
    }

    public void onHostPaused() {
    }

    /**
     * Retries the load once after a failure; a second failure reports
     * the collected ad ids and resets the count.
     */
    final void handleAdFailure(AdvertData advertData) {
        // dismissAd clears currentAd first. Trace: on the first failure (retryCount 0) the ad id
        // is recorded, the slot is reloaded with the same record id and the count becomes 1; a
        // second failure reports with count 1 and sets it back to 0.
        dismissAd();
        if (retryCount == 0) {
            eventTags.add(advertData.getAdId() + "");
            AdManager.loadAdWithType(advertData.getAdvId(), advertData.getId());
            retryCount++;
        } else {
            AdvertReporter.reportLoadFailures(
                    advertData.getSdkId(),
                    advertData.getAdvId(),
                    advertData.getAdId(),
                    retryCount,
                    eventTags);
            retryCount = 0;
        }
    }

    public void detachContext() {
        context = null;
        reset();
    }

    public AdvertData getCurrentAd() {
        return currentAd;
    }

    /**
     * The first check skips the lock once the instance exists, and the second stops two threads
     * from both creating one. Later calls ignore their context argument and return the instance
     * that holds the original context.
     */
    public static AdvertManager getInstance(Context context) {
        if (instance != null) return instance;
        synchronized (AdvertManager.class) {
            if (instance != null) return instance;
            instance = new AdvertManager(context);
        }
        return instance;
    }

    /**
     * Drops the shared instance so the next getInstance builds a new manager; fields other than
     * currentAd keep their values on this object.
     */
    public void reset() {
        instance = null;
        currentAd = null;
    }

    /**
     * showOnResume is stored even when the method returns early. Nothing is shown if there is no
     * current ad, it is not visible, or the host is finishing.
     */
    public void loadAd(boolean showOnResume) {
        this.showOnResume = showOnResume;
        if (currentAd == null) {
            return;
        }
        if (!currentAd.isVisiable()) {
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (context instanceof ReaderActivity) {
            ((ReaderActivity) context).showLoading();
        } else if (context instanceof PlayerActivity) {
            // The dialog is created once and reused across loads.
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog.newInstance(null);
            }
            loadingDialog.show((PlayerActivity) context);
        }
        requestAd(currentAd);
    }

    private void requestAd(AdvertData data) {
        // The ad unit id comes from AdManager configuration first. If that is empty, a string
        // resource is picked by SDK prefix and slot; for example, a TT_VIDEO_SDK sdk id with slot
        // GG-23 uses ttsdk_reward_ad_id_insert.
        String adToken = AdManager.getAdField(data.getSdkId(), data.getAdvId());
        if (adToken.isEmpty()) {
            if (data.getSdkId().startsWith("TT_VIDEO_SDK")) {
                if (data.getAdvId().equals("GG-89")) {
                    adToken = context.getString(R.string.ttsdk_reward_ad_id_qugame);
                } else if (data.getAdvId().equals("GG-23")) {
                    adToken = context.getString(R.string.ttsdk_reward_ad_id_insert);
                } else {
                    adToken = context.getString(R.string.ttsdk_reward_ad_id);
                }
            } else if (data.getSdkId().startsWith("TT_EXPRESS")) {
                if (data.getAdvId().equals("GG-88")) {
                    adToken = context.getString(R.string.ttexpress_reward_ts_ad_id);
                } else {
                    adToken = context.getString(R.string.ttexpress_reward_ad_id);
                }
            }
        }
        // An id that is still empty means no resource matched the prefix, so the indicator is
        // hidden and the load stops without a report.
        if (adToken.isEmpty()) {
            if (context instanceof ReaderActivity) {
                ((ReaderActivity) context).dismissLoading();
            } else if (context instanceof PlayerActivity) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
            return;
        }

        // The SDK manager is looked up by class name; if it is absent, only the indicator is
        // hidden and nothing loads.
        if (GlobalApp.getInstance().loadPackageInfo().containsKey("com.advert.ttadsdk.TTVideoAdManager")) {
            videoAdManager = (VideoAdManager) GlobalApp.getInstance().loadPackageInfo().get("com.advert.ttadsdk.TTVideoAdManager");
            AdvertReporter.logRequestByDynamicCode(
                    data.getAdvId(),
                    data.getSdkId(),
                    adToken,
                    "默认");
            // Each load gets its own callback, bound to this manager and the requested ad.
            videoAdManager.loadRewardAd((Activity) context, adToken, new AdLoadCallback(this, data));
        } else if (context instanceof ReaderActivity) {
            ((ReaderActivity) context).dismissLoading();
        } else if (context instanceof PlayerActivity) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    public void dismissAd() {
        currentAd = null;
        if (context instanceof ReaderActivity) {
            ((ReaderActivity) context).dismissLoading();
        } else if (context instanceof PlayerActivity) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * The ad is taken from AdManager.adCache by id. Unlike showAd, this sends only the player's
     * page event and not the StatisticsManager event.
     */
    public void loadAdById(boolean showOnResume, String id) {
        currentAd = AdManager.adCache.get(id);
        if (currentAd == null || !currentAd.isVisiable()) {
            return;
        }
        shieldAdTime = currentAd.getShieldAdTime();
        if (context instanceof ReaderActivity) {
            // nothing
        } else if (context instanceof PlayerActivity) {
            ((PlayerActivity) context).trackPageEvent("2044", "1-1");
        }
        loadAd(showOnResume);
    }

    /**
     * Null or invisible data is ignored and leaves currentAd unchanged.
     */
    public void showAd(boolean showOnResume, AdvertData data) {
        if (data == null || !data.isVisiable()) {
            return;
        }
        currentAd = data;
        shieldAdTime = data.getShieldAdTime();
        if (context instanceof ReaderActivity) {
            // nothing
        } else if (context instanceof PlayerActivity) {
            ((PlayerActivity) context).trackPageEvent("2044", "1-1");
        }
        StatisticsManager.getInstance().trackEvent("2044", "1-1");
        loadAd(showOnResume);
    }

    private void reportEvent(AdvertData data, int action, String... extraInfo) {
        if (data == null) {
            return;
        }
        // The JSON extras are built on every call but used only on the failure branch.
        String extraJson = AdvertReporter.buildExtraJson(data.getAdId(), extraInfo);
        if (1 == action) {
            AdvertReporter.reportShow((Activity) context, data.getAdvId(), data);
        } else {
            AdvertReporter.reportFailWithMessage(data, extraJson);
        }
    }

    public void setAdListener(AdShowListener adListener) {
        this.adListener = adListener;
    }
}
