package com.ixneren.ads.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.comm.advert.render.VideoAdManager;
import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.EventBus.EventBusHelper;
import com.xiadu.book.R;

import gdt.loader.GdtAdView;
import gdt.loader.GdtLifecycle;

/**
 * Plays a reward video for a slot (sign-in, tasks, aggregation page) and tells the caller's
 * listener of show, click, completion or failure. The slot's advert comes from the ad cache or is
 * requested and awaited. A TT advert's video is played by the TT video plugin (show), any other
 * through the GDT reward video loader of the ad factory (play). The caller's load() hears that the
 * video was watched to its end (once per video). A failed ad is retried once with the slot's next
 * advert.
 */
public class RewardVideoView {

    /** What the reward of a video is for. */
    public enum RewardTypeEnum {
        SIGN, CONT_SIGN, READ_AGGERE, SEND_GOLD
    }

    /** The loading tip shown while the video is being fetched. */
    static final class LoadingTip {
        private ProgressDialog dialog;
        private Context owner;

        void show(Context context) {
            if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
                return;
            }
            if (dialog == null || owner != context) {
                dialog = new ProgressDialog(context);
                dialog.setCancelable(true);
                owner = context;
            }
            dialog.show();
        }

        void hide() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /** Asks again for the current slot's advert. */
    final class Loader {
        void reload() {
            if (!TextUtils.isEmpty(adId)) {
                waiting = true;
                AdManager.loadAdById(adId);
            }
        }
    }

    private static RewardVideoView instance;

    Context context;
    GdtLifecycle adListener;
    LoadingTip loadingView;
    String pageName;
    int retryCount;
    final Loader adLoader = new Loader();

    private String adId;
    private RewardTypeEnum rewardType;
    private boolean waiting;
    private boolean registered;

    private RewardVideoView(Context context) {
        this.context = context;
        this.loadingView = new LoadingTip();
    }

    /** The shared view; a new context replaces the one it holds. */
    public static synchronized RewardVideoView getInstance(Context context) {
        if (instance == null) {
            instance = new RewardVideoView(context);
        } else if (context != null) {
            instance.context = context;
        }
        return instance;
    }

    /** A view of its own for one play. */
    public static RewardVideoView create(Activity activity) {
        return new RewardVideoView(activity);
    }

    public RewardVideoView load(String adId, RewardTypeEnum rewardType, GdtLifecycle listener) {
        this.adId = adId;
        this.rewardType = rewardType;
        this.adListener = listener == null ? null : new RewardOnce(listener);
        this.retryCount = 0;
        return this;
    }

    /** Passes the video's events to the caller; the first completion is the caller's reward (load). */
    static final class RewardOnce implements GdtLifecycle {
        final GdtLifecycle caller;
        boolean rewarded;

        RewardOnce(GdtLifecycle caller) {
            this.caller = caller;
        }

        public void load() {
            caller.load();
        }

        public void destroy() {
            caller.destroy();
        }

        public void onComplete(Object... objs) {
            caller.onComplete(objs);
            if (!rewarded) {
                rewarded = true;
                caller.load();
            }
        }

        public void onClick(Object... args) {
            caller.onClick(args);
        }

        public <T> void onClick(T t) {
            caller.onClick(t);
        }

        public void onError(Object... objs) {
            caller.onError(objs);
        }

        public void onFail(Object... args) {
            caller.onFail(args);
        }

        public <T> void onReady(T obj) {
            caller.onReady(obj);
        }

        public void onSuccess(Object... args) {
            caller.onSuccess(args);
        }

        public void onShow(Object... args) {
            caller.onShow(args);
        }
    }

    public void showRewardVideo(String adId, RewardTypeEnum rewardType, GdtLifecycle listener, String pageName) {
        load(adId, rewardType, listener);
        this.pageName = pageName;
        loadingView.show(context);
        AdvertData cached = AdManager.adCache.get(adId);
        if (cached != null && cached.isVisiable()) {
            start(cached);
        } else {
            register();
            adLoader.reload();
        }
    }

    /** Advert delivered by AdManager for the slot awaited. */
    public void onEventMainThread(AdvertData event) {
        if (!waiting || event == null || adId == null || !adId.equals(event.getAdvId())) {
            return;
        }
        waiting = false;
        if (event.isVisiable()) {
            start(event);
        } else {
            loadingView.hide();
            if (adListener != null) {
                adListener.onFail("no ad", -1);
            }
        }
    }

    /** A TT advert plays through the TT video plugin, any other through the GDT reward video. */
    void start(AdvertData advert) {
        if (advert.getSdkId() != null && advert.getSdkId().startsWith("TT")) {
            show(advert);
        } else {
            play(advert);
        }
    }

    /** Plays the advert's video through the ad factory's GDT reward video loader (type 5). */
    public void play(AdvertData advert) {
        if (advert == null || !(context instanceof Activity)) {
            return;
        }
        if (TextUtils.isEmpty(pageName)) {
            pageName = advert.getAdvId();
        }
        String posId = AdManager.getAdField(advert.getSdkId(), advert.getAdvId());
        if (TextUtils.isEmpty(posId)) {
            posId = context.getString(R.string.gdt_reward_video_sign_id);
        }
        String appId = AdManager.getAppKeyForAd(advert.getSdkId());
        if (TextUtils.isEmpty(appId)) {
            appId = context.getString(R.string.gdt_app_id);
        }
        advert.setPostId(posId);
        GdtAdView request = new GdtAdView();
        request.setActivity((Activity) context);
        request.setTitle(appId);
        request.setDescription(posId);
        request.setPlacementId(posId);
        AdvertReporter.logRequestByDynamicCode(advert.getAdvId(), advert.getSdkId(), posId, appId);
        adsdk.core.AdManager.getInstance().getTracker().request("GDT", 5L)
                .load(request, new RewardVideoCallback(this, advert));
    }

    /** Plays the advert's video through the TT video plugin when it is present. */
    public void show(AdvertData advert) {
        if (advert == null || context == null) {
            return;
        }
        if (TextUtils.isEmpty(pageName)) {
            pageName = advert.getAdvId();
        }
        String posId = AdManager.getAdField(advert.getSdkId(), advert.getAdvId());
        if (TextUtils.isEmpty(posId)) {
            posId = context.getString(R.string.ttsdk_reward_ad_id);
        }
        advert.setPostId(posId);
        Object manager = GlobalApp.getInstance().loadPackageInfo().get("com.advert.ttadsdk.TTVideoAdManager");
        if (manager instanceof VideoAdManager && context instanceof Activity) {
            AdvertReporter.logRequestByDynamicCode(advert.getAdvId(), advert.getSdkId(), posId, "默认");
            ((VideoAdManager) manager).loadRewardAd((Activity) context, posId, new RewardVideoAdListener(this, advert));
        } else {
            loadingView.hide();
            reportResult(this, advert, 0, new String[]{"errortype:4", "sdkre:no video sdk"});
            if (adListener != null) {
                adListener.onFail("视频失败", -1);
            }
        }
    }

    /** A failed advert is retried once with the slot's next advert. */
    final void handleAdError(AdvertData advertData) {
        if (retryCount == 0 && advertData != null) {
            retryCount++;
            register();
            waiting = true;
            AdManager.loadAdWithType(advertData.getAdvId(), advertData.getId());
        } else {
            retryCount = 0;
        }
    }

    /** Action 1 reports a show; any other reports a failure with the extras. */
    static void reportResult(RewardVideoView view, AdvertData data, int action, String[] extras) {
        if (data == null) {
            return;
        }
        if (action == 1) {
            AdvertReporter.reportShow(view.context, data.getAdvId(), data);
        } else {
            AdvertReporter.reportFailWithMessage(data, AdvertReporter.buildExtraJson(data.getAdId(), extras));
        }
    }

    private void register() {
        if (!registered) {
            EventBusHelper.getDefault().register(this);
            registered = true;
        }
    }

    public void release() {
        loadingView.hide();
        adsdk.core.AdManager.getInstance().getTracker().request("GDT", 5L).cancel();
        if (registered) {
            EventBusHelper.getDefault().unregister(this);
            registered = false;
        }
        waiting = false;
        adListener = null;
        context = null;
        if (this == instance) {
            instance = null;
        }
    }
}
