/*
 * Shows the interstitial ad placed between reader pages and manages its click-for-coins reward. A
 * list of ads for this slot arrives through onEventMainThread, is sorted by getQz into bids and
 * handed to a BidScheduler. A single ad is loaded and shown in requestAd by an AdLoader that is
 * made once. Reader page callbacks re-request the guard ad after a chapter change, and stopAd pays
 * or refuses the coin reward depending on how long the user was away. releaseViews undoes the
 * setup and clears the context that several methods check, so it must come last.
 */
package com.zalratec.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionListener;
import com.ixneren.ads.view.AdRelativeLayout;
import com.ixneren.ads.view.AdvtisementBaseView;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ReadSettings;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.ixneren.welfare.entity.SubInfo;
import com.common.libraries.log.WebViewLog;
import com.obsalio.bookreader.bean.PagerInfo;
import com.obsalio.bookreader.manager.external.BookReaderOuputManmage;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.base.okutil.request.base.Request;
import com.cysanor.freebook.common.JsonEncryptCallback;
import com.zalratec.utils.AdLoader;
import com.xiadu.book.R;

import ad.bidding.Bid;
import ad.bidding.BidManager;
import ad.bidding.BidScheduler;
import ad.bidding.callback.BidCounter;
import ad.internal.HttpRequests;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

public class ReaderInsertView extends AdvtisementBaseView implements BookReaderOuputManmage.OutputListener {

    /**
     * Made on the first list of ads and reused after that; cancelled and dropped in releaseViews.
     */
    private BidScheduler interstitialManager;
    /**
     * Day string fixed when the view is initialised; daily coin counts stay keyed by that day for
     * the life of the view.
     */
    private String todayDate;
    int adIndex;
    /**
     * When set, the next page callback that crosses a chapter boundary re-requests the guard ad
     * and clears it.
     */
    boolean waitingChapterChange = false;
    boolean isFirstShow = false;
    AdRelativeLayout adLayout;
    private View nightView;
    TextView coinView;
    TextView rewardView;
    /**
     * True while a coin prize is offered for the current ad; stopAd only pays or warns when it is
     * set.
     */
    boolean hasClickPrize = false;
    TextView nextChapterView;

    /**
     * Millisecond timestamp compared in stopAd; 0 means no reward check is pending.
     */
    long lastRewardTime;

    private ScaleAnimation scaleAnimation;
    String adImageName;
    /*章节加载广告*/
    AdLoader adLoader;
    AdActionListener adListener3;
    AdvertData advertData;


    /**
     * Only this constructor subscribes to reader page output, which drives pagerInfo; releaseViews
     * unsubscribes.
     */
    public ReaderInsertView(Context context, String adId) {
        super(context, adId);
        BookReaderOuputManmage.instance().addListener(this);
    }
    public ReaderInsertView(Context context) {
        super(context);
    }

    public ReaderInsertView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        autoLoad = true;

        // The layout must hold adv_plaque_view as a ReaderInterceptTouchView, because it is cast
        // to that type below and given this view as the source of its swipe threshold.
        LayoutInflater.from(context).inflate(R.layout.insert_layout, this, true);
        adLayout = findViewById(R.id.adv_plaque_view);
        nightView = findViewById(R.id.night_view);
        coinView = findViewById(R.id.tv_coin);

        //设置透明度背景
        adLayout.getBackground().mutate().setAlpha(80);
        ((ReaderInterceptTouchView) adLayout).setAdView(this);
        nextChapterView = findViewById(R.id.each_btn_nextChapter);
        rewardView = findViewById(R.id.txt_reward_ad_view);
        rewardView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // One callback object is passed to AdLoader for every ad this view shows.
        adListener3 = new InsertAdCallback(this);
        // Pulse for the coin label: it scales between 70% and 100% around its centre, one second
        // each way, reversing until cleared in showClickPrize.
        scaleAnimation = new ScaleAnimation(0.7f, 1.0f, 0.7f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        todayDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        super.register(this);
        // Requests the guard interstitial at start-up with primaryFirstLoad turned on.
        setGuard(true);


    }

    /**
     * Loads the ad's background image into the ad layout, showing the default background until the
     * load resolves; an ad without an image gets a transparent background. mAdvertData must not be
     * null.
     */
    final void setAdBackImage(final AdvertData mAdvertData) {
        if (null != context && !TextUtils.isEmpty(mAdvertData.getIaBgImg())) {
            // Name used in report events: the last path segment of the image address, as taken by
            // getFileName.
            adImageName = getFileName(mAdvertData.getIaBgImg());
            adLayout.setBackgroundResource(R.drawable.ad_insert_default_bg);
            // Loading through the application context ties the request to the application rather
            // than to the hosting Activity's lifecycle.
            Glide.with(context.getApplicationContext())
                    .asDrawable()
                    .load(mAdvertData.getIaBgImg())
                    .error(R.drawable.ad_insert_default_bg)
                    .placeholder(R.drawable.ad_insert_default_bg)
                    .fallback(R.drawable.ad_insert_default_bg)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // The error drawable, which is the default background here, replaces
                            // the image, and a failure event is reported.
                            adLayout.setBackground(errorDrawable);
                            StatisticsManager.getInstance().reportEvent(mAdvertData.getAdvId(),
                                    "2900",
                                    "9-33",
                                    adImageName,
                                    "" + mAdvertData.getId());
                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // On success the image is applied and two events are reported for it.
                            adLayout.setBackground(resource);
                            StatisticsManager.getInstance().reportEvent(mAdvertData.getAdvId(),
                                    "2900",
                                    "10-33",
                                    adImageName,
                                    "" + mAdvertData.getId());
                            StatisticsManager.getInstance().reportEvent(mAdvertData.getAdvId(),
                                    "2900",
                                    "8-33",
                                    adImageName,
                                    "" + mAdvertData.getId());

                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        } else
            adLayout.setBackgroundResource(R.drawable.transparent_background);
    }

    @Override
    protected void release() {

    }

    /**
     * Single-ad path: action type 3 and no bid counter, so requestAd leaves the cycle count alone.
     */
    @Override
    public void onEventMainThread(AdvertData ad) {
        requestAd(ad, 3, null);
    }

    @Override
    public void gestureCount(boolean isCount) {

    }

    @Override
    public void listerNightStyle(boolean isOpen) {
    }

    @Override
    public void gestureExtremity(int gestureId, String direct) {

    }

    @Override
    public void pagerInfo(PagerInfo prevPage, PagerInfo currentPage,
                          PagerInfo nextPage, PagerInfo head) {
        // Fires once per arming: when the current and next pages belong to different chapters, the
        // guard is re-requested and the flag cleared; null pages are ignored.
        if (
                waitingChapterChange &&
                        currentPage != null &&
                        nextPage != null &&
                        !TextUtils.equals(currentPage.getChapterId(), nextPage.getChapterId())
        ) {
            setGuard(true);
            waitingChapterChange = false;
        }
    }

    @Override
    public void turnChapterListener(String status) {
    }

    // 设置插页样式和字体颜色
    public void setStyle(String type) {
        // type must not be null. Night mode switches the next-chapter text colour and lays a 60%
        // black overlay (alpha 0x99) over the view.
        if (type.equals("night_open")) {
            setTxtColor(R.color.color_insert_txt_night);
            nightView.setBackgroundColor(Color.parseColor("#99000000"));
            nightView.setVisibility(View.VISIBLE);
        } else {
            nightView.setVisibility(View.GONE);
            setTxtColor(R.color.color_insert_txt);
        }
    }

    public void setTxtColor(int color) {
        // color is a colour resource id; -1 leaves the text unchanged, and nothing happens after
        // release or before the label exists.
        if (null != nextChapterView && -1 != color && context != null)
            nextChapterView.setTextColor(context.getResources().getColor(color));
    }

    /**
     * Undoes the setup: it unregisters, releases the loader, cancels pending bids and drops the
     * context and callback. Afterwards onEventMainThread, setAdBackImage and setTxtColor return
     * without work because the context is null.
     */
    @Override
    public void releaseViews() {
        super.unregister(this);
        if (adLoader != null) {
            adLoader.release();
            adLoader = null;
        }
        if (interstitialManager != null) {
            interstitialManager.cancel();
            interstitialManager = null;
        }
        context = null;
        adListener3 = null;
        BookReaderOuputManmage.instance().removeListener(this);
    }

    @Override
    public void startAd() {
        isPaused = true;
    }


    boolean isPaused = false;

    /**
     * Called when the ad leaves view. A prize click followed by at least 5000 ms away pays the
     * coin stored as the coin label's tag, and a shorter absence only shows a warning toast. For
     * example, 6000 ms away requests the reward and 3000 ms shows the toast. Both paths reset
     * lastRewardTime, so one stop is judged once.
     */
    @Override
    public void stopAd() {
        if (isFirstShow) {
            isFirstShow = false;
        }

        if (lastRewardTime > 0 && (System.currentTimeMillis() - lastRewardTime) >= 5000 && hasClickPrize) {
            lastRewardTime = 0;
            if (null != coinView && coinView.getTag() != null) {
                int coin = (int) coinView.getTag();
                requestReward(coin);
            }

        } else if (lastRewardTime > 0 && hasClickPrize) {
            lastRewardTime = 0;
            ToastUtil.show(R.string.txt_insert_insert_reward_time);
        }

        // stopGdtAd runs in every case, after the reward check.
        if (null != adLoader) adLoader.stopGdtAd();

    }

    /**
     * Gives ReaderInterceptTouchView its swipe threshold. It divides the first screen-size value
     * by the loader's current index when that index is positive. Otherwise it divides by
     * getUpanddown when getAntimisoperation is 1, and otherwise returns -1, meaning keep the old
     * threshold. Example: 1080 with index 4 gives 270.
     */
    public float getProgressRatio() {
        float ratio = -1;
        int ad_page_count = adLoader != null ? adLoader.getCurrentIndex() : -1;
        if (ad_page_count > 0) {
            ratio = (float) NetworkUtils.getScreenSize().first / ad_page_count;
            return ratio;
        }
        boolean canManipulate = advertData != null && advertData.getAntimisoperation() == 1;
        if (canManipulate) {
            ratio = (float) NetworkUtils.getScreenSize().first / (advertData.getUpanddown());
            return ratio;
        }
        return ratio;
    }

    /**
     * Delegates to the loader and does nothing before the first requestAd.
     */
    public void resetTimer() {
        if (adLoader != null) {
            adLoader.resetAdView();
        }
    }


    /**
     * Pays the click prize. It is refused, and the coin label hidden, once today's stored count
     * for the ad's SDK id exceeds getClickMaxCount. Otherwise the count is raised before the
     * request is sent, so a failed request still uses up one reward. advertData and coinView must
     * already be set.
     */
    public void requestReward(int coin) {
        hasClickPrize = false;
        if (ReadSettings.getInstance().getInsertAdCoinCount(advertData.getSdkId(), todayDate) > advertData.getClickMaxCount()) {
            coinView.setVisibility(GONE);
            hasClickPrize = false;
            return;
        }
        ReadSettings.getInstance().setInsertAdCoinCount(advertData.getSdkId(), todayDate, ReadSettings.getInstance().getInsertAdCoinCount(advertData.getSdkId(), todayDate) + 1);
        //##############配置上传参数值############
        Request request = HttpRequests.post(UrlManager.ApiEndpoints.getRewardCoinUrl().toString());
        request.params("appName", "demoapp", new boolean[0]);
        request.params("userIntegral", 0, new boolean[0]);
        request.params("userCoin", coin, new boolean[0]);
        request.params("type", 18, new boolean[0]);
        // uid is -1 when no account is loaded.
        request.params("uid", String.valueOf(GlobalApp.getInstance().loadAccount() == null ? -1 : GlobalApp.getInstance().loadAccount().getId()), new boolean[0]);
        request.execute(new JsonEncryptCallback<SubInfo>() {
            @Override
            public void onError(Response<SubInfo> response) {

            }

            @Override
            public void onSuccess(Response<SubInfo> response) {

                // Only a body with code 0 shows the success toast; errors stay silent.
                if (response == null || response.body() == null) return;
                if (response.body().getCode() == 0) {
                    ToastUtil.show(R.string.txt_watch_video_rewards_success);
                }
            }
        });
    }

    // 按权重排序，并统计每个权重的广告数量
    private void sortAndCountPriority(ArrayList<AdvertData> adList) {
        // Highest getQz first, so bids are tried in that order.
        Collections.sort(adList, new Comparator<AdvertData>() {
            @Override
            public int compare(AdvertData left, AdvertData right) {
                return right.getQz() - left.getQz();
            }
        });

        ArrayList list = new ArrayList();
        // Counts ads per distinct getQz value, with keys in descending order to match the sorted
        // list. Example: values 5,5,3,1,1,1 give counts 2,1,3, which become the pool's price
        // steps.
        Map tm = new TreeMap(new Comparator<Integer>() {
            @Override
            public int compare(Integer left, Integer right) {
                return right - left;
            }
        });

        for (AdvertData ad : adList) {
            Integer count = (Integer) tm.get(ad.getQz());
            tm.put(ad.getQz(), count == null ? 1 : count + 1);
        }

        for (Object key : tm.keySet()) {
            list.add(tm.get(key));
        }

        // The slot's pool is cleared before the new steps are set.
        BidManager.getPool(adSlot).clear();
        BidManager.getPool(adSlot).setPriceSteps(list);
    }

    /**
     * Entry point for a bidding round. It is ignored after release, for a null or empty list,
     * while an ad is already started, or when the first ad belongs to another slot.
     */
    public void onEventMainThread(ArrayList<AdvertData> adList) {
        if (context == null || adList == null || adList.size() <= 0) return;

        if (!isStarted() && !TextUtils.isEmpty(adList.get(0).getAdvId())
                && adList.get(0).getAdvId().equals(adSlot)) {
            startAds(adList);
        }
    }

    /**
     * The pool's current index and step index both go back to 0 before the bids are queued and the
     * first one requested, so each round starts from the top of the sorted list.
     */
    private void startAds(ArrayList<AdvertData> adList) {
        ArrayList<Bid> list = buildAdEntries(adList);
        if (interstitialManager == null) {
            interstitialManager = new BidScheduler(new InsertBidCallback(ReaderInsertView.this));
        }
        interstitialManager.setSlotId(adSlot);
        BidManager.getPool(adSlot).setCurrentIndex(0);

        BidManager.getPool(adSlot).resetStepIndex();

        interstitialManager.setPendingBids(list);
        interstitialManager.requestNext();
    }

    /**
     * Sorts adList in place, then wraps each ad in a Bid carrying its price and SDK id, keeping
     * that order.
     */
    private ArrayList<Bid> buildAdEntries(ArrayList<AdvertData> adList) {
        sortAndCountPriority(adList);

        ArrayList<Bid> entryList = new ArrayList<>();
        for (AdvertData ad : adList) {
            Bid entry = new Bid();
            entry.setNativeAd(ad);
            entry.setPrice(ad.getPrice());
            entry.setAdId(ad.getSdkId());
            entryList.add(entry);
        }
        return entryList;
    }

    /**
     * Returns the last path segment after turning backslashes into slashes, or an empty string
     * when the target is empty or has no separator. Example: a\b\c.png gives c.png, while c.png
     * alone gives an empty string.
     */
    public String getFileName(String target) {
        if (TextUtils.isEmpty(target)) return "";
        String[] fileList = target.replaceAll("\\\\", "/").split("/");
        return fileList.length > 1 ? fileList[fileList.length - 1] : "";
    }

    /**
     * Shows one ad, but only when it belongs to this view's slot; it then becomes advertData for
     * the reward and threshold checks.
     */
    final void requestAd(AdvertData ad, int actionType, BidCounter callback) {
        if (ad == null || TextUtils.isEmpty(ad.getAdvId()) || !ad.getAdvId().equals(adSlot))
            return;
        WebViewLog.error("插页广告请求", "请求SDK数据==" + ad.toString());

        Context viewContext = context;
        advertData = ad;
        if (adLoader == null) {
            // The loader is built only once, so the context must be an Activity at the first call.
            adLoader = new AdLoader((Activity) viewContext, ReaderInsertView.this, adSlot, pageId);
        }
        try {
            // A bid counter marks a call from a bidding round, so the ad records the pool's
            // current step index as its cycle count.
            if (null != callback) {
                ad.setCycleCount(BidManager.getPool(adSlot).getStepIndex());
            }
            // Any exception from the loader is dropped, leaving the view without this ad.
            adLoader.showAdWithCallback(ad, adListener3, actionType, callback);
        } catch (Exception ignored) {

        }
    }

    /**
     * Both settings request the same interstitial; enable only decides the primaryFirstLoad flag
     * set just before it.
     */
    public void setGuard(boolean enable) {
        if (enable) {
            AdManager.primaryFirstLoad = true;
            AdManager.requestInterstitialAd("GG-31", -1, 0);
        } else {
            AdManager.primaryFirstLoad = false;
            AdManager.requestInterstitialAd("GG-31", -1, 0);
        }
    }
    /**
     * Offers the coin prize for item. The label is hidden when item has no click text, no positive
     * prize, or a daily count above getClickMaxCount. Otherwise the pulsing label shows the text
     * and hasClickPrize is set for stopAd. The display event uses advertData's id, so advertData
     * must already be set.
     */
    void showClickPrize(AdvertData item) {
        int clickCount = ReadSettings.getInstance().getInsertAdCoinCount(item.getSdkId(), todayDate);
        if (TextUtils.isEmpty(item.getClickText()) || item.getClickPrize() <= 0 || clickCount > item.getClickMaxCount()) {
            coinView.setVisibility(GONE);
            hasClickPrize = false;
        } else {
            try {
                // Any running pulse is cleared first so the animation restarts from the beginning.
                coinView.clearAnimation();
            } catch (Exception e) {
                e.printStackTrace();
            }
            StatisticsManager.getInstance().reportEvent(adSlot,
                    "2900",
                    "12-33",
                    "",
                    "" + advertData.getId());
            coinView.startAnimation(scaleAnimation);
            coinView.setText("" + item.getClickText());
            coinView.setVisibility(View.VISIBLE);
            hasClickPrize = true;
        }
    }

}
