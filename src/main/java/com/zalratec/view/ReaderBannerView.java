/*
 * Bottom banner of the reader. It shows an ad for its slot and falls back to a default image when
 * no ad is visible. On attach it registers for events and requests ads. A single AdvertData event
 * is checked against cached bids before AdBannerUtil shows it, while a list event sorts the
 * candidates by weight and runs a BidScheduler over them. Both paths first try a plaque image for
 * slot GG-30, limited per day and gated by three ReadSettings trigger flags. releaseViews nulls
 * the context, after which both handlers return early.
 */
package com.zalratec.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdDisplayHelper;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.ads.view.AdvtisementBaseView;
import com.ixneren.reader.ui.LoadingView;
import com.ixneren.reader.ui.util.AdShowRecord;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ReadSettings;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.manager.style.StyleManager;
import com.ixneren.ads.utils.AdBannerUtil;
import com.common.libraries.log.WebViewLog;
import com.xiadu.book.R;

import adsdk.core.api.AdSdk;
import ad.bidding.Bid;
import ad.bidding.BidManager;
import ad.bidding.BidScheduler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import org.geometerplus.zlibrary.core.options.Config;
import org.geometerplus.zlibrary.core.options.StringPair;

public class ReaderBannerView extends AdvtisementBaseView {
    private TextView aggrText;
    private ImageView aggrImage;
    private String todayDate;//今天日期
    private RelativeLayout plaqueLayout;//插屏布局
    private RelativeLayout containerLayout;//banner容器布局
    RelativeLayout aggrLayout;
    ImageView plaqueCloseButton;
    ImageView defaultImage;

    /**
     * Created in initView with the hosting Activity; releaseViews sets it to null, and each use in
     * this class checks for that.
     */
    AdBannerUtil adBannerUtil;
    /**
     * Cleared at the start of every plaque attempt; applyDefaultImage reads it to decide whether
     * the close button stays visible.
     */
    boolean plaqueShown = false;
    /**
     * Created on the first list event and reused afterwards, with its slot id set again on each
     * run.
     */
    private BidScheduler bidder;
    /**
     * Latest ad for this slot from either event; a null or invisible currentAd makes setStyle and
     * applyDefaultImage show the default image.
     */
    AdvertData currentAd;
    int bannerHeight;

    ObjectAnimator slideInAnimator, slideOutAnimator;
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the last enable value chosen by applyDefaultImage, after any override.
     */
    boolean showDefaultImage = false;

    protected ReaderBannerView(Context context) {
        super(context);
    }

    public ReaderBannerView(Context context, String adcode) {
        super(context, adcode);
    }

    public ReaderBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers for events before asking AdManager for this slot's ads; onDetachedFromWindow
        // undoes the registration.
        register(this);
        requestAd();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregister(this);
    }

    @Override
    public void onEventMainThread(AdvertData advertData) {
        // Ignored after releaseViews has nulled the context, once the banner helper is gone, or
        // while isStarted() is true.
        if (context == null || adBannerUtil == null || advertData == null || isStarted()) return;

        // Only ads carrying exactly this view's adSlot are handled; other slots' events are
        // dropped.
        if (TextUtils.isEmpty(advertData.getAdvId()) || !advertData.getAdvId().equals(adSlot)) return;

        WebViewLog.error("阅读器底通广告", "onEventMainThread==" + advertData.toString());
        currentAd = advertData;

        // A plaque that is shown replaces the banner for this event.
        boolean isShowJLAd = tryShowPlaqueAd();

        if (isShowJLAd) return;

        Bid cacheBid = findCachedBid(advertData);
        // A cached bid from the same SDK as this ad only adds a show count for the slot. A cached
        // bid from another SDK has won on price and is shown in this ad's place.
        if (cacheBid != null) {
            if (advertData.getSdkId().equals(cacheBid.getAdId())) {
                AdShowRecord.getInstance().addShowCount(adSlot);
            } else {
                //竞价成功
                AdvertReporter.logResponseSdk(adSlot, "", 1, "当前" + cacheBid.getAdId() + "竞价成功，当前价格：" + cacheBid.getPrice());
                //展示竞价成功的广告
                adBannerUtil.showBanner((AdvertData) cacheBid.getNativeAd());
                //判断是否需要加载聚合广告
                if (advertData.getDast() > AdShowRecord.getInstance().getShowCount(adSlot) && AdShowRecord.getInstance().getDailyCount("GG-99") < 10) {
                    // Reached only when the ad's getDast() exceeds the slot's recorded show count
                    // and GG-99 has fewer than 10 daily shows; for example, getDast 3 against 2
                    // shows loads the aggregation image and text.
                    Glide.with(context.getApplicationContext()).load(advertData.getDai()).into(aggrImage);
                    aggrText.setText(advertData.getDat());
                }
            }
        } else {
            // Without a cached bid the ad is always shown. The aggregation image is skipped for a
            // GDT_ZXR ad arriving with an empty bid pool. Otherwise it is loaded while getDast()
            // exceeds the show count, here without the GG-99 cap.
            if (advertData.getSdkId().startsWith("GDT_ZXR") && BidManager.getPool(adSlot).getBids().size() == 0) {
                adBannerUtil.showBanner(advertData);
            } else {
                adBannerUtil.showBanner(advertData);
                if (advertData.getDast() > AdShowRecord.getInstance().getShowCount(adSlot)) {
                    Glide.with(context.getApplicationContext()).load(advertData.getDai()).into(aggrImage);
                    aggrText.setText(advertData.getDat());
                }

            }

        }
    }

    /**
     * Repaints the default image. When no ad is visible, it fills the container with the bottom ad
     * colour of the stored reader style, which defaults to classic. Otherwise the image is hidden.
     */
    public void setStyle(Integer backgroundColor) {
        if (defaultImage != null)
            defaultImage.setBackgroundColor(backgroundColor);

        if (currentAd == null || !currentAd.isVisiable()) {

            StringPair stringPair = new StringPair("Style", "style_reader_tag");
            String value = Config.Instance().getValue(stringPair, "classic");

            defaultImage.setScaleType(ImageView.ScaleType.FIT_XY);
            // Uses the container's measured height, which is 0 before the first measure pass, so
            // an early call gives the image no height.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    containerLayout.getMeasuredHeight());
            defaultImage.setLayoutParams(layoutParams);
            defaultImage.setVisibility(VISIBLE);
            plaqueCloseButton.setVisibility(GONE);
            defaultImage.setBackgroundColor(StyleManager.getBottomAdBg(value));
        } else {
            defaultImage.setVisibility(GONE);
        }

    }


    /**
     * 对读取到到广告进行排序，和竞价排名对接
     */

    private void sortAdsByPriority(ArrayList<AdvertData> dataList) {
        // Sorts the caller's list in place by getQz() descending; buildBids relies on that order
        // when it wraps the ads into bids.
        BidManager.getPool(adSlot).clear();

        Collections.sort(dataList, new Comparator<AdvertData>() {
            @Override
            public int compare(AdvertData advertData, AdvertData t1) {
                return t1.getQz() - advertData.getQz();
            }
        });

        //对数据按照优先级排序，统计每个优先级的ad数量
        ArrayList<Integer> list = new ArrayList<>();
        // Counts ads per weight with keys in descending order; weights 5,3,3,1 give counts 1,2,1,
        // which become the pool's price steps, marking indices 0, 1 to 2 and 3 of the sorted list.
        Map<Integer, Integer> map = new TreeMap<>(new Comparator<Integer>() {
            @Override
            public int compare(Integer obj1, Integer obj2) {
                // 降序排序
                return obj2 - obj1;
            }
        });

        for (AdvertData bean : dataList) {
            Integer integer = (Integer) map.get(bean.getQz());
            map.put(bean.getQz(), integer == null ? 1 : integer + 1);
        }
        for (Integer key : map.keySet()) {
            list.add(map.get(key));
        }
        //重新整理缓存池内容
        //存储该优先级下的广告数量，这里可以理解为各优先级广告的索引区间
        BidManager.getPool(adSlot).clear();
        BidManager.getPool(adSlot).setPriceSteps(list);
    }

    /**
     * Puts the cached GG-87 image over the banner when this is slot GG-30 and the daily limit and
     * trigger flags allow, and returns true only in that case.
     */
    private boolean tryShowPlaqueAd() {
        // Reset on every call, before any display decision.
        plaqueShown = false;

        AdvertData adCache = AdManager.adCache.get("GG-87");
        plaqueLayout.setBackgroundResource(R.drawable.transparent_background);

        if (TextUtils.equals(adSlot, "GG-30") && adCache != null && !TextUtils.isEmpty(adCache.getImgUrl())) {
            ReadSettings settings = ReadSettings.getInstance();

            //控制广告频率
            if (settings.getInt("plaque_count_" + todayDate, 0) <= adCache.getJlvideoAdRate() && settings.getInt("plaque_time_triggered", 0) == 1 && settings.getInt("plaque_page_triggered", 0) == 1 && settings.getInt("plaque_chapter_triggered", 0) == 1) {
                // Passes when today's count is at most getJlvideoAdRate() and the time, page and
                // chapter flags are all 1; with a rate of 2 the counts 0, 1 and 2 pass, so up to
                // three plaques a day.
                plaqueLayout.setVisibility(VISIBLE);
                containerLayout.setVisibility(VISIBLE);
                plaqueLayout.removeAllViews();
                // The image loads asynchronously: the close button, full width and background
                // appear only in onResourceReady, after this method has already returned true.
                Glide.with(GlobalApp.getInstance()).asDrawable().load(adCache.getImgUrl())
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                                //资源加载完成，进行展示
                                plaqueCloseButton.setVisibility(VISIBLE);
                                ViewGroup.LayoutParams layoutParams = plaqueLayout.getLayoutParams();
                                //放开占位
                                ((RelativeLayout.LayoutParams) layoutParams).width = ViewGroup.LayoutParams.MATCH_PARENT;
                                plaqueLayout.setBackground(drawable);
                                containerLayout.setVisibility(VISIBLE);
                                plaqueLayout.setVisibility(VISIBLE);
                                //埋点展示
                                StatisticsManager.getInstance().logEvent("GG-87", "2538", "1-1");
                            }
                        });
                plaqueLayout.setOnClickListener(new BannerOpenReaderClickListener(this));
                // Clearing all three trigger flags means later events fall through to the banner
                // until each flag is 1 again.
                settings.putInt("plaque_time_triggered", 0);
                settings.putInt("plaque_page_triggered", 0);
                settings.putInt("plaque_chapter_triggered", 0);

                // The key uses the date fixed in initView, so each day counts from 0, but a view
                // kept open past midnight goes on counting under the old date.
                ReadSettings.getInstance().putInt("plaque_count_" + todayDate, ReadSettings.getInstance().getInt("plaque_count_" + todayDate, 0) + 1);


                if (getContext() != null && getContext() instanceof ReaderActivity) {


                }
                return true;

            }

            // Plaque not shown for GG-30: the close button is hidden and the layout gets a plain
            // click listener.
            plaqueCloseButton.setVisibility(GONE);
            ViewGroup.LayoutParams layoutParams = plaqueLayout.getLayoutParams();
            //广告没有展示则宽度自适应，不影响父布局
            ((RelativeLayout.LayoutParams) layoutParams).width = ViewGroup.LayoutParams.WRAP_CONTENT;
            plaqueLayout.setOnClickListener(new BannerPlainClickListener(this));

        }
        return false;

    }

    @Override
    protected void initView() {
        autoLoad = true;
        LayoutInflater.from(context).inflate(R.layout.ad_test_baner_layout, this, true);
        // The layout is inflated into this view itself, so the container is this banner.
        containerLayout = this;
        aggrLayout = findViewById(R.id.banner_aggr_layout);
        aggrImage = findViewById(R.id.aggr_img);
        aggrText = findViewById(R.id.aggr_txt);
        plaqueLayout = findViewById(R.id.adv_plaque_view);
        plaqueCloseButton = findViewById(R.id.adv_plaque_closed_view);
        defaultImage = findViewById(R.id.adv_default_imag);
        defaultImage.setOnClickListener(new BannerAdClickListener(this));
        plaqueCloseButton.setOnClickListener(new PlaqueCloseClickListener(this));

        // Fixes the yyyy-MM-dd date used in the daily plaque count key for this view's lifetime.
        todayDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        AdDisplayHelper.getInstance().setCallback(new BannerAdCallback(this));

        // Falls back to the LoadingView's page id when none was set.
        if (TextUtils.isEmpty(pageId)) {
            if (context instanceof LoadingView)
                pageId = ((LoadingView) context).getPageId();
        }
        // The context must be an Activity, or this cast throws.
        adBannerUtil = new AdBannerUtil((Activity) context, this, adSlot, pageId, new BannerAdListener(this));


        // Slides the aggregation layout from an offset of banner_ad_insert_height back to 0 over
        // one second.
        slideInAnimator = ObjectAnimator.ofFloat(aggrLayout, "translationY",
                context.getResources().getDimensionPixelSize(R.dimen.banner_ad_insert_height),   //开始位置
                0                                       //结束位置
        );
        slideInAnimator.setDuration(1000);

        // With a single value ObjectAnimator starts from the current translation, so this slides
        // the layout out to the insert height from wherever it is.
        slideOutAnimator = ObjectAnimator.ofFloat(aggrLayout, "translationY",
                context.getResources().getDimensionPixelSize(R.dimen.banner_ad_insert_height));   //结束位置
        slideOutAnimator.setDuration(1000);
    }


    @Override
    public void releaseViews() {
        // Clears the display callback and destroys the banner helper; the nulled context then
        // makes both event handlers return early.
        AdDisplayHelper.getInstance().setCallback(null);
        containerLayout.setVisibility(GONE);
        if (adBannerUtil != null) {
            adBannerUtil.destroy();
            adBannerUtil = null;
        }
        context = null;
        AdSdk.getInstance().getTracker().release();
    }

    @Override
    protected void startAd() {
        if (adBannerUtil != null) {
            adBannerUtil.onPause();
        }
    }

    @Override
    protected void stopAd() {
        if (adBannerUtil != null) {
            adBannerUtil.onResume();
        }
    }


    public boolean isNightMode() {
        StringPair stringPair = new StringPair("Style", "style_reader_tag");
        String value = Config.Instance().getValue(stringPair, "classic");

        // Only the night_open style counts as night mode; the classic default and any other value
        // do not.
        if (value.equals("night_open")) {
            return true;
        }
        return false;

    }

    /**
     * Destroys the helper but, unlike releaseViews, leaves the field and the context set.
     */
    public void releaseBanner() {
        if (adBannerUtil != null)
            adBannerUtil.destroy();
    }

    public void requestAd() {
        AdManager.loadAdById(adSlot);
    }

    public void applyDefaultImage(boolean isEnable, String type) {
        if (defaultImage == null) {
            return;
        }
        // With no visible ad the arguments are overridden: the container is shown and the
        // chapter_end image is used whatever was asked.
        if (currentAd == null || !currentAd.isVisiable()) {
            isEnable = true;
            containerLayout.setVisibility(VISIBLE);
            type = "chapter_end";
        }
        showDefaultImage = isEnable;
        if (isEnable) {
            StringPair stringPair = new StringPair("Style", "style_reader_tag");
            String value = Config.Instance().getValue(stringPair, "classic");
            defaultImage.setScaleType(ImageView.ScaleType.FIT_XY);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    containerLayout.getMeasuredHeight());
            defaultImage.setLayoutParams(layoutParams);
            defaultImage.setVisibility(VISIBLE);
            plaqueCloseButton.setVisibility(GONE);
            defaultImage.setBackgroundColor(StyleManager.instance().getReaderBgColor(context));

            // chapter_end picks the night or day banner drawable from the stored style; any other
            // type leaves the image transparent over the reader background colour.
            if (type.equals("chapter_end")) {
                if (value.equals("night_open")) {
                    defaultImage.setImageResource(R.drawable.banner_back_night);
                } else {
                    defaultImage.setImageResource(R.drawable.banner_back);
                }
            } else {
                defaultImage.setImageResource(R.drawable.transparent_background);
            }
        } else {
            // Disabling hides the default image and keeps the close button only while a plaque is
            // marked shown.
            plaqueCloseButton.setVisibility(!plaqueShown ? GONE : VISIBLE);
            defaultImage.setVisibility(GONE);
        }


    }


    public void onEventMainThread(ArrayList<AdvertData> dataList) {
        // Ignored after release, for an empty list, or while started; the first ad decides the
        // slot and becomes currentAd.
        if (context == null || dataList == null || dataList.size() <= 0 || isStarted()) {
            return;
        }

        if (TextUtils.isEmpty(dataList.get(0).getAdvId()) || !dataList.get(0).getAdvId().equals(adSlot)) {
            return;
        }


        currentAd = dataList.get(0);
        WebViewLog.error("阅读器底通并发广告", "onEventMainThread==" + dataList.toString());

        //先判断下是否展示插屏广告
        boolean isShowJLAd = tryShowPlaqueAd();

        if (!isShowJLAd) {
            // Bidding runs only when no plaque took the slot.
            startBidding(dataList);
        }


    }


    private void startBidding(ArrayList<AdvertData> dataList) {
        // Building the bids first sorts dataList and rewrites the pool's price steps.
        ArrayList<Bid> bids = buildBids(dataList);
        if (bidder == null) {
            bidder = new BidScheduler(new BannerBidCallback(this));
        }
        bidder.setSlotId(adSlot);
        //重置缓存池的索引
        BidManager.getPool(adSlot).setCurrentIndex(0);
        BidManager.getPool(adSlot).resetStepIndex();
        // The pool cursor and step index were reset just above, so each new list starts again from
        // the first, highest-weight step.
        bidder.setPendingBids(bids);
        bidder.requestNext();

    }


    /**
     * Compares the slot's cached bids with the incoming ad. An expired bid is removed and ends the
     * search with null, and a bid from the same SDK is returned and kept. A bid priced at or above
     * the ad is removed and returned, and a cheaper bid is logged and skipped.
     */
    private Bid findCachedBid(AdvertData advertData) {
        for (Bid bid : BidManager.getPool(adSlot).getBids()) {
            //判断缓存是否在缓存时间内
            if (System.currentTimeMillis() - bid.getTimestamp() > ((AdvertData) bid.getNativeAd())
                    .getAdCacheTime()) {
                AdvertReporter.logResponseSdk(adSlot, "", 1, "当前" + bid.getAdId() + "已超时缓存删除。");
                // Returning right after removeBid ends the loop, so the pool is not iterated after
                // it changes; later bids are left unchecked in this call.
                BidManager.getPool(adSlot).removeBid(bid);
                //缓存超时，执行清除逻辑
                return null;
            }
            AdvertReporter.logResponseSdk(adSlot, "", 1, "当前缓存" + bid.getAdId() + "价格：" + bid.getPrice()
                    + ",下一级" + advertData.getSdkId() + "价格:" + advertData.getPrice());

            //缓存与当前广告为同一个sdk时直接使用缓存
            if (advertData.getSdkId().equals(bid.getAdId())) {
                return bid;
            }
            //与当前广告进行价格比较
            if (advertData.getPrice() <= bid.getPrice()) {
                AdvertReporter.logResponseSdk(adSlot, "", 1, "当前" + bid.getAdId() + "竞价成功，当前价格：" + bid.getPrice());
                BidManager.getPool(adSlot).removeBid(bid);
                return bid;
            }

            //当前缓存竞价失败
            AdvertReporter.logResponseSdk(adSlot, "", 1, "当前" + bid.getAdId() + "竞价失败，请求价格较高的" + advertData.getSdkId());
        }
        // Null means the pool was empty or every cached bid was cheaper than the ad.
        return null;
    }


    //构造竞价列表
    private ArrayList<Bid> buildBids(ArrayList<AdvertData> dataList) {

        sortAdsByPriority(dataList);

        ArrayList<Bid> bids = new ArrayList<>();
        for (AdvertData advertData : dataList) {
            Bid bid = new Bid();
            bid.setNativeAd(advertData);
            // Prices are stored as doubles, and the SDK id becomes the bid id that findCachedBid
            // and onEventMainThread compare with getSdkId().
            bid.setPrice((double) advertData.getPrice());
            bid.setAdId(advertData.getSdkId());
            bids.add(bid);
        }
        return bids;
    }

}
