/*
 * Shows a looping, auto-scrolling banner carousel in a ViewPager that mixes board banner entries
 * with up to three ad slots delivered over the event bus. setData builds one CarouselItem per
 * BoardBannerInfo into both allItems and displayItems. addAdCard rebuilds displayItems from
 * allItems with cached ad cards inserted at fixed indices, and removeAd drops a card again.
 * Page-change callbacks keep the dot indicator, exposure tracking and the auto-scroll timer in
 * step. The attach, window and pause/resume hooks stop or restart that timer and the per-slot ad
 * refresh timers, which all share one main-looper Handler.
 */
package com.ixneren.reader.index.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.ttapi.AdItem;
import com.ixneren.ads.ttapi.TTAdHelper;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.ads.view.AdCloseGroup;
import com.ixneren.reader.index.entity.BoardBannerInfo;
import com.ixneren.reader.index.fragment.CompetitiveFragment;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.view.widget.ViewPagerHelper;
import com.ixneren.reader.util.SensorsTracker;
import com.ixneren.readerapi.EventBus.EventBusHelper;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.libraries.log.WebViewLog;
import com.common.util.image.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.xiadu.book.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Becomes the page change listener of its own ViewPager in setData, and receives ad events because
 * init registers it on the event bus; only release unregisters it.
 */
public class BoardCarouselBannerView extends RelativeLayout implements ViewPager.OnPageChangeListener {

    /**
     * Ad slot ids compared with AdvertData.getAdvId; each has its own insertion index in
     * addAdCard, its own refresh task and its own position field.
     */
    private static final String AD_ID_62 = "GG-62";
    private static final String AD_ID_63 = "GG-63";
    private static final String AD_ID_64 = "GG-64";

    private static final String TAG = "BoardCarouselBannerView";
    /**
     * Every call to startAutoScroll removes the pending task and reposts it, so each call restarts
     * this full delay.
     */
    private static final long AUTO_SCROLL_DELAY_MS = 5000;

    /**
     * 轮播图占位Bitmap
     */
    private Bitmap placeholderBitmap;
    /**
     * Receives scroll progress and page bitmaps; when it is null, onPageScrolled does nothing and
     * setData skips the first-bitmap callback.
     */
    private CompetitiveFragment.BitmapListener refreshListener;
    private Drawable normalPointDrawable;//普通状态下的底部小圆点
    private Drawable selectedPointDrawable;//选中状态下的底部小圆点

    /**
     * Last index reported by onPageSelected; onPageScrollStateChanged uses it to detect the first
     * and last indices that wrap around.
     */
    private int currentPosition;
    /**
     * Overwritten by scheduleAdTimer from its position argument unless that is -1;
     * scheduleAdRefresh passes AdvertData.getId() there.
     */
    int gg62Position = -1;
    int gg63Position = -1;
    int gg64Position = -1;

    ViewPager viewPager;
    List<CarouselItem> displayItems;//展示的数据（前后多加一张）
    private List<CarouselItem> allItems;//展示的数据
    private List<String> adIds;//直投、头条广告
    /**
     * Ad cards keyed by slot id; addAdCard re-inserts every cached card after each rebuild, and
     * scheduleAdTimers checks whether each card has been exposed.
     */
    private Map<String, CarouselItem> adCards;
    /**
     * Read by removeAd: when true, deleting the card on screen jumps to index 0 instead of the
     * next index.
     */
    boolean restartFromFirst;
    /**
     * Pixel size computed once in init; every page, the placeholder and roundCorners draw at
     * exactly this size.
     */
    private int bannerWidth;
    private int bannerHeight;
    private int pageMargin;
    int pointSize;//点的大小
    private int pointMargin;//点的间距
    private LayoutInflater inflater;
    private CarouselAdapter adapter;
    /**
     * 内存小Bitmap缓存
     */
    LruCache<String, Bitmap> imageCache;
    /**
     * 底部小圆点
     */
    private LinearLayout pointLayout;
    /**
     * Copy of setData's source argument; setData enables the ad slots only when that argument is
     * 0.
     */
    int sourceType;
    String sourceName;
    /**
     * Compared in trackShow with the hosting FrameActivity's tab index, so banner statistics are
     * logged only while this carousel's tab is the active one.
     */
    private int titleTabIndex = 0;
    private Context context = null;
    private Handler handler;
    /**
     * Set by pause and cleared by resume; while it is true, startAutoScroll and trackExposure
     * return at once.
     */
    private boolean paused;

    public int getTitleTabIndex() {
        return titleTabIndex;
    }

    /**
     * Every constructor ends in init, which inflates the layout, sizes the pager and registers
     * this view on the event bus.
     */
    public BoardCarouselBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BoardCarouselBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BoardCarouselBannerView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Both restarts are guarded: startAutoScroll needs a visible window and no pause, and
     * scheduleAdTimers needs a handler and at least one item.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 重新显示时恢复自动滚动
        startAutoScroll();
        // 重新显示时恢复广告刷新计时
        scheduleAdTimers();
    }

    /**
     * Leaves paused unchanged, so after reattaching the timers come back unless pause was called.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 隐藏时停止轮播滚动
        stopAutoScroll();
        // 隐藏时停止广告刷新计时
        cancelAdTimers();
    }

    /**
     * Ignored until setData has created an adapter, and only for slot ids listed in adIds. A
     * visible SDK ad is fetched through loadTtAd when its sdk id starts with TT_API, and other SDK
     * ads are dropped. A visible non-SDK ad becomes a card directly, with the AdvertData as both
     * descriptor and content, while a hidden ad is removed.
     */
    public void onEventMainThread(AdvertData advertData) {
        if (displayItems == null || adapter == null
                || advertData == null || TextUtils.isEmpty(advertData.getAdvId())
                || adIds == null || !adIds.contains(advertData.getAdvId())) {
            return;
        }
        if (advertData.isVisiable()) {
            // 头条
            if (advertData.getAdType() == AdvertData.AD_TYPE_SDK) {
                if (advertData.getSdkId().startsWith("TT_API")) {
                    loadTtAd(advertData);
                }
            } else {
                addAdCard(advertData, advertData);
            }
        } else {
            removeAd(advertData);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // A drag cancels the pending auto-scroll so it cannot jump the page mid-gesture; reaching
        // idle re-arms it.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            if (handler != null) {
                handler.removeCallbacks(autoScrollTask);
            }
        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
            // 滚动空闲时启动自动滚动
            startAutoScroll();
        }
        // Exposure tracking and the wrap-around jump run only once the scroll has settled.
        if (state != ViewPager.SCROLL_STATE_IDLE) {
            return;
        }

        if (displayItems != null && displayItems.get(currentPosition) != null) {
            displayItems.get(currentPosition).trackShow();
        }

        // The wrap-around jumps without animation: settling on index 0 goes to size - 2, and
        // settling on the last index goes to 1. With 5 items, index 0 jumps to 3 and index 4 jumps
        // to 1.
        if (currentPosition == 0) {
            viewPager.setCurrentItem(displayItems.size() - 2, false);
        } else if (currentPosition == displayItems.size() - 1) {
            viewPager.setCurrentItem(1, false);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (refreshListener != null) {
            CarouselItem leftCard = displayItems.get(position);
            // When the left page is the last one, the right neighbour wraps to index 1, the first
            // real page, or to index 0 when it is the only page, instead of running past the end.
            int rightPosition = position + 1 >= displayItems.size() ? (displayItems.size() > 1 ? 1 : 0) : position + 1;
            CarouselItem rightCard = displayItems.get(rightPosition);
            // 把滑动进度和左右两张位图传给Fragment
            refreshListener.onProgress(positionOffset, getItemBitmap(leftCard), getItemBitmap(rightCard));
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        // 翻页时进行曝光统计
        trackExposure(currentPosition);
        // refreshPoints makes one dot per inner page (size - 2 of them), so dot i marks page i +
        // 1; with 5 items, page 2 lights dot 1.
        int count = pointLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = pointLayout.getChildAt(i);
            if (currentPosition == 0 || currentPosition == displayItems.size() - 1) {
                // 首尾两页为循环用的额外页：第0页对应最后一个小圆点，最后一页对应第一个小圆点
                if (position == 0) {
                    if (i == count - 1) {
                        view.setBackgroundDrawable(selectedPointDrawable);
                    } else {
                        view.setBackgroundDrawable(normalPointDrawable);
                    }
                } else {
                    if (i == 0) {
                        view.setBackgroundDrawable(selectedPointDrawable);
                    } else {
                        view.setBackgroundDrawable(normalPointDrawable);
                    }
                }
            } else {
                if (i == currentPosition - 1) {
                    view.setBackgroundDrawable(selectedPointDrawable);
                } else {
                    view.setBackgroundDrawable(normalPointDrawable);
                }
            }
        }
        // 翻页时重置自动滚动计时
        startAutoScroll();
    }

    /**
     * Losing focus stops auto-scroll; regaining it restarts only with an adapter and at least one
     * item, and startAutoScroll still checks paused and window visibility itself.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            if (adapter != null && displayItems != null && !displayItems.isEmpty()) {
                startAutoScroll();
            }
        } else {
            stopAutoScroll();
        }
    }

    /**
     * Same rule as for focus, keyed on window visibility; startAutoScroll posts only while
     * getWindowVisibility is VISIBLE, so this hook re-arms it once the window shows again.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            if (adapter != null && displayItems != null && !displayItems.isEmpty()) {
                startAutoScroll();
            }
        } else {
            stopAutoScroll();
        }
    }

    public void setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
    }

    public void setTitleTabIndex(int titleTabIndex) {
        this.titleTabIndex = titleTabIndex;
    }

    /**
     * Stores the listener that onPageScrolled and setData hand bitmaps to; null turns those
     * callbacks off.
     */
    public void setmIRefreshTabbar(CompetitiveFragment.BitmapListener refreshTabbar) {
        this.refreshListener = refreshTabbar;
    }

    // 供同包内的回调类调用
    static Bitmap roundCorners(BoardCarouselBannerView view, Bitmap bitmap) {
        return view.roundCorners(bitmap);
    }

    static void addAdCard(BoardCarouselBannerView view, AdvertData data, Object o) {
        view.addAdCard(data, o);
    }

    static void scheduleAdRefresh(BoardCarouselBannerView view, AdvertData data) {
        view.scheduleAdRefresh(data);
    }

    /**
     * Rebuilds the dots from scratch: one per display item except the first and last, with the dot
     * at getCurrentItem() - 1 selected. With 4 items on item 1, two dots are added and dot 0 is
     * selected; with fewer than 3 items no dot is added.
     */
    private void refreshPoints() {
        pointLayout.removeAllViews();
        int itemCount = displayItems.size();
        for (int i = 0; i < itemCount - 2; i++) {
            ImageView pointView = new ImageView(getContext());
            if (i == viewPager.getCurrentItem() - 1) {
                pointView.setBackgroundDrawable(selectedPointDrawable);
            } else {
                pointView.setBackgroundDrawable(normalPointDrawable);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pointSize, pointSize);
            params.leftMargin = pointMargin;
            pointLayout.addView(pointView, params);
        }
    }

    /**
     * removeCallbacksAndMessages(null) cancels both the auto-scroll task and the ad refresh tasks,
     * since all are posted on this one handler. The lists are only emptied, not nulled, so setData
     * can refill them.
     */
    private void clearData() {
        if (handler != null) handler.removeCallbacksAndMessages(null);//移除延时任务

        pointLayout.removeAllViews();
        if (viewPager != null) viewPager.removeAllViews();
        if (displayItems != null) displayItems.clear();
        if (viewPager != null) {
            viewPager.setAdapter(null);
            viewPager.removeOnPageChangeListener(this);
        }
        if (allItems != null) allItems.clear();
        if (adIds != null) adIds.clear();
        if (adCards != null) adCards.clear();
    }

    /**
     * Posted by startAutoScroll and removed by stopAutoScroll, by a drag in
     * onPageScrollStateChanged and by clearData.
     */
    private Runnable autoScrollTask = new AutoScrollRunnable(this);

    private ImageLoadingListener imageLoadListener = new BannerImageLoadingListener(this);

    /**
     * Fills a banner-sized canvas with light gray and centres the default icon; for a 1000x328
     * banner and a 200x200 icon the icon lands at (400, 64). The decoded icon is recycled after
     * drawing, and roundCorners masks the result to rounded corners.
     */
    private Bitmap createPlaceholderBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(bannerWidth, bannerHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(getResources().getColor(R.color.light_gray));
        // 获取占位图标并绘制到画布中心
        Bitmap placeholder = BitmapFactory.decodeResource(getResources(), R.drawable.icon_default_big);
        canvas.drawBitmap(placeholder, (bannerWidth - placeholder.getWidth()) / 2, (bannerHeight - placeholder.getHeight()) / 2, null);
        recycleBitmap(placeholder);
        // 圆角处理后返回
        return roundCorners(bitmap);
    }

    /**
     * 广告刷新计时任务
     */
    private Runnable ad62Task = new AdExposureRunnable62(this);

    /**
     * This and the tasks for the other two slots are posted one per slot id by scheduleAdTimer and
     * removed by cancelAdTimers and clearData.
     */
    private Runnable ad63Task = new AdExposureRunnable63(this);

    private Runnable ad64Task = new AdExposureRunnable64(this);

    /**
     * Must run before setData, which relies on the viewPager, pointLayout, handler and lists set
     * up here.
     */
    private void init(Context context) {
        this.context = context;
        paused = false;
        handler = new Handler(Looper.getMainLooper());
        // 内存缓存
        final int maxMemory = (int) (Runtime.getRuntime().totalMemory() / 1024);
        final int cacheSize = maxMemory / 8;
        imageCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight() / 1024;
            }
        };
        // 初始数据
        allItems = new ArrayList<>();
        displayItems = new ArrayList<>();
        pageMargin = NetworkUtils.dip2px(20);
        // The width is the screen width minus 32dp, and the height is 32.8% of that width: if 32dp
        // is 96 px on a 1080 px screen, the width is 984 and the height is (int) 322.752 = 322.
        bannerWidth = ((int) NetworkUtils.getScreenSize().first) - NetworkUtils.dip2px(32);
        bannerHeight = (int) (bannerWidth * 0.328);
        pointSize = NetworkUtils.dip2px(4);
        pointMargin = NetworkUtils.dip2px(4);
        // 子视图显示在父视图区域外
        setClipChildren(false);
        // 底部小圆点样式
        normalPointDrawable = new ShapeDrawable(new NormalDotShape(this));
        selectedPointDrawable = new ShapeDrawable(new SelectedDotShape(this));
        // ViewPager控件初始
        this.inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.wgt_board_carousel_banner_view, this, true);
        this.viewPager = (ViewPager) findViewById(R.id.board_carousel_pager);
        viewPager.setClipChildren(false);//子视图显示在父视图区域外（显示下一张
        viewPager.setOffscreenPageLimit(15);//用来设置离开多少页后才完全销毁页面，避免空白页
        viewPager.setClipToPadding(false);//允许在padding区域内绘制，以显示相邻页
        ViewPagerHelper.setup(viewPager);
        viewPager.setPageMargin(pageMargin);//设置页面之间的距离
        // Fixes the pager to one banner size; because clipping is turned off, neighbouring pages
        // can still draw outside these bounds.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        lp.height = bannerHeight;
        lp.width = bannerWidth;
        viewPager.requestLayout();
        // 底部小圆点
        pointLayout = (LinearLayout) findViewById(R.id.wgt_board_carousel_point_layout);
        // 注册自身接收直投/头条广告的事件
        EventBusHelper.getDefault().register(this);
    }

    // 按广告的轮播时间安排下一次刷新
    void scheduleAdRefresh(AdvertData advertData) {
        if (advertData == null || handler == null) return;
        long carouselTime = advertData.getCarouselTime();
        // 刷新时间无效时使用默认值30秒
        if (carouselTime <= 0) carouselTime = 30;
        // getId() goes in as the position argument. carouselTime is in seconds, because
        // scheduleAdTimer multiplies by 1000: a carousel time of 12 posts the slot's task after 12
        // 000 ms.
        scheduleAdTimer(advertData.getAdvId(), advertData.getId(), carouselTime);
    }

    // 安全回收Bitmap
    private void recycleBitmap(Bitmap bitmap) {
        // Null and already recycled bitmaps are skipped, so calling this twice on the same bitmap
        // is harmless.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Resolves the app key and the ad slot id through AdManager, falling back to string resources,
     * with one slot resource per ad slot id. If either is still empty, nothing is reported or
     * requested. Otherwise the load is reported and the request goes out with an AdLoadCallback
     * that carries the original AdvertData.
     */
    private void loadTtAd(AdvertData data) {
        String adAppId = AdManager.getAppKeyForAd(data.getSdkId());
        if (adAppId.isEmpty()) {
            adAppId = getContext().getString(R.string.tt_app_id);
        }
        String adSlotId = AdManager.getAdField(data.getSdkId(), data.getAdvId());
        if (adSlotId.isEmpty()) {
            if (AD_ID_62.equals(data.getAdvId())) {
                adSlotId = getContext().getString(R.string.tt_board_carousel_banner_1);
            } else if (AD_ID_63.equals(data.getAdvId())) {
                adSlotId = getContext().getString(R.string.tt_board_carousel_banner_2);
            } else if (AD_ID_64.equals(data.getAdvId())) {
                adSlotId = getContext().getString(R.string.tt_board_carousel_banner_3);
            }
        }
        if (TextUtils.isEmpty(adSlotId) || TextUtils.isEmpty(adAppId)) {
            return;
        }
        // 广告加载上报
        AdvertReporter.reportLoad(data, adSlotId, adAppId);
        // 请求头条广告
        TTAdHelper.loadBookAd(adSlotId, adAppId, new AdLoadCallback(this, data));
    }

    /**
     * Resets everything through clearData, then installs a fresh adapter. For source 0, slots 62
     * and 63 are enabled from one entry on, and slot 64 from two entries on. Each entry becomes a
     * CarouselItem in both lists, in input order. The pager then starts at index 1, the dots are
     * rebuilt, auto-scroll starts, and each enabled slot's refresh task is posted with zero delay.
     */
    public void setData(List<BoardBannerInfo> data, int source, String sourceName) {
        clearData();
        this.sourceType = source;
        this.sourceName = sourceName;
        adapter = new CarouselAdapter();
        viewPager.setAdapter(adapter);

        // 添加图书轮播数据
        if (data != null && !data.isEmpty()) {
            if (source == 0) {
                if (adIds == null) adIds = new ArrayList<>();
                else adIds.clear();
                // 直投、头条广告
                if (data.size() >= 1) {
                    adIds.add(AD_ID_62);
                    adIds.add(AD_ID_63);
                }
                // 第三位直投、头条广告
                if (data.size() >= 2) {
                    adIds.add(AD_ID_64);
                }
            }
            pointLayout.removeAllViews();
            int pos = 0;
            for (BoardBannerInfo banner : data) {
                CarouselItem item = createItem(banner, pos++);
                displayItems.add(item);
                allItems.add(item);
            }
            adapter.notifyDataSetChanged();
            viewPager.setCurrentItem(1);
            refreshPoints();
            // 开始自动滚动
            startAutoScroll();
            // 把第一张的位图传给Fragment
            if (refreshListener != null) {
                // Gives the listener the bitmap of index 0, read from that page's drawing cache.
                refreshListener.onBitmap(getItemBitmap(displayItems.get(0)));
            }
            // 立即启动各广告位的计时
            if (adIds != null && !adIds.isEmpty()) {
                for (String adv : adIds) {
                    scheduleAdTimer(adv, -1, 0);
                }
            }
        }

        // Registered after setCurrentItem(1), so that initial jump does not reach onPageSelected.
        // The first exposure then tracks index 1, or index 0 with a single item; with no items, -1
        // is passed and trackExposure returns on its empty check before indexing.
        viewPager.addOnPageChangeListener(this);
        // 进行第一次曝光统计
        trackExposure(Math.min(1, displayItems.size() - 1));
    }

    /**
     * pos is the 0-based index in setData's list; no ad id or AdvertData is bound, so trackShow
     * treats the item as a banner.
     */
    private CarouselItem createItem(BoardBannerInfo banner, int pos) {
        CarouselItem item = new CarouselItem();
        item.setPosition(pos);
        item.bind(null, banner, null);
        return item;
    }

    /**
     * Does nothing before setData, on an empty carousel, and for slots not in adIds. An existing
     * card for the slot is rebound in place, and is shown at once if it is the current page.
     * Otherwise a new card is cached in adCards and the whole list is rebuilt.
     */
    void addAdCard(AdvertData advertData, Object data) {
        if (displayItems == null || displayItems.isEmpty() || adapter == null
                || adIds == null || adIds.isEmpty() || !adIds.contains(advertData.getAdvId())) {
            return;
        }
        if (adCards == null) adCards = new HashMap<>();
        // 列表中已有该广告位时只更新数据
        CarouselItem find;
        // Saved so that the pager returns to the same index after the adapter is replaced.
        int currentItem = viewPager.getCurrentItem();
        int pos = 0;
        for (CarouselItem item : displayItems) {
            find = item;
            if (advertData.getAdvId().equals(find.getAdId())) {
                find.bind(advertData.getAdvId(), data, advertData);
                // 正在显示该广告时立即曝光
                if (pos == currentItem) {
                    find.trackShow();
                }
                return;
            }
            pos += 1;
        }
        // 新资源则添加到轮播列表，并保存到adCards
        find = new CarouselItem();
        find.bind(advertData.getAdvId(), data, advertData);
        adCards.put(advertData.getAdvId(), find);
        // 重建列表前停止自动滚动
        stopAutoScroll();
        // Each rebuild starts from the banner-only list, so every cached ad is inserted again, in
        // adIds order.
        displayItems.clear();
        displayItems.addAll(allItems);
        // 广告插入到各自的固定位置
        for (String adv : adIds) {
            if (!adCards.containsKey(adv)) continue;
            if (AD_ID_62.equals(adv)) {
                displayItems.add(Math.min(2, displayItems.size()), adCards.get(adv));
            } else if (AD_ID_63.equals(adv)) {
                displayItems.add(Math.min(3, displayItems.size()), adCards.get(adv));
            } else if (AD_ID_64.equals(adv)) {
                if (displayItems.size() < 5) {
                    displayItems.add(adCards.get(adv));
                } else {
                    displayItems.add(5, adCards.get(adv));
                }
            }
        }
        // A new adapter is installed rather than notifying the old one, and the saved index is
        // restored without animation; the page at that index is then counted as shown if the index
        // is in range.
        adapter = new CarouselAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentItem, false);
        // 当前页立即曝光
        if (currentItem >= 0 && currentItem < displayItems.size()) {
            displayItems.get(currentItem).trackShow();
        }
        refreshPoints();
        startAutoScroll();
    }

    /**
     * Each page is the CarouselItem's own root view, created once per item and reused across
     * adapters; instantiateItem detaches it from any previous parent before adding it.
     */
    private class CarouselAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return displayItems == null ? 0 : displayItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = displayItems.get(position).getView();
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(container.getChildAt(position));
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page on a data set change instead of
            // keeping old positions.
            return POSITION_NONE;
        }
    }

    /**
     * Turns on the banner image's drawing cache and returns it, falling back to the ad image's
     * cache when that is null; the result can still be null when both caches are.
     */
    private Bitmap getItemBitmap(CarouselItem carouselItem) {
        carouselItem.bannerImage.setDrawingCacheEnabled(true);
        Bitmap image = carouselItem.bannerImage.getDrawingCache();
        if (image == null) {
            carouselItem.adImage.setDrawingCacheEnabled(true);
            image = carouselItem.adImage.getDrawingCache();
        }
        return image;
    }

    /**
     * position is the page's offset from the centre in page widths. Pages beyond one width on
     * either side get a vertical scale of 0.8, and inside that range the scale grows linearly to 1
     * at the centre: at -0.5 it is 0.8 + 0.2 * 0.5 = 0.9. Alpha stays 1.0 in every branch because
     * MAX_ALPHA - 1 is 0.
     */
    private class ScaleTransformer implements ViewPager.PageTransformer {

        static final float MIN_SCALE = 0.8f;
        static final float MAX_ALPHA = 1.0f;

        @Override
        public void transformPage(View page, float position) {
            if (position < -1) { //[-Infinity,-1)
                //view不在屏幕范围内将会执行
                page.setScaleY(MIN_SCALE);
                page.setAlpha(MAX_ALPHA);
            } else if (position <= 0) { //[-1,0]
                float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
                float alphaFactor = MAX_ALPHA + (MAX_ALPHA - 1) * (1 - Math.abs(position));
                page.setScaleY(scaleFactor);
                page.setAlpha(alphaFactor);
            } else if (position <= 1) {//(0,1]
                float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
                float alphaFactor = MAX_ALPHA + (MAX_ALPHA - 1) * (1 - Math.abs(position));
                page.setScaleY(scaleFactor);
                page.setAlpha(alphaFactor);
            } else { //(1,+Infinity]
                page.setScaleY(MIN_SCALE);
                page.setAlpha(MAX_ALPHA);
            }

        }
    }

    /**
     * One carousel page: either a banner image, or an ad layout with image, title and description,
     * chosen by the type of data passed to bind. adId is null for banners and set for ad cards,
     * which is how addAdCard, removeAd and trackExposure tell them apart.
     */
    class CarouselItem {
        final BoardCarouselBannerView carousel = BoardCarouselBannerView.this;
        String adId;
        /**
         * Reset by every bind and set only after an ad card's first show report, so each binding
         * reports at most once; scheduleAdTimers also reads it.
         */
        private boolean exposed = false;
        private ImageView bannerImage;
        private AdCloseGroup closeGroup;
        private ImageView logoImage;
        private View adLayout;
        private ImageView adImage;
        private TextView adDesc;
        private TextView adTitle;
        private View rootView;
        Object data;
        AdvertData advertData;
        int position;

        /**
         * Inflates its page without a parent and sizes the banner image and ad layout to the full
         * banner, with the ad image at 69% of the width: a 984 px banner gives a 678 px ad image.
         * The bottom shader and the logo start hidden.
         */
        CarouselItem() {
            rootView = inflater.inflate(R.layout.item_board_carousel_banner_layout, null);
            rootView.setOnClickListener(new BannerClickListener(this, BoardCarouselBannerView.this));
            bannerImage = (ImageView) rootView.findViewById(R.id.carousel_big_image_view);
            closeGroup = (AdCloseGroup) rootView.findViewById(R.id.ad_close_group);
            rootView.findViewById(R.id.carousel_btm_shader_view).setVisibility(View.GONE);
            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) bannerImage.getLayoutParams();
            flp.width = bannerWidth;
            flp.height = bannerHeight - 0;
            logoImage = (ImageView) rootView.findViewById(R.id.icon_ad_log);
            logoImage.setVisibility(View.GONE);
            adLayout = rootView.findViewById(R.id.carousel_ad_layout);
            flp = (FrameLayout.LayoutParams) adLayout.getLayoutParams();
            flp.width = bannerWidth;
            flp.height = bannerHeight - 0;
            adImage = (ImageView) rootView.findViewById(R.id.carousel_ad_image_view);
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) adImage.getLayoutParams();
            rlp.width = (int) (bannerWidth * 0.69);
            rlp.height = bannerHeight;
            adDesc = (TextView) rootView.findViewById(R.id.carousel_ad_des_view);
            adTitle = (TextView) rootView.findViewById(R.id.carousel_ad_title_view);
        }

        /**
         * Resets exposure and binds new content. A banner shows its cached bitmap, or the
         * placeholder while ImageLoader fetches the URL. An image-text AdvertData shows the ad
         * layout with its name and text, and any other AdvertData uses the banner image the same
         * way banners do. An AdItem shows the ad layout with the SDK logo. Any other type,
         * including null, only hides the logo.
         */
        public void bind(String adId, Object data, AdvertData advertData) {
            exposed = false;
            this.adId = adId;
            this.data = data;
            this.advertData = advertData;
            // One placeholder is shared by all items and is recreated here if release recycled it.
            if (placeholderBitmap == null || placeholderBitmap.isRecycled()) {
                placeholderBitmap = createPlaceholderBitmap();
            }
            logoImage.setVisibility(View.GONE);
            if (data instanceof BoardBannerInfo) {
                BoardBannerInfo banner = (BoardBannerInfo)this.data;
                adLayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(banner.getImageUrl())) {
                    Bitmap imageBitmap = imageCache.get(banner.getImageUrl());
                    if (imageBitmap != null && !imageBitmap.isRecycled()) {
                        bannerImage.setImageBitmap(imageBitmap);
                    } else {
                        bannerImage.setImageBitmap(placeholderBitmap);
                        // 从网络加载
                        ImageLoader.with(bannerImage).load(banner.getImageUrl(), R.drawable.default_banner_bg, 26);
                    }
                } else {
                    bannerImage.setImageBitmap(placeholderBitmap);
                }
            } else if (data instanceof AdvertData) {
                AdvertData advert = (AdvertData)this.data;
                if (advert.getAdType() == AdvertData.AD_TYPE_IMAGE_TEXT) {
                    bannerImage.setVisibility(View.GONE);
                    adLayout.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(advert.getImageUrl())) {
                        ImageLoader.with(adImage).load(advert.getImageUrl());
                    }
                    adTitle.setText(advert.getAdName());
                    adDesc.setText(advert.getAdText());
                } else {
                    adLayout.setVisibility(View.GONE);
                    bannerImage.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(advert.getImageUrl())) {
                        Bitmap imageBitmap = imageCache.get(advert.getImageUrl());
                        if (imageBitmap != null && !imageBitmap.isRecycled()) {
                            bannerImage.setImageBitmap(imageBitmap);
                        } else {
                            bannerImage.setImageBitmap(placeholderBitmap);
                            bannerImage.setTag(advert.getImageUrl());
                            ImageLoader.with(bannerImage).load(advert.getImageUrl(), R.drawable.default_banner_bg, 8);
                        }
                    } else {
                        bannerImage.setImageBitmap(placeholderBitmap);
                    }
                }
            } else if (data instanceof AdItem) {
                FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) logoImage.getLayoutParams();
                flp.rightMargin = NetworkUtils.dip2px(4);
                flp.bottomMargin = NetworkUtils.dip2px(2);
                logoImage.setImageResource(R.drawable.icon_ad_tt_sign);
                logoImage.setVisibility(View.VISIBLE);
                AdItem item = (AdItem)data;
                bannerImage.setVisibility(View.GONE);
                bannerImage.setImageBitmap(null);
                adLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.getFirstImageUrl())) {
                    ImageLoader.with(adImage).load(item.getFirstImageUrl());
                }
                adTitle.setVisibility(View.VISIBLE);
                adTitle.setText(item.getTitle());
                adDesc.setText(item.getDescription());
            }
        }

        Object getData() {
            return data;
        }

        View getView() {
            return rootView;
        }

        /**
         * Banners log statistics on every call, since exposed is never set for them, but only when
         * the host is a FrameActivity on the same tab and the view is shown. Ad cards show the
         * close control and, once per binding, report the SDK show URLs (for AdItem data), report
         * the show and schedule the slot's refresh from its carousel time. Other data without an
         * ad id only hides the close control.
         */
        void trackShow() {
            if (data == null) return;
            this.closeGroup.setCloseIsShow(false);
            if (data instanceof BoardBannerInfo) {
                if (!exposed) {
                    BoardBannerInfo banner = (BoardBannerInfo)data;
                    if (context != null && context instanceof FrameActivity &&
                            isShown() && titleTabIndex == ((FrameActivity)context).getTitleTabIndex()) {
                        // Logs the banner id, event code 2037 and the banner name with a 1-based
                        // picture number, so position 0 is logged as picture 1.
                        StatisticsManager.getInstance().logEvent(String.valueOf(banner.getId()), "2037", "", banner.getName() +  " 图片" + (banner.getPosition() + 1));
                    }
                }
            } else if(!TextUtils.isEmpty(adId) && advertData != null) {
                this.closeGroup.setCloseIsShow(true);
                if (!exposed) {
                    if (!(data instanceof AdvertData) && data instanceof AdItem) {
                        AdItem item = (AdItem)data;
                        TTAdHelper.reportEvents(item.getShowUrls());
                    }
                    AdvertReporter.reportShow(null, adId, advertData);
                    scheduleAdRefresh(advertData);
                    exposed = true;
                }
            }
        }

        public void setPosition(int pos) {
            this.position = pos;
        }

        String getAdId() {
            return adId;
        }
    }

    /**
     * 恢复自动滚动
     */
    private void startAutoScroll() {
        if (paused) {
            return;
        }
        // 仅在窗口显示时启动自动滚动
        if (handler != null && getWindowVisibility() == VISIBLE) {
            // The handler is null after release, so nothing is posted then; with one item or fewer
            // nothing is posted either, so a lone banner never advances.
            handler.removeCallbacks(autoScrollTask);
            if (viewPager != null && displayItems.size() > 1) {
                handler.postDelayed(autoScrollTask, AUTO_SCROLL_DELAY_MS);
            }
        }
    }

    /**
     * 停止自动滚动
     */
    private void stopAutoScroll() {
        if (handler != null) {
            handler.removeCallbacks(autoScrollTask);
        }
    }

    /**
     * 停止广告刷新计时
     */
    private void cancelAdTimers() {
        if (handler != null) {
            handler.removeCallbacks(ad62Task);
            handler.removeCallbacks(ad63Task);
            handler.removeCallbacks(ad64Task);
        }
    }

    /**
     * 暂停定时任务
     */
    public void pause() {
        // The flag is set before stopping, so callbacks that run afterwards cannot re-arm
        // auto-scroll through startAutoScroll.
        paused = true;
        stopAutoScroll();
        cancelAdTimers();
    }

    /**
     * 恢复定时任务
     */
    public void resume() {
        // Acts only after pause: auto-scroll restarts subject to window visibility, and the ad
        // timers restart under the exposure rules in scheduleAdTimers.
        if (!paused) {
            return;
        }
        paused = false;
        startAutoScroll();
        scheduleAdTimers();
    }

    /**
     * 释放资源，避免内存泄漏
     */
    public void release() {
        // Unregisters first so no ad event arrives during teardown. The handler and lists are then
        // nulled, which makes the timer methods and onEventMainThread return early afterwards.
        // Last, the shared placeholder is recycled and the image cache emptied.
        EventBusHelper.getDefault().unregister(this);
        clearData();
        handler = null;
        displayItems = null;
        allItems = null;
        adIds = null;
        adCards = null;
        recycleBitmap(placeholderBitmap);
        imageCache.evictAll();
    }

    /**
     * Drops the slot's cached card and the first display item with that ad id, then installs a new
     * adapter. If the removed card was on screen, the pager moves to currentItem + 1 capped at the
     * last index, or to 0 when restartFromFirst is set. Otherwise it goes to the new index of the
     * card that was current. Removing index 5 of 6 while it is showing leaves 5 items and shows
     * index 4.
     */
    void removeAd(AdvertData advertData) {
        if (displayItems == null || displayItems.isEmpty() || adapter == null) {
            return;
        }
        if (adCards != null && adCards.containsKey(advertData.getAdvId())) {
            adCards.remove(advertData.getAdvId());
        }
        int currentItem = viewPager.getCurrentItem();
        CarouselItem currentCard = displayItems.get(currentItem);
        CarouselItem find = null;
        boolean found = false;
        boolean finded = false;
        for (CarouselItem item : displayItems) {
            find = item;
            if (advertData.getAdvId().equals(find.getAdId())) {
                found = true;
                break;
            }
        }
        if (found) {
            displayItems.remove(find);
            finded = find == currentCard;
        }
        if (found) {
            int targetItem = 0;
            if (finded) {
                // 正在显示的广告被删除时，列表跳转到下一位置
                int pos = restartFromFirst ? -1 : currentItem + 1;
                if (pos >= 0) {
                    targetItem = pos >= displayItems.size() ? displayItems.size() - 1 : pos;
                }
            } else {
                targetItem = displayItems.indexOf(currentCard);
            }
            adapter = new CarouselAdapter();
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(targetItem);
            refreshPoints();
        }
    }

    // 启动各广告位的刷新计时
    private void scheduleAdTimers() {
        // Every timer here is posted with a one-second delay. With no cards yet, all three slots
        // are scheduled; otherwise a slot that has a card waits until that card is exposed,
        // because its trackShow then schedules the refresh itself.
        if (handler == null || displayItems == null || displayItems.isEmpty()) {
            return;
        }
        if (adCards == null || adCards.isEmpty()) {
            // 还没有广告时三个广告位都启动计时
            scheduleAdTimer(AD_ID_62, -1, 1);
            scheduleAdTimer(AD_ID_63, -1, 1);
            scheduleAdTimer(AD_ID_64, -1, 1);
        } else {
            // 已有广告的位置仅在已曝光后启动计时
            if (adCards.containsKey(AD_ID_62)) {
                if (adCards.get(AD_ID_62).exposed) {
                    scheduleAdTimer(AD_ID_62, -1, 1);
                }
            } else {
                scheduleAdTimer(AD_ID_62, -1, 1);
            }
            if (adCards.containsKey(AD_ID_63)) {
                if (adCards.get(AD_ID_63).exposed) {
                    scheduleAdTimer(AD_ID_63, -1, 1);
                }
            } else {
                scheduleAdTimer(AD_ID_63, -1, 1);
            }
            if (adCards.containsKey(AD_ID_64)) {
                if (adCards.get(AD_ID_64).exposed) {
                    scheduleAdTimer(AD_ID_64, -1, 1);
                }
            } else {
                scheduleAdTimer(AD_ID_64, -1, 1);
            }
        }
    }

    /**
     * Keeps at most one pending task per slot: an earlier post is removed first, so a new call
     * replaces the old deadline. seconds is multiplied by 1000, so 0 runs the task as soon as the
     * handler gets to it and 30 waits 30 000 ms; unknown ids do nothing.
     */
    private void scheduleAdTimer(String adId, int position, long seconds) {
        if (handler == null) {
            return;
        }
        if (AD_ID_62.equals(adId)) {
            if (position != -1) {
                gg62Position = position;
            }
            handler.removeCallbacks(ad62Task);
            handler.postDelayed(ad62Task, seconds * 1000);
        } else if (AD_ID_63.equals(adId)) {
            if (position != -1) {
                gg63Position = position;
            }
            handler.removeCallbacks(ad63Task);
            handler.postDelayed(ad63Task, seconds * 1000);
        } else if (AD_ID_64.equals(adId)) {
            if (position != -1) {
                gg64Position = position;
            }
            handler.removeCallbacks(ad64Task);
            handler.postDelayed(ad64Task, seconds * 1000);
        }
    }

    // 缩放到轮播尺寸并裁成圆角
    Bitmap roundCorners(Bitmap bitmap) {
        // Draws an anti-aliased rounded rectangle with an 8 px radius as a mask, then draws the
        // input scaled to banner size with SRC_IN, so only pixels inside the mask remain. The
        // scaled copy is recycled after drawing.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);
        Bitmap output = Bitmap.createBitmap(bannerWidth, bannerHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(output);
        RectF rectF = new RectF(0f, 0f, bannerWidth, bannerHeight);
        canvas.drawRoundRect(rectF, 8, 8, paint);
        bitmap = Bitmap.createScaledBitmap(bitmap, bannerWidth, bannerHeight, false);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        recycleBitmap(bitmap);
        return output;
    }

    /**
     * Called from setData and onPageSelected with a display index, which must lie inside
     * displayItems, and does nothing while paused. Banner pages send a sensors event carrying the
     * index as a string, while ad pages only write a debug log naming the kind of ad.
     */
    public void trackExposure(int pos) {
        if (paused) {
            return;
        }
        if (displayItems == null || displayItems.size() <= 0) {
            return;
        }
        CarouselItem carouselItem = displayItems.get(pos);
        Object object = carouselItem.getData();
        if (object == null) {
            return;
        }
        if (object instanceof BoardBannerInfo) {
            BoardBannerInfo info = (BoardBannerInfo) object;
            int tabIndex = titleTabIndex;
            //精品推荐
            SensorsTracker.getInstance().trackReaderEvent("boutiqueBannerShow",
                    pos + "", "", new String[0]);
        } else if (!TextUtils.isEmpty(displayItems.get(pos).getAdId())) {
            if (object instanceof AdvertData) {
                WebViewLog.debug(TAG, "直投");
            } else if (object instanceof AdItem) {
                WebViewLog.debug(TAG, "头条");
            }
        }
    }
}
