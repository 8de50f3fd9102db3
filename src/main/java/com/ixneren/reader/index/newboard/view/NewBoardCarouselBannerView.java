/*
 * Shows an auto-advancing, paged carousel of board banners with advert slots mixed in, plus a row
 * of page dots. setBanners builds one BannerItem per banner into displayItems and a banner-only
 * copy in originalItems, installs a fresh BannerPagerAdapter and starts a 5 second auto scroll on
 * a main-looper Handler. The first and last pages act as wrap pages, so the dot row has two fewer
 * entries than there are pages. AdvertData events from the event bus insert, rebind or remove ad
 * pages, after which the adapter is replaced and the dots are rebuilt. The same Handler carries
 * the auto scroll and the three per-slot report tasks, so window, focus, attach and pause
 * callbacks start and cancel both, and release drops the Handler so later scheduling does nothing.
 */
package com.ixneren.reader.index.newboard.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Handler;
import android.os.Looper;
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
import com.xiadu.book.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The view listens to its own pager, but setBanners registers the listener only after the pages
 * and current item are in place.
 */
public class NewBoardCarouselBannerView extends RelativeLayout implements ViewPager.OnPageChangeListener {
    /**
     * Ad slot ids; each has its own report task, item id field and insertion position in updateAd.
     */
    private static final String AD_ID_GG62 = "GG-62";
    private static final String AD_ID_GG63 = "GG-63";
    private static final String AD_ID_GG64 = "GG-64";
    /**
     * Milliseconds between auto advances, used as the postDelayed delay in startAutoScroll.
     */
    private static final long AUTO_SCROLL_DELAY_MS = 5000;
    /**
     * Vertical scale range for ScalePageTransformer: a centred page gets 1.0, and a page one or
     * more widths away gets 0.8.
     */
    private static final float MAX_SCALE = 1.0f;
    private static final float MIN_SCALE = 0.8f;
    private static final String TAG = NewBoardCarouselBannerView.class.getSimpleName();
    /**
     * Receives the first page bitmap in setBanners and the current and neighbour bitmaps with the
     * offset on every scroll step.
     */
    private CompetitiveFragment.BitmapListener bitmapListener;
    /**
     * Pixel sizes set once in init: width is screen width minus 32dp, and height is 0.328 of that
     * width.
     */
    private int carouselHeight;
    private int carouselWidth;
    float dotStrokeWidth;
    /**
     * Pages in pager order, banners plus any inserted ad pages; BannerPagerAdapter reads it
     * directly, so it must change only together with a new adapter or a notify call.
     */
    List<BannerItem> displayItems;
    /**
     * Last item ids handed to scheduleReport per slot; -1 means none, and scheduleReport keeps the
     * old id when it gets -1.
     */
    int gg62ItemId;
    int gg63ItemId;
    int gg64ItemId;
    /**
     * Used by expose to check that the host is a FrameActivity showing this view's tab.
     */
    private Context hostContext;
    private LayoutInflater inflater;
    /**
     * Only type 0 fills adIds, so other list types never accept ad events.
     */
    int listType;
    /**
     * While true, startAutoScroll and reportPageShow do nothing; only pause and resume change it.
     */
    private boolean paused;
    /**
     * Slot ids that setBanners allows for the current list; onEventMainThread and updateAd ignore
     * ads whose id is not here.
     */
    private List<String> adIds = null;
    /**
     * One BannerItem per slot id that has received an ad; updateAd reuses these when it rebuilds
     * displayItems, and removeAd drops entries.
     */
    private Map<String, BannerItem> adItems = null;
    private BannerPagerAdapter pagerAdapter = null;
    /**
     * Page index last reported by onPageSelected; the idle handling uses it to decide whether to
     * wrap.
     */
    private int currentPosition = 0;
    /**
     * The selected dot is 10dp wide and the others are 4dp, giving a pill next to round dots.
     */
    int activeDotWidth = 0;
    int dotSize = 0;
    private int dotSpacing = 0;
    String sourceName = null;
    private Drawable dotNormal = null;
    private Drawable dotSelected = null;
    private LinearLayout pointLayout = null;
    ViewPager viewPager = null;
    /**
     * When set, removing the shown ad page moves the pager to page 0 instead of the next page.
     */
    boolean removeToEnd;
    /** Set while the auto scroll runs back towards the first page. */
    boolean scrollingBack;
    /**
     * Gap between pages in px; init applies its 20dp value to the pager.
     */
    private int pageMargin = 0;
    /**
     * Banner pages only, in input order; updateAd copies them into displayItems before inserting
     * ad pages.
     */
    private List<BannerItem> originalItems = null;
    /**
     * Compared in expose with the host activity's tab index, so banner exposure is logged only on
     * the visible tab.
     */
    private int titleTabIndex = 0;
    /**
     * Main-looper handler shared by the auto scroll and the report tasks; null after release.
     */
    private Handler handler = null;
    /**
     * Each task is one reused instance, so removeCallbacks with it cancels the pending run before
     * a repost.
     */
    private Runnable autoScrollTask = new CarouselAutoScrollTask(this);
    private Runnable reportGg62Task = new ReportGg62Task(this);
    private Runnable reportGg63Task = new ReportGg63Task(this);
    private Runnable reportGg64Task = new ReportGg64Task(this);

    @Override // android.view.View
    protected void onWindowVisibilityChanged(int visibility) {
        // Visible windows restart the scroll only when there are pages; any other visibility
        // cancels it.
        super.onWindowVisibilityChanged(visibility);
        // Auto-scroll restarts only when there is content to show.
        if (visibility == View.VISIBLE) {
            if (this.pagerAdapter != null && this.displayItems != null && !this.displayItems.isEmpty()) {
                startAutoScroll();
                return;
            }
            return;
        }
        stopAutoScroll();
    }

    @Override // android.view.View
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Focus gain restarts the scroll only when there are pages, and focus loss cancels it.
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            if (this.pagerAdapter != null && this.displayItems != null && !this.displayItems.isEmpty()) {
                startAutoScroll();
                return;
            }
            return;
        }
        stopAutoScroll();
    }

    @Override // android.view.View
    protected void onAttachedToWindow() {
        // startAutoScroll itself posts nothing unless the window is already visible.
        super.onAttachedToWindow();
        startAutoScroll();
        scheduleAdTimers();
    }

    @Override // android.view.View
    protected void onDetachedFromWindow() {
        // Cancels only the scroll and the report tasks, leaving the bus registration for release.
        super.onDetachedFromWindow();
        stopAutoScroll();
        cancelReportTasks();
    }

    /**
     * Handles AdvertData from the bus this view registers with in init, only for a slot in adIds.
     * A visible SDK ad is loaded only when its sdk id starts with TT_API, a visible non-SDK ad is
     * shown through updateAd with itself as the page item, and an invisible ad removes its page.
     */
    public void onEventMainThread(AdvertData ad) {
        if (this.displayItems != null && this.pagerAdapter != null && ad != null && !TextUtils.isEmpty(ad.getAdvId()) && this.adIds != null && this.adIds.contains(ad.getAdvId())) {
            if (ad.isVisiable()) {
                if (ad.getAdType() == AdvertData.AD_TYPE_SDK) {
                    String sdkId = ad.getSdkId();
                    if (sdkId.startsWith("TT_API")) {
                        loadTtAd(ad);
                        return;
                    }
                    return;
                }
                updateAd(ad, ad);
                return;
            }
            removeAd(ad);
        }
    }

    public int getTitleTabIndex() {
        return this.titleTabIndex;
    }

    /**
     * All constructors mark the three slot item ids as -1, the value scheduleReport treats as no
     * id, before init builds the layout.
     */
    public NewBoardCarouselBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.hostContext = null;
        this.paused = false;
        this.gg62ItemId = -1;
        this.gg63ItemId = -1;
        this.gg64ItemId = -1;
        init(context);
    }

    public NewBoardCarouselBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.hostContext = null;
        this.paused = false;
        this.gg62ItemId = -1;
        this.gg63ItemId = -1;
        this.gg64ItemId = -1;
        init(context);
    }

    public NewBoardCarouselBannerView(Context context) {
        super(context);
        this.hostContext = null;
        this.paused = false;
        this.gg62ItemId = -1;
        this.gg63ItemId = -1;
        this.gg64ItemId = -1;
        init(context);
    }

    public void setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
    }

    public void setTitleTabIndex(int tab) {
        this.titleTabIndex = tab;
    }

    /**
     * Stores the listener that receives page bitmaps; null disables all bitmap capture.
     */
    public void setmIRefreshTabbar(CompetitiveFragment.BitmapListener mIRefreshTabbar) {
        this.bitmapListener = mIRefreshTabbar;
    }

    /**
     * One carousel page: its inflated view plus whatever it shows, a banner, a direct AdvertData
     * ad or an AdItem. exposed makes ad show reports happen once per bind.
     */
    class BannerItem {
        final NewBoardCarouselBannerView carouselView = NewBoardCarouselBannerView.this;
        private ImageView adImageView;
        private View adLayout;
        private ImageView adLogView;
        private AdCloseGroup closeGroup;
        private ImageView bigImageView = null;
        private TextView adTitleView = null;
        private TextView adDesView = null;
        private View itemView = null;
        Object item = null;
        String adId = null;
        AdvertData advertData = null;
        private boolean exposed = false;
        int position = 0;

        BannerItem() {
            // The page layout is sized in code from carouselWidth and carouselHeight, so init must
            // set them before any item is built.
            this.itemView = NewBoardCarouselBannerView.this.inflater.inflate(R.layout.item_board_carousel_banner_layout, null);
            this.itemView.setOnClickListener(new BannerClickListener(this, NewBoardCarouselBannerView.this));
            this.bigImageView = (ImageView) this.itemView.findViewById(R.id.carousel_big_image_view);
            this.closeGroup = (AdCloseGroup) this.itemView.findViewById(R.id.ad_close_group);
            this.itemView.findViewById(R.id.carousel_btm_shader_view).setVisibility(View.GONE);
            FrameLayout.LayoutParams bannerParams = (FrameLayout.LayoutParams) this.bigImageView.getLayoutParams();
            bannerParams.width = NewBoardCarouselBannerView.this.carouselWidth;
            bannerParams.height = NewBoardCarouselBannerView.this.carouselHeight - 0;
            this.adLogView = (ImageView) this.itemView.findViewById(R.id.icon_ad_log);
            this.adLogView.setVisibility(View.GONE);
            this.adLayout = this.itemView.findViewById(R.id.carousel_ad_layout);
            FrameLayout.LayoutParams adLayoutParams = (FrameLayout.LayoutParams) this.adLayout.getLayoutParams();
            adLayoutParams.width = NewBoardCarouselBannerView.this.carouselWidth;
            adLayoutParams.height = NewBoardCarouselBannerView.this.carouselHeight - 0;
            this.adImageView = (ImageView) this.itemView.findViewById(R.id.carousel_ad_image_view);
            RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) this.adImageView.getLayoutParams();
            // Ad image takes 69% of the width; for a width of 984 px that is (int) 678.96 = 678
            // px.
            imageParams.width = (int) (NewBoardCarouselBannerView.this.carouselWidth * 0.69d);
            imageParams.height = NewBoardCarouselBannerView.this.carouselHeight;
            this.adDesView = (TextView) this.itemView.findViewById(R.id.carousel_ad_des_view);
            this.adTitleView = (TextView) this.itemView.findViewById(R.id.carousel_ad_title_view);
        }

        public void setPosition(int position) {
            this.position = position;
        }

        /**
         * Rebinding clears exposed, so a page that gets new content reports its show again on the
         * next expose.
         */
        public void bind(String adId, Object item, AdvertData ad) {
            this.exposed = false;
            this.adId = adId;
            this.item = item;
            this.advertData = ad;
            this.adLogView.setVisibility(View.GONE);
            if (item instanceof BoardBannerInfo) {
                BoardBannerInfo bannerInfo = (BoardBannerInfo) item;
                this.adLayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(bannerInfo.getImageUrl())) {
                    // Banners load with a 26 radius and the default banner drawable as
                    // placeholder.
                    ImageLoader.with(this.bigImageView).loadRounded(bannerInfo.getImageUrl(), R.drawable.default_banner_bg, 26);
                }
            } else if (item instanceof AdvertData) {
                AdvertData adItem = (AdvertData) item;
                // Image-text ads use the smaller image with title and text; every other direct ad
                // fills the big image with an 8 radius.
                if (adItem.getAdType() == AdvertData.AD_TYPE_IMAGE_TEXT) {
                    this.bigImageView.setVisibility(View.GONE);
                    this.adLayout.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(adItem.getImageUrl())) {
                        ImageLoader.with(this.adImageView).load(adItem.getImageUrl());
                    }
                    this.adTitleView.setText(adItem.getAdName());
                    this.adDesView.setText(adItem.getAdText());
                    return;
                }
                this.adLayout.setVisibility(View.GONE);
                this.bigImageView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(adItem.getImageUrl())) {
                    ImageLoader.with(this.bigImageView).loadRounded(adItem.getImageUrl(), R.drawable.default_banner_bg, 8);
                }
            } else if (item instanceof AdItem) {
                // AdItem pages show the ad mark with 4dp right and 2dp bottom margins and clear
                // the big image before using the ad layout.
                FrameLayout.LayoutParams logParams = (FrameLayout.LayoutParams) this.adLogView.getLayoutParams();
                logParams.rightMargin = NetworkUtils.dp2px(4);
                logParams.bottomMargin = NetworkUtils.dp2px(2);
                this.adLogView.setImageResource(R.drawable.icon_ad_tt_sign);
                this.adLogView.setVisibility(View.VISIBLE);
                AdItem adItem2 = (AdItem) item;
                this.bigImageView.setVisibility(View.GONE);
                this.bigImageView.setImageBitmap(null);
                this.adLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(adItem2.getFirstImageUrl())) {
                    ImageLoader.with(this.adImageView).load(adItem2.getFirstImageUrl());
                }
                this.adTitleView.setVisibility(View.VISIBLE);
                this.adTitleView.setText(adItem2.getTitle());
                this.adDesView.setText(adItem2.getDescription());
            }
        }

        Object getItem() {
            return this.item;
        }

        View getView() {
            return this.itemView;
        }

        /**
         * Hides the close button first, so only ad pages with an id and data end up showing it.
         */
        void expose() {
            if (this.item != null) {
                this.closeGroup.setCloseIsShow(false);
                if (this.item instanceof BoardBannerInfo) {
                    if (!this.exposed) {
                        BoardBannerInfo bannerInfo = (BoardBannerInfo) this.item;
                        // Banner exposure is logged only when the host is a FrameActivity, the
                        // view is shown and the host's tab matches titleTabIndex; the label uses
                        // the 1-based banner position.
                        if (NewBoardCarouselBannerView.this.hostContext != null && (NewBoardCarouselBannerView.this.hostContext instanceof FrameActivity) && NewBoardCarouselBannerView.this.isShown() && NewBoardCarouselBannerView.this.titleTabIndex == ((FrameActivity) NewBoardCarouselBannerView.this.hostContext).getTitleTabIndex()) {
                            StatisticsManager.getInstance().logEvent(String.valueOf(bannerInfo.getId()), "2037", "", bannerInfo.getName() + " 图片" + (bannerInfo.getPosition() + 1));
                        }
                    }
                } else if (!TextUtils.isEmpty(this.adId) && this.advertData != null) {
                    this.closeGroup.setCloseIsShow(true);
                    // An ad reports once per bind: AdItem pages also fire their show URLs, then
                    // the show is reported and the slot's next report is scheduled after the ad's
                    // carousel time.
                    if (!this.exposed) {
                        if (!(this.item instanceof AdvertData) && (this.item instanceof AdItem)) {
                            TTAdHelper.reportEvents(((AdItem) this.item).getShowUrls());
                        }
                        AdvertReporter.reportShow((Context) null, this.adId, this.advertData);
                        NewBoardCarouselBannerView.this.scheduleAdRefresh(this.advertData);
                        this.exposed = true;
                    }
                }
            }
        }

        String getAdId() {
            return this.adId;
        }
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageScrollStateChanged(int state) {
        // State 0 is idle and 1 is dragging: dragging cancels the pending auto advance so it
        // cannot fire mid gesture, and idle posts a fresh one.
        switch (state) {
            case 0:
                startAutoScroll();
                break;
            case 1:
                if (this.handler != null) {
                    this.handler.removeCallbacks(this.autoScrollTask);
                    break;
                }
                break;
        }
        if (state == 0) {
            // The page at currentPosition is exposed before any wrap jump, so on a wrap page it is
            // that page's item that is reported.
            if (this.displayItems != null && this.displayItems.get(this.currentPosition) != null) {
                this.displayItems.get(this.currentPosition).expose();
            }
            // The first and last pages wrap around to the other end for endless scrolling
            if (this.currentPosition == 0) {
                // With 5 pages, settling on page 0 jumps to page 3 and settling on page 4 jumps to
                // page 1; the jump goes through onPageSelected, which updates currentPosition.
                this.viewPager.setCurrentItem(this.displayItems.size() - 2, false);
            } else if (this.currentPosition == this.displayItems.size() - 1) {
                this.viewPager.setCurrentItem(1, false);
            }
        }
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Bitmaps are captured on every scroll step, and only while a listener is set.
        if (this.bitmapListener != null) {
            int start = position;
            int end = start + 1;
            BannerItem itemStart = this.displayItems.get(start);
            // Past the last page, the neighbour wraps to page 1, the same page the idle wrap jumps
            // to, or to page 0 when it is the only page.
            if (end >= this.displayItems.size()) {
                end = this.displayItems.size() > 1 ? 1 : 0;
            }
            this.bitmapListener.onProgress(positionOffset, captureBitmap(itemStart), captureBitmap(this.displayItems.get(end)));
        }
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageSelected(int position) {
        this.currentPosition = position;
        reportPageShow(position);
        int size = this.pointLayout.getChildCount();
        for (int i = 0; i < size; i++) {
            View iv = this.pointLayout.getChildAt(i);
            boolean isActive = false;
            if (position == 0 || position == this.displayItems.size() - 1) {
                if (position == 0) {
                    if (i == size - 1) {
                        iv.setBackgroundDrawable(this.dotSelected);
                        isActive = true;
                    } else {
                        iv.setBackgroundDrawable(this.dotNormal);
                    }
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv.getLayoutParams();
                    // Inactive dots take dotSpacing as width, which init sets to the same 4dp as
                    // dotSize.
                    layoutParams.width = isActive ? this.activeDotWidth : this.dotSpacing;
                    iv.setLayoutParams(layoutParams);
                } else {
                    if (i == 0) {
                        iv.setBackgroundDrawable(this.dotSelected);
                        isActive = true;
                    } else {
                        iv.setBackgroundDrawable(this.dotNormal);
                    }
                    LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) iv.getLayoutParams();
                    layoutParams2.width = isActive ? this.activeDotWidth : this.dotSpacing;
                    iv.setLayoutParams(layoutParams2);
                }
            } else {
                if (i == position - 1) {
                    iv.setBackgroundDrawable(this.dotSelected);
                    isActive = true;
                } else {
                    iv.setBackgroundDrawable(this.dotNormal);
                }
                LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) iv.getLayoutParams();
                layoutParams3.width = isActive ? this.activeDotWidth : this.dotSpacing;
                iv.setLayoutParams(layoutParams3);
            }
        }
        // Every page change reposts the auto advance, so the next one comes a full delay after the
        // last selection.
        startAutoScroll();
    }

    /**
     * Scales pages vertically by their distance from centre; alpha stays 1 because MAX_SCALE minus
     * 1 is zero.
     */
    private class ScalePageTransformer implements ViewPager.PageTransformer {
        ScalePageTransformer() {
        }

        @Override // android.support.v4.view.ViewPager.PageTransformer
        public void transformPage(View page, float position) {
            if (position < -1.0f) {
                page.setScaleY(NewBoardCarouselBannerView.MIN_SCALE);
                page.setAlpha(1.0f);
            } else if (position <= 0.0f) {
                // For position -0.5 the scale is 0.2 * 0.5 + 0.8 = 0.9; at 0 it is 1.0 and at -1
                // it is 0.8.
                float scale = ((NewBoardCarouselBannerView.MAX_SCALE - NewBoardCarouselBannerView.MIN_SCALE) * (1.0f - Math.abs(position))) + NewBoardCarouselBannerView.MIN_SCALE;
                float alpha = ((NewBoardCarouselBannerView.MAX_SCALE - 1.0f) * (1.0f - Math.abs(position))) + 1.0f;
                page.setScaleY(scale);
                page.setAlpha(alpha);
            } else if (position <= 1.0f) {
                float scale2 = ((NewBoardCarouselBannerView.MAX_SCALE - NewBoardCarouselBannerView.MIN_SCALE) * (1.0f - Math.abs(position))) + NewBoardCarouselBannerView.MIN_SCALE;
                float alpha2 = ((NewBoardCarouselBannerView.MAX_SCALE - 1.0f) * (1.0f - Math.abs(position))) + 1.0f;
                page.setScaleY(scale2);
                page.setAlpha(alpha2);
            } else {
                page.setScaleY(NewBoardCarouselBannerView.MIN_SCALE);
                page.setAlpha(1.0f);
            }
        }
    }

    /**
     * Builds one dot per page except the two wrap pages, lighting the dot for the pager's current
     * item minus one; call it after setCurrentItem so the right dot is lit.
     */
    private void rebuildDots() {
        this.pointLayout.removeAllViews();
        int size = this.displayItems.size();
        for (int i = 0; i < size - 2; i++) {
            ImageView iv = new ImageView(getContext());
            boolean isActive = i == this.viewPager.getCurrentItem() - 1;
            if (isActive) {
                iv.setBackgroundDrawable(this.dotSelected);
            } else {
                iv.setBackgroundDrawable(this.dotNormal);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(isActive ? this.activeDotWidth : this.dotSize, this.dotSize);
            layoutParams.leftMargin = this.dotSpacing;
            this.pointLayout.addView(iv, layoutParams);
        }
    }

    /**
     * Cancels every pending runnable on the handler and empties the lists in place, keeping the
     * instances, so setBanners can refill them.
     */
    private void resetState() {
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        this.pointLayout.removeAllViews();
        if (this.viewPager != null) {
            this.viewPager.removeAllViews();
        }
        if (this.displayItems != null) {
            this.displayItems.clear();
        }
        if (this.viewPager != null) {
            // Dropping the adapter and the listener stops page callbacks from reading displayItems
            // while it is empty.
            this.viewPager.setAdapter(null);
            this.viewPager.removeOnPageChangeListener(this);
        }
        if (this.originalItems != null) {
            this.originalItems.clear();
        }
        if (this.adIds != null) {
            this.adIds.clear();
        }
        if (this.adItems != null) {
            this.adItems.clear();
        }
    }

    /**
     * Posts each slot's report task 1 second out, except for a slot whose ad page exists but has
     * not been exposed yet. With no ad pages at all, all three slots are scheduled.
     */
    private void scheduleAdTimers() {
        if (this.handler != null && this.displayItems != null && !this.displayItems.isEmpty()) {
            if (this.adItems != null && !this.adItems.isEmpty()) {
                if (this.adItems.containsKey("GG-62")) {
                    if (this.adItems.get("GG-62").exposed) {
                        scheduleReport("GG-62", -1, 1L);
                    }
                } else {
                    scheduleReport("GG-62", -1, 1L);
                }
                if (this.adItems.containsKey("GG-63")) {
                    if (this.adItems.get("GG-63").exposed) {
                        scheduleReport(AD_ID_GG63, -1, 1L);
                    }
                } else {
                    scheduleReport(AD_ID_GG63, -1, 1L);
                }
                if (this.adItems.containsKey(AD_ID_GG64)) {
                    if (this.adItems.get(AD_ID_GG64).exposed) {
                        scheduleReport(AD_ID_GG64, -1, 1L);
                        return;
                    }
                    return;
                }
                scheduleReport(AD_ID_GG64, -1, 1L);
                return;
            }
            scheduleReport("GG-62", -1, 1L);
            scheduleReport(AD_ID_GG63, -1, 1L);
            scheduleReport(AD_ID_GG64, -1, 1L);
        }
    }

    /**
     * The autoScrollTask instance is what onPageScrollStateChanged removes on drag.
     */
    private void startAutoScroll() {
        // Removing the task first keeps only one scroll pending, and nothing is
        // posted when there is a single page.
        if (!this.paused && this.handler != null && getWindowVisibility() == View.VISIBLE) {
            this.handler.removeCallbacks(this.autoScrollTask);
            // A single page never auto-advances because nothing is posted.
            if (this.viewPager != null && this.displayItems.size() > 1) {
                this.handler.postDelayed(this.autoScrollTask, AUTO_SCROLL_DELAY_MS);
            }
        }
    }

    private void stopAutoScroll() {
        if (this.handler != null) {
            this.handler.removeCallbacks(this.autoScrollTask);
        }
    }

    private void cancelReportTasks() {
        if (this.handler != null) {
            this.handler.removeCallbacks(this.reportGg62Task);
            this.handler.removeCallbacks(this.reportGg63Task);
            this.handler.removeCallbacks(this.reportGg64Task);
        }
    }

    /**
     * Sets the flag before cancelling, so window and focus callbacks arriving while paused cannot
     * post the scroll again.
     */
    public void pause() {
        this.paused = true;
        stopAutoScroll();
        cancelReportTasks();
    }

    public void resume() {
        // Acts only when paused, so repeated calls do not reschedule the report tasks.
        if (this.paused) {
            this.paused = false;
            startAutoScroll();
            scheduleAdTimers();
        }
    }

    /**
     * Unregisters from the bus and nulls the handler and lists; after this the start and schedule
     * methods do nothing, and the view is not meant to be reused without a new init.
     */
    public void release() {
        EventBusHelper.getDefault().unregister(this);
        resetState();
        this.handler = null;
        this.displayItems = null;
        this.originalItems = null;
        this.adIds = null;
        this.adItems = null;
    }

    private void init(Context context) {
        this.hostContext = context;
        this.paused = false;
        // Handler on the main looper, so the scroll and report tasks run on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.originalItems = new ArrayList();
        this.displayItems = new ArrayList();
        this.pageMargin = NetworkUtils.dp2px(20);
        // For a 1080 px screen at density 3, width is 1080 - 96 = 984 px and height is (int) (984
        // * 0.328) = 322 px.
        this.carouselWidth = NetworkUtils.getScreenSize().first.intValue() - NetworkUtils.dp2px(32);
        this.carouselHeight = (int) (this.carouselWidth * 0.328d);
        this.dotSize = NetworkUtils.dp2px(4);
        this.activeDotWidth = NetworkUtils.dp2px(10);
        this.dotSpacing = NetworkUtils.dp2px(4);
        this.dotStrokeWidth = NetworkUtils.dp2pxFloat(1.5f);
        // Children may draw past this view's bounds, so neighbouring pages can show past the
        // pager's bounds.
        setClipChildren(false);
        setBackgroundColor(context.getResources().getColor(R.color.new_board_bg));
        this.dotNormal = new ShapeDrawable(new NormalDotShape(this));
        this.dotSelected = new ShapeDrawable(new SelectedDotShape(this));
        this.inflater = LayoutInflater.from(context);
        this.inflater.inflate(R.layout.newboard_wgt_board_carousel_banner_view, this, true);
        RelativeLayout container = (RelativeLayout) findViewById(R.id.board_banner_container);
        container.setBackgroundColor(context.getResources().getColor(R.color.new_board_bg));
        this.viewPager = (ViewPager) findViewById(R.id.board_carousel_pager);
        this.viewPager.setClipChildren(false);
        // Keeps up to 15 pages on each side attached instead of destroying them as the pager
        // moves.
        this.viewPager.setOffscreenPageLimit(15);
        this.viewPager.setClipToPadding(false);
        ViewPagerHelper.configure(this.viewPager);
        this.viewPager.setPageMargin(this.pageMargin);
        RelativeLayout.LayoutParams vpParams = (RelativeLayout.LayoutParams) this.viewPager.getLayoutParams();
        vpParams.height = this.carouselHeight;
        vpParams.width = this.carouselWidth;
        this.viewPager.requestLayout();
        this.pointLayout = (LinearLayout) findViewById(R.id.wgt_board_carousel_point_layout);
        ((LinearLayout.LayoutParams) this.pointLayout.getLayoutParams()).gravity = 5;
        EventBusHelper.getDefault().register(this);
    }

    /**
     * Drops an ad page by slot id and rebuilds the pager. The break after removal is needed
     * because the list is changed outside the iterator, and iterating further would fail.
     */
    final void removeAd(AdvertData ad) {
        if (this.displayItems != null && !this.displayItems.isEmpty() && this.pagerAdapter != null) {
            if (this.adItems != null && this.adItems.containsKey(ad.getAdvId())) {
                this.adItems.remove(ad.getAdvId());
            }
            int curIndex = this.viewPager.getCurrentItem();
            BannerItem curItem = this.displayItems.get(curIndex);
            boolean removed = false;
            boolean removeCur = false;
            Iterator<BannerItem> it = this.displayItems.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                BannerItem item = it.next();
                if (ad.getAdvId().equals(item.getAdId())) {
                    this.displayItems.remove(item);
                    removed = true;
                    if (item == curItem) {
                        removeCur = true;
                    }
                    break;
                }
            }
            if (removed) {
                int index = 0;
                if (removeCur) {
                    // When the shown page was removed the pager moves to curIndex plus one,
                    // clamped to the last index: 5 pages with page 2 removed gives index 3, and
                    // page 4 removed gives 3. Otherwise it follows the old page to its new index.
                    int next = this.removeToEnd ? -1 : curIndex + 1;
                    if (next >= 0) {
                        index = next >= this.displayItems.size() ? this.displayItems.size() - 1 : next;
                    }
                } else {
                    index = this.displayItems.indexOf(curItem);
                }
                // A new adapter is installed rather than notified, because getItemPosition always
                // returns POSITION_NONE and the page views must be re-added.
                this.pagerAdapter = new BannerPagerAdapter();
                this.viewPager.setAdapter(this.pagerAdapter);
                this.viewPager.setCurrentItem(index);
                rebuildDots();
            }
        }
    }

    /**
     * Schedules the slot's next report after the ad's carousel time in seconds, or after 30
     * seconds when that time is zero or negative.
     */
    final void scheduleAdRefresh(AdvertData ad) {
        if (ad != null && this.handler != null) {
            long carouselTime = ad.getCarouselTime();
            if (carouselTime <= 0) {
                carouselTime = 30;
            }
            scheduleReport(ad.getAdvId(), ad.getId(), carouselTime);
        }
    }

    /**
     * Replaces all content; with a null or empty list it only installs an empty adapter and the
     * listener, and reportPageShow then does nothing because the list is empty.
     */
    public void setBanners(List<BoardBannerInfo> banners, int listType, String sourceName) {
        resetState();
        this.listType = listType;
        this.sourceName = sourceName;
        this.pagerAdapter = new BannerPagerAdapter();
        this.viewPager.setAdapter(this.pagerAdapter);
        if (banners == null || banners.isEmpty()) {
            this.viewPager.addOnPageChangeListener(this);
            reportPageShow(1);
            return;
        }
        // Type 0 allows GG-62 and GG-63 for one banner and all three slots for two or more.
        if (listType == 0) {
            if (this.adIds == null) {
                this.adIds = new ArrayList();
            } else {
                this.adIds.clear();
            }
            if (banners.size() >= 1) {
                this.adIds.add("GG-62");
                this.adIds.add(AD_ID_GG63);
            }
            if (banners.size() >= 2) {
                this.adIds.add(AD_ID_GG64);
            }
        }
        this.pointLayout.removeAllViews();
        int position = 0;
        for (BoardBannerInfo banner : banners) {
            BannerItem item = createItem(banner, position);
            position++;
            this.displayItems.add(item);
            this.originalItems.add(item);
        }
        this.pagerAdapter.notifyDataSetChanged();
        // The pager opens on page 1, the first page that is not a wrap page.
        this.viewPager.setCurrentItem(1);
        rebuildDots();
        startAutoScroll();
        if (this.bitmapListener != null) {
            this.bitmapListener.onBitmap(captureBitmap(this.displayItems.get(0)));
        }
        if (this.adIds != null && !this.adIds.isEmpty()) {
            for (String adid : this.adIds) {
                // Each allowed slot's report task is posted with no delay right after the pages
                // are built.
                scheduleReport(adid, -1, 0L);
            }
        }
        this.viewPager.addOnPageChangeListener(this);
        // The listener was added after setCurrentItem, so the first page show is reported here by
        // hand.
        reportPageShow(this.displayItems.size() > 1 ? 1 : 0);
    }

    private BannerItem createItem(BoardBannerInfo info, int position) {
        BannerItem item = new BannerItem();
        item.setPosition(position);
        item.bind(null, info, null);
        return item;
    }

    /**
     * Shows an ad in its slot. If a page already holds that slot it is rebound in place and
     * exposed when it is the current page; otherwise a new page is built and displayItems is
     * rebuilt from originalItems.
     */
    void updateAd(AdvertData advertData, Object ad) {
        if (this.displayItems != null && !this.displayItems.isEmpty() && this.pagerAdapter != null && this.adIds != null && !this.adIds.isEmpty() && this.adIds.contains(advertData.getAdvId())) {
            if (this.adItems == null) {
                this.adItems = new HashMap();
            }
            int curIndex = this.viewPager.getCurrentItem();
            int index = 0;
            Iterator<BannerItem> it = this.displayItems.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                BannerItem item = it.next();
                if (advertData.getAdvId().equals(item.getAdId())) {
                    item.bind(advertData.getAdvId(), ad, advertData);
                    if (index == curIndex) {
                        item.expose();
                    }
                    return;
                } else {
                    index++;
                }
            }
            BannerItem adItem = new BannerItem();
            adItem.bind(advertData.getAdvId(), ad, advertData);
            this.adItems.put(advertData.getAdvId(), adItem);
            stopAutoScroll();
            this.displayItems.clear();
            this.displayItems.addAll(this.originalItems);
            // Inserts in adIds order: GG-62 at index 2, GG-63 at 3 and GG-64 at 5 or at the end,
            // each capped by the current size. With banners A to D and all three ads, the result
            // is A, B, 62, 63, C, 64, D.
            for (String adId : this.adIds) {
                if (this.adItems.containsKey(adId)) {
                    if ("GG-62".equals(adId)) {
                        this.displayItems.add(Math.min(2, this.displayItems.size()), this.adItems.get(adId));
                    } else if (AD_ID_GG63.equals(adId)) {
                        this.displayItems.add(Math.min(3, this.displayItems.size()), this.adItems.get(adId));
                    } else if (AD_ID_GG64.equals(adId)) {
                        if (this.displayItems.size() < 5) {
                            this.displayItems.add(this.adItems.get(adId));
                        } else {
                            this.displayItems.add(5, this.adItems.get(adId));
                        }
                    }
                }
            }
            this.pagerAdapter = new BannerPagerAdapter();
            this.viewPager.setAdapter(this.pagerAdapter);
            // Keeps the same index, not the same page, so inserted ads can shift which item is
            // shown.
            this.viewPager.setCurrentItem(curIndex, false);
            if (curIndex >= 0 && curIndex < this.displayItems.size()) {
                this.displayItems.get(curIndex).expose();
            }
            rebuildDots();
            startAutoScroll();
        }
    }

    private class BannerPagerAdapter extends PagerAdapter {
        BannerPagerAdapter() {
        }

        /**
         * Every page counts as gone on a data change, so the pager rebuilds all pages from
         * displayItems.
         */
        @Override // android.support.v4.view.PagerAdapter
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override // android.support.v4.view.PagerAdapter
        public int getCount() {
            return NewBoardCarouselBannerView.this.displayItems == null ? 0 : NewBoardCarouselBannerView.this.displayItems.size();
        }

        @Override // android.support.v4.view.PagerAdapter
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override // android.support.v4.view.PagerAdapter
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the container child at the page's index.
            container.removeView(container.getChildAt(position));
        }

        @Override // android.support.v4.view.PagerAdapter
        public Object instantiateItem(ViewGroup container, int position) {
            // Page views belong to BannerItem and are reused across adapters, so any old parent is
            // detached first; adding a view that still has a parent throws.
            View view = ((BannerItem) NewBoardCarouselBannerView.this.displayItems.get(position)).getView();
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            // The view itself is the page key, which is why isViewFromObject compares by identity.
            return view;
        }
    }

    /**
     * Uses the big image's drawing cache, falling back to the ad image's cache when the big image
     * has none; the result may still be null, and caching stays enabled on both views.
     */
    private Bitmap captureBitmap(BannerItem item) {
        item.bigImageView.setDrawingCacheEnabled(true);
        Bitmap bitmap = item.bigImageView.getDrawingCache();
        if (bitmap == null) {
            item.adImageView.setDrawingCacheEnabled(true);
            return item.adImageView.getDrawingCache();
        }
        return bitmap;
    }

    /**
     * Loads a TT_API ad: app id and code id come from AdManager, with string resources as
     * fallback, the code id chosen per slot. Nothing loads unless both are present, and the load
     * is reported before the request starts.
     */
    private void loadTtAd(AdvertData ad) {
        String appId = AdManager.getAppKeyForAd(ad.getSdkId());
        if (appId.isEmpty()) {
            appId = getContext().getString(R.string.tt_app_id);
        }
        String codeId = AdManager.getAdField(ad.getSdkId(), ad.getAdvId());
        if (codeId.isEmpty()) {
            if ("GG-62".equals(ad.getAdvId())) {
                codeId = getContext().getString(R.string.tt_board_carousel_banner_1);
            } else if (AD_ID_GG63.equals(ad.getAdvId())) {
                codeId = getContext().getString(R.string.tt_board_carousel_banner_2);
            } else if (AD_ID_GG64.equals(ad.getAdvId())) {
                codeId = getContext().getString(R.string.tt_board_carousel_banner_3);
            }
        }
        if (!TextUtils.isEmpty(codeId) && !TextUtils.isEmpty(appId)) {
            AdvertReporter.reportLoad(ad, codeId, appId);
            TTAdHelper.loadBookAd(codeId, appId, new AdvertLoadCallback(this, ad));
        }
    }

    /**
     * Posts the slot's report task after delaySec seconds, replacing any pending one. An itemId of
     * -1 keeps the stored id, and unknown slot ids do nothing.
     */
    private void scheduleReport(String adId, int itemId, long delaySec) {
        if (this.handler != null) {
            if ("GG-62".equals(adId)) {
                if (itemId != -1) {
                    this.gg62ItemId = itemId;
                }
                this.handler.removeCallbacks(this.reportGg62Task);
                this.handler.postDelayed(this.reportGg62Task, 1000 * delaySec);
            } else if (AD_ID_GG63.equals(adId)) {
                if (itemId != -1) {
                    this.gg63ItemId = itemId;
                }
                this.handler.removeCallbacks(this.reportGg63Task);
                this.handler.postDelayed(this.reportGg63Task, 1000 * delaySec);
            } else if (AD_ID_GG64.equals(adId)) {
                if (itemId != -1) {
                    this.gg64ItemId = itemId;
                }
                this.handler.removeCallbacks(this.reportGg64Task);
                this.handler.postDelayed(this.reportGg64Task, 1000 * delaySec);
            }
        }
    }

    /**
     * Banner pages send a tracker event with the page index and sourceName; ad pages only write a
     * debug line naming the ad kind. Nothing is reported while paused.
     */
    public void reportPageShow(int position) {
        if (!this.paused && this.displayItems != null && this.displayItems.size() > 0) {
            Object item = this.displayItems.get(position).getItem();
            if (item != null) {
                if (item instanceof BoardBannerInfo) {
                    BoardBannerInfo bannerInfo = (BoardBannerInfo) item;
                    SensorsTracker.getInstance().trackReaderEvent("boutiqueBannerShow", "" + position, "", new String[]{this.sourceName});
                } else if (!TextUtils.isEmpty(this.displayItems.get(position).getAdId())) {
                    if (item instanceof AdvertData) {
                        WebViewLog.debug(TAG, "直投");
                    } else if (item instanceof AdItem) {
                        WebViewLog.debug(TAG, "头条");
                    }
                }
            }
        }
    }
}
