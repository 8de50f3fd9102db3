/*
 * Abstract RelativeLayout base for ad views: each constructor stores the context (and the slot, or
 * reads slot and auto-load flag from XML attributes), creates a main-looper Handler and then calls
 * the subclass's initView. start and stop flip the shared started flag and call the startAd and
 * stopAd hooks only on a real change, while loadAd schedules a BaseAdReportTask and window-focus
 * changes schedule or cancel a BaseAdResumeTask. All delayed work goes through mainHandler via the
 * overridden postDelayed and removeCallbacks. Detaching calls release, which clears that handler
 * and drops it, so later posts do nothing.
 */
package com.ixneren.ads.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdViewListener;
import com.ixneren.readerapi.EventBus.EventBusHelper;
import com.ixneren.reader.ui.util.AdManager;
import com.mianfeia.book.R;

/**
 * - 类的功能描述：广告基础View
 */
public abstract class AdvtisementBaseView extends RelativeLayout {

    /**
     * Handler on the main looper that postDelayed, removeCallbacks and clearCallbacks all use;
     * release sets it to null, after which those calls silently do nothing.
     */
    protected Handler mainHandler;

    protected AdViewListener adListener;

    public Context context;

    /**
     * Subclasses only act on an AdvertData event whose advId equals this slot; the Context-only
     * constructor leaves it null, so such a view matches no event.
     */
    public String adSlot; //广告槽id

    public String pageId; //页面id

    public static final String LY_SDK = "LY_SDK";
    public static final String GDT = "GDT";
    public static final String GDT_MD = "GDT_MD";
    public static final String GDT_MDWT = "GDT_MDWT";
    public static final String GDT_MD_VIDEO = "GDT_MD_VIDEO";
    public static final String GDT_FEED = "GDT_FEED";
    public static final String GDT_FULLSCREEN_VIDEO = "GDT_FULLSCREEN_VIDEO";
    public static final String SHELFGIFT = "SHELFGIFT";
    public static final String TT_API = "TT_API";
    public static final String TT_API_02 = "TT_API_02";
    public static final String TT_API_03 = "TT_API_03";
    public static final String TT_SDK = "TT_SDK";
    public static final String GDT_ZXR = "GDT_ZXR";
    public static final String TT_VIDEO_SDK = "TT_VIDEO_SDK";
    public static final String GDT_REWARD_VIDEO_ID = "GDT_REWARD_VIDEO_ID";
    public static final String TT_FEED = "TT_FEED"; //TT信息流
    public static final String TT_FEED_DRAW_VIDEO = "TT_FEED_DRAW_VIDEO";
    public static final String TT_EXPRESS = "TT_EXPRESS";
    public static final String BAI_DU = "BAI_DU";
    public static final String BAI_DU_BIG = "BAI_DU_BIG";
    public static final String BAI_DU_URL = "BAI_DU_URL";
    public static final String BAI_DU_FEEDS = "BAI_DU_FEEDS"; //百度信息流
    public static final String BD_FEEDS = "BD_FEEDS"; //百度信息流
    public static final String BD_FEEDS_VIDEO = "BD_FEEDS_VIDEO"; //百度信息流视频
    public static final String BD_FEEDS_ZNYX = "BD_FEEDS_ZNYX"; //百度信息流
    public static final String BD_PORTRAIT_VIDEO = "BD_PORTRAIT_VIDEO"; //百度竖版视频
    public static final String GDT_MD_BIG = "GDT_MD_BIG";
    public static final String GDT_SDK = "GDT_SDK";
    public static final String SIGMOB_SDK = "SIGMOB_SDK";
    public static final String ADX_SDK = "ADX_SDK";
    public static final String KDXF_SDK = "KDXF_SDK";
    public static final String SOU_GOU = "SOU_GOU";
    public static final String ADX_TT = "ADX_TT";
    public static final String KW_SDK_DRAW = "KW_SDK_DRAW";
    public static final String KW_SDK_MB_FEEDS = "KW_SDK_MB_FEEDS";
    public static final String KW_SDK_ZXR_VIDEO = "KW_SDK_ZXR_VIDEO";
    public static final String ADX_AGGR = "ADX_AGGR";
    public static final String MEI_TU = "MEI_TU";
    public static final String VIVO_SDK = "VIVO_SDK";
    public static final String HUAWEI_SDK = "HUAWEI_SDK";
    public static final String GDT_REWARD_SDK = "GDT_REWARD_SDK";
    public static final String TT_REWARD_SDK = "TT_REWARD_SDK";
    public static final String IQIYI = "IQIYI";
    public static final String ZHONG_GUAN = "ZHONG_GUAN";


    protected AdManager adManager;

    /**
     * Set only in initAttributes (XML inflation), defaulting to true there; views built in code
     * keep false, so loadAd schedules nothing, register and unregister are no-ops, and
     * getAdvertisementData requests the slot directly.
     */
    protected boolean autoLoad;

    /**
     * True between start() and stop(); both check it so repeated calls don't rerun the hooks, and
     * release and onSaveInstanceState leave it true.
     */
    protected boolean started = false;

    private int refreshIntervalMs = 800;

    private boolean refreshEnabled = true;


    /**
     * initView runs from this constructor, before the subclass's own field initializers, so a
     * subclass field with an initializer would overwrite what initView set; context and adSlot are
     * assigned first because initView implementations read context.
     */
    protected AdvtisementBaseView(Context context, String adSlot) {
        super(context);
        this.context = context;
        this.adSlot = adSlot;

        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        initView();
    }

    protected AdvtisementBaseView(Context context) {
        super(context);
        this.context = context;

        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        initView();
    }

    public AdvtisementBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public AdvtisementBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Attribute index 0 of adviewstyle is the slot id and index 1 the auto-load flag; both are
     * read and the TypedArray recycled before initView, so the subclass already sees autoLoad set.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        TypedArray a =
                context.obtainStyledAttributes(
                        attrs, R.styleable.adviewstyle);

        // 第0个属性为广告槽id
        adSlot = a.getString(0);

        // 获取自动加载属性,默认为true
        if (a.hasValue(1)) {  // 检查是否有该属性的定义
            autoLoad = a.getBoolean(1, true);  // 获取该属性的值
        } else {
            autoLoad = true;
        }

        a.recycle();  // 释放资源

        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        initView();
    }

    /**
     * 初始化View
     */
    protected abstract void initView();

    /**
     * 释放View相关资源
     */
    protected abstract void releaseViews();

    /**
     * 启动广告展示
     */
    protected abstract void startAd();

    /**
     * 停止广告展示
     */
    protected abstract void stopAd();

    /**
     * 加载广告数据
     */
    public void loadAd() {
        // autoLoad为true才直接加载获取广告
        if (autoLoad) {
            // The report task is posted on mainHandler after 100 ms for slot "GG-31" and after 200
            // ms for any other slot; adManager is fetched even when autoLoad is false.
            BaseAdReportTask baseAdReportTask = new BaseAdReportTask(this);
            postDelayed(baseAdReportTask, "GG-31".equals(adSlot) ? 100L : 200L);
        }
        adManager = AdManager.getInstance();
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * clearCallbacks drops every pending runnable and message on mainHandler, including a pending
     * report or refresh task, before startAd runs; a second start() without stop() in between does
     * nothing.
     */
    public final void start() {
        if (!started) {
            started = true;
            clearCallbacks();
            startAd();
        }
    }

    /**
     * Manual path for views whose autoLoad is false: asks the com.ixneren.ads AdManager (not the
     * one held in adManager) to load this slot; auto-loading views ignore the call.
     */
    public void getAdvertisementData() {
        if (!autoLoad) {
            com.ixneren.ads.AdManager.loadAdById(adSlot);
        }
    }

    /**
     * 停止展示广告
     */
    // The pages pause and resume their ad views under these names: pausing starts (hides) the
    // view's ad, resuming stops that and loads again.
    public void pause() {
        start();
    }

    public void resume() {
        stop();
    }

    public void pauseAd() {
        start();
    }

    public void resumeAd() {
        stop();
    }

    /**
     * Only a started view calls stopAd; unlike start, stop leaves pending callbacks in place.
     */
    public final void stop() {
        if (started) {
            started = false;
            stopAd();
        }
    }

    protected void clearCallbacks() {
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Callbacks are cleared before the handler is dropped, otherwise tasks already posted could
     * still run after release; started is forced true so a later start() skips startAd.
     */
    protected void release() {
        started = true;
        clearCallbacks();
        mainHandler = null;
        releaseViews();
        adListener = null;
    }

    /**
     * Subscribes only auto-loading views, and the isRegistered check keeps a second call, for
     * example on re-attach, from registering twice.
     */
    protected void register(Object subscriber) {
        // 手动注册eventBus 注册 防止重复注册
        if (true == autoLoad && !EventBusHelper.getDefault().isRegistered(subscriber)) {
            EventBusHelper.getDefault().register(subscriber);
        }
    }

    protected void unregister(Object subscriber) {
        // 手动反注册eventBus 反注册
        if (true == autoLoad && EventBusHelper.getDefault().isRegistered(subscriber)) {
            EventBusHelper.getDefault().unregister(subscriber);
        }
    }

    /**
     * Every detach releases the view; subclasses that override release change what detaching does.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    public abstract void onEventMainThread(AdvertData advertData);

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Saving state goes through start(), so pending callbacks are cleared and startAd runs if
        // the view was not yet started.
        start();
        started = true;
        return super.onSaveInstanceState();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        boolean onCanPostRunnable = adListener != null ? adListener.canPostTask() : true; //判断能否执行任务
        // The refresh task is posted 200 ms after focus returns only if the view is started and
        // the listener's canPostTask allows it, with no listener counting as allowed; losing focus
        // cancels it, and regaining focus while stopped posts nothing.
        if (hasWindowFocus && started && onCanPostRunnable) {
            // Start refresh task
            postDelayed(refreshTask, 200L);
        } else if (!hasWindowFocus) {
            // Stop refresh task
            removeCallbacks(refreshTask);
        }
    }

    /**
     * Created once by the field initializer, before any constructor body runs, so the instance
     * posted on focus gain is the same one removeCallbacks cancels.
     */
    private Runnable refreshTask = new BaseAdResumeTask(this);


    /**
     * Routes posts to mainHandler instead of the View's own queue, so they run even while detached
     * and clearCallbacks can remove them; returns true even when the handler is null and nothing
     * was posted.
     */
    @Override
    public boolean postDelayed(Runnable action, long delayMillis) {
        if (mainHandler != null) {
            mainHandler.postDelayed(action, delayMillis);
        }
        return true;
    }

    @Override
    public boolean removeCallbacks(Runnable action) {
        if (mainHandler != null) {
            mainHandler.removeCallbacks(action);
        }
        return true;
    }

    public void setAdViewListener(AdViewListener listener) {
        adListener = listener;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }
}
