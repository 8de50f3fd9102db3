/*
 * Bridges the video ad SDK's show callbacks back to AdvertManager. Each callback first goes to the
 * manager's optional adListener, and then the manager's own reaction runs: hiding the loading
 * indicator for a reader or player host, reporting shows and completions, retrying on error, or
 * granting rewards. It reads and writes the manager's package-private fields (context,
 * loadingDialog, retryCount, eventTags, adPrefs, shieldAdTime) directly, so it shares state with
 * the manager that created it in requestAd. advertData is the ad record whose load produced this
 * callback, and it is what gets reported.
 */
package com.ixneren.ads.view;

import android.app.Activity;

import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.player.PlayerActivity;
import com.ixneren.reader.ui.util.ReadSettings;
import com.ixneren.reader.ui.util.ToastUtil;
import com.comm.advert.listener.AdShowListener;
import com.obsalio.bookreader.activity.ReaderActivity;

class AdLoadCallback implements AdShowListener {
    final AdvertManager manager;
    final AdvertData advertData;

    AdLoadCallback(AdvertManager manager, AdvertData advertData) {
        this.manager = manager;
        this.advertData = advertData;
    }

    @Override
    public void onShowResult(boolean success, int code, String message) {
        if (manager.adListener != null) {
            manager.adListener.onShowResult(success, code, message);
        }
    }

    @Override
    public void onAdHidden() {
        if (manager.adListener != null) {
            manager.adListener.onAdHidden();
        }
        // Clears the manager's current ad and hides any loading indicator, so a later loadAd
        // returns early until showAd or loadAdById sets a new ad.
        manager.dismissAd();
    }

    @Override
    public void onAdExpanded() {
        if (manager.adListener != null) {
            manager.adListener.onAdExpanded();
        }
        // The manager's context must be an Activity here, or the cast throws.
        AdvertReporter.reportShow((Activity) manager.context, advertData.getAdvId(), advertData);
    }

    @Override
    public void onAdCollapsed() {
        if (manager.adListener != null) {
            manager.adListener.onAdCollapsed();
        }
    }

    @Override
    public void onAdResumed() {
        if (manager.adListener != null) {
            manager.adListener.onAdResumed();
        }
        // ReaderActivity hosts use their own loading overlay, while PlayerActivity hosts use the
        // manager's LoadingDialog, which is dismissed only if it exists and is showing.
        if (manager.context instanceof ReaderActivity) {
            ((ReaderActivity) manager.context).dismissLoading();
        } else if (manager.context instanceof PlayerActivity) {
            if (manager.loadingDialog != null && manager.loadingDialog.isShowing()) {
                manager.loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onAdMuted() {
        if (manager.adListener != null) {
            manager.adListener.onAdMuted();
        }
        // Reports the retry count and ad ids gathered by handleAdFailure, then zeroes retryCount
        // so the next failure starts a fresh retry cycle.
        AdvertReporter.reportLoadFailures(
                advertData.getSdkId(),
                advertData.getAdvId(),
                advertData.getAdId(),
                manager.retryCount,
                manager.eventTags);
        manager.retryCount = 0;
        if (manager.context instanceof PlayerActivity) {
            if (manager.loadingDialog != null && manager.loadingDialog.isShowing()) {
                manager.loadingDialog.dismiss();
            }
        }
        // Releases the SDK manager fetched in requestAd; the next requestAd looks it up again.
        manager.videoAdManager.release();
    }

    @Override
    public void onError(int code, String message) {
        if (manager.adListener != null) {
            manager.adListener.onError(code, message);
        }
        if (manager.context instanceof ReaderActivity) {
            ((ReaderActivity) manager.context).dismissLoading();
        } else if (manager.context instanceof PlayerActivity) {
            if (manager.loadingDialog != null && manager.loadingDialog.isShowing()) {
                manager.loadingDialog.dismiss();
            }
        }
        // Action 0 sends reportEvent to the failure report, and the extras carry the error type
        // and the SDK message; for example, message "timeout" yields errortype:1 and
        // sdkre:timeout.
        AdvertManager.dispatchEvent(manager, advertData, 0, new String[]{"errortype:1", "sdkre:" + message});
        // The first failure starts one retry, and a second failure is reported instead (see
        // AdvertManager.handleAdFailure).
        manager.handleAdFailure(advertData);
    }

    @Override
    public void onShow() {
        if (manager.adListener != null) {
            manager.adListener.onShow();
        }
        // Action 1 makes reportEvent call AdvertReporter.reportShow.
        AdvertManager.dispatchEvent(manager, advertData, 1, new String[0]);
        if (manager.context instanceof ReaderActivity) {
            ((ReaderActivity) manager.context).dismissLoading();
        } else if (manager.context instanceof PlayerActivity) {
            if (manager.loadingDialog != null && manager.loadingDialog.isShowing()) {
                manager.loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onAdShown() {
        if (manager.adListener != null) {
            manager.adListener.onAdShown();
        }
        // Completion is reported for every slot, but the reward below depends on the slot id.
        AdvertReporter.reportComplete((Activity) manager.context, advertData.getAdvId(), advertData);
        // GG-89 gets no reward. GG-88 adds shieldAdTime minutes to the stored duration; for
        // example, 30 minutes gives 30*60*1000 = 1,800,000 ms. Any other slot replaces the
        // duration, marks the reward active and resets shielded ads.
        if (!advertData.getAdvId().equals("GG-89")) {
            if (advertData.getAdvId().equals("GG-88")) {
                manager.adPrefs.setLastUnlockTime(System.currentTimeMillis());
                // The multiplication is done in int and only then widened to long.
                manager.adPrefs.addRewardDuration((long) (manager.shieldAdTime * 60 * 1000));
                ToastUtil.showToastMessage("恭喜您获得" + manager.shieldAdTime + "分钟无限畅听");
            } else {
                // showOnResume is the value from the last loadAd call, and it is saved as the
                // reader's reward state.
                ReadSettings.getInstance().setAdRewardState(manager.showOnResume);
                com.ixneren.ads.AdManager.reportShieldStation(advertData);
                manager.adPrefs.setLastRewardTime(System.currentTimeMillis());
                manager.adPrefs.setRewardDuration(manager.shieldAdTime * 60 * 1000);
                manager.adPrefs.setRewardActive(true);
                AdManager.resetShieldedAds();
            }
        }
        // Clears currentAd and the loading indicator once the reward has been settled.
        manager.dismissAd();
    }
}
