/*
 * Shows a horizontally paged banner of book entries, with ad entries inserted at fixed slots, plus
 * a row of page dots and timed auto-advance. setBanners turns the book list into BannerItem pages
 * held in both allItems and items, installs a fresh adapter, selects page 1 and builds the dots.
 * Ad events arrive through the event bus in onEventMainThread and go to addOrUpdateAd, loadTtAd or
 * removeAd; adding and removing rebuild the adapter and the dots. A main-looper handler posts
 * autoScrollTask, gated by the paused flag and window visibility, and pause, resume and destroy
 * drive that lifecycle.
 */
package com.ixneren.reader.ui.view;

import android.app.Activity;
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
import com.ixneren.reader.index.entity.BillBoardBookInfo;
import com.ixneren.reader.ui.view.widget.ViewPagerHelper;
import com.ixneren.readerapi.EventBus.EventBusHelper;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.util.image.ImageLoader;
import com.xiadu.book.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The view listens to its own pager: page settling drives the edge jumps, dot highlighting and the
 * auto-advance restart.
 */
public class BookShelfBannerView extends RelativeLayout implements ViewPager.OnPageChangeListener {
    private static final String TAG = "BookShelfBannerView";
    /**
     * Delay before the next auto-advance; it is reposted after every selection, so it counts from
     * the last page change.
     */
    private static final long AUTO_SCROLL_DELAY_MS = 5000L;
    /**
     * Slot ids accepted on the first tab; addOrUpdateAd inserts them at indexes 2, 3 and 5, and
     * loadTtAd maps each to its own fallback resource id.
     */
    private static final String AD_SLOT_62 = "GG-62";
    private static final String AD_SLOT_63 = "GG-63";
    private static final String AD_SLOT_64 = "GG-64";

    /**
     * Set in initView; bind casts it to Activity when a book cover URL exists, so the view must be
     * created with an Activity context.
     */
    Context context;

    private int pageMargin;
    /**
     * Pixel size of one entry, computed once in initView; placeholder bitmaps and the ad layouts
     * are sized from it.
     */
    private int itemWidth;
    private int itemHeight;
    int dotSize;
    private int dotMargin;
    private Drawable unselectedDot;
    private Drawable selectedDot;

    int firstIndex = -1;
    int secondIndex = -1;
    int thirdIndex = -1;

    ViewPager viewPager;
    private RelativeLayout viewPagerContent;
    private FrameLayout backgroundFrame;
    private LinearLayout pointLayout;
    private LayoutInflater inflater;
    private BannerPagerAdapter adapter;
    private Bitmap placeholderBitmap;

    private Handler handler;
    private Runnable autoScrollTask;
    private Runnable showAdTask;
    private Runnable removeAdTask;
    private Runnable refreshAdTask;

    private boolean paused;
    private int currentPage;

    /**
     * The same instances also sit in items; addOrUpdateAd rebuilds items from this list so that
     * every ad position is recomputed from the books alone.
     */
    private List<BannerItem> allItems;  // 书籍条目
    private int titleTabIndex = 0;
    List<BannerItem> items;  // 总的列表，显示在ViewPager内
    private Map<String, BannerItem> adItemMap; // 广告条目，以广告位id为键
    /**
     * Filled by setBanners only for tab 0; ad events whose id is not in this list are dropped. Its
     * order is the order in which ads are inserted.
     */
    private List<String> adIds;

    public int getTitleTabIndex() {
        return titleTabIndex;
    }

    /**
     * Reattaching restarts the auto-advance timer and asks again for ads in every slot.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        startAutoScroll();

        requestAllAds();
    }

    /**
     * Cancels the auto-advance and the show, remove and refresh tasks so that none run on a
     * detached view.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        stopAutoScroll();
        cancelPendingTasks();
    }

    public void onEventMainThread(AdvertData data) {
        if (items == null || adapter == null)
            return;

        if (data == null || TextUtils.isEmpty(data.getAdvId()))
            return;

        // On tabs other than 0 this list is empty or null, so every ad event returns here.
        if (adIds == null || !adIds.contains(data.getAdvId()))
            return;

        if (data.isVisiable()) {
            //添加广告
            if(data.getAdType() == AdvertData.AD_TYPE_SDK ){
                // 穿山甲广告单独加载
                if(data.getSdkId().startsWith("TT_API")) {
                    loadTtAd(data);
                }
            } else {
                // A non-SDK record serves both as the ad descriptor and as the page payload that
                // bind renders.
                addOrUpdateAd(data, data);
            }
        } else {
            //移除广告
            removeAd(data);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Dragging cancels the pending auto-advance so it cannot jump mid-gesture; once the pager
        // is idle the timer is armed again.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            if (handler != null)
                handler.removeCallbacks(autoScrollTask);
        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
            startAutoScroll();
        }

        if (state != ViewPager.SCROLL_STATE_IDLE) {
            return;
        }

        if (items != null && items.get(currentPage) != null) {
            items.get(currentPage).onShown();
        }

        // The first and last entries act as edge pages. With 5 entries, settling on 0 jumps
        // without animation to 3, and settling on 4 jumps to 1.
        if (currentPage == 0) {
            viewPager.setCurrentItem(items.size() - 2, false);
        } else if (currentPage == items.size() - 1) {
            viewPager.setCurrentItem(1, false);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;

        onPageIndexChanged(currentPage);

        int count = pointLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = pointLayout.getChildAt(i);
            // There are size-2 dots, and page p lights dot p-1. The edge pages light the dot of
            // the page the jump will land on: with 5 entries page 0 lights dot 2, page 4 lights
            // dot 0, and page 2 lights dot 1.
            if (position == 0 || position == items.size() - 1) {
                if (position == 0) {
                    if (i == count - 1) {
                        child.setBackgroundDrawable(selectedDot);
                    } else {
                        child.setBackgroundDrawable(unselectedDot);
                    }
                } else {
                    if (i == 0) {
                        child.setBackgroundDrawable(selectedDot);
                    } else {
                        child.setBackgroundDrawable(unselectedDot);
                    }
                }
                continue;
            }

            if (i == position - 1) {
                child.setBackgroundDrawable(selectedDot);
            } else {
                child.setBackgroundDrawable(unselectedDot);
            }
        }

        // Restarts the 5 second countdown from this selection.
        startAutoScroll();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        // Gaining focus resumes auto-advance only when pages exist; losing focus always stops it.
        if (hasWindowFocus) {
            if (adapter == null || items == null || items.isEmpty())
                return;

            startAutoScroll();
        } else
            stopAutoScroll();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Same rule as focus: the window becoming visible restarts auto-advance only when there is
        // content.
        if (visibility == View.VISIBLE) {
            if (adapter == null || items == null || items.isEmpty())
                return;

            startAutoScroll();
        } else
            stopAutoScroll();
    }

    public void setTitleTabIndex(int titleTabIndex) {
        this.titleTabIndex = titleTabIndex;
    }

    /**
     * Static entry point into the private scheduleAd for code that holds only a view reference.
     */
    static void scheduleAdFor(BookShelfBannerView view, AdvertData data) {
        view.scheduleAd(data);
    }

    public void onPageIndexChanged(int index) {
        if (paused) {
        }
    }

    /**
     * If a page already holds this slot id, that page is rebound in place and nothing is rebuilt.
     * Otherwise the ad is stored in adItemMap and the page list is rebuilt.
     */
    private void addOrUpdateAd(final AdvertData d, Object object) {
        if (items == null || items.isEmpty() || adapter == null)
            return;

        if (adIds == null || adIds.isEmpty() || !adIds.contains(d.getAdvId()))
            return;

        if (adItemMap == null) {
            adItemMap = new HashMap<>();
        }
        // Index to restore after the adapter swap; since insertions shift entries, that index may
        // then show a different page.
        int current = viewPager.getCurrentItem();
        BannerItem item;
        int index = 0;
        // The in-place rebind keeps the page count, so the adapter and dots stay as they are;
        // onShown runs only when that page is on screen.
        for (BannerItem banneritem : items) {
            item = banneritem;
            if (d.getAdvId().equals(item.getAdId())) {
                item.bind(d.getAdvId(), object, d);
                if (index == current) {
                    item.onShown();
                }
                return;
            }
            index++;
        }

        item = new BannerItem();
        item.bind(d.getAdvId(), object, d);
        adItemMap.put(d.getAdvId(), item);
        // Held off while the list and adapter are replaced, then started again at the end.
        stopAutoScroll();

        // Starting from the books alone means each ad stored earlier is reinserted exactly once,
        // in adIds order.
        items.clear();
        items.addAll(allItems);

        for (String id : adIds) {
            if (adItemMap.containsKey(id)) {
                //广告要插入指定位置，不可换
                if (AD_SLOT_62.equals(id)) {
                    // With fewer entries than the slot index (2 or 3), the ad is appended instead.
                    items.add(Math.min(2, items.size()), adItemMap.get(id));
                } else if (AD_SLOT_63.equals(id)) {
                    // With 4 books and all three slots stored, 62 goes to index 2 (size 5), 63 to
                    // index 3 (size 6) and 64 to index 5. With 2 books, 62 and 63 are both
                    // appended because the list is no longer than their index.
                    items.add(Math.min(3, items.size()), adItemMap.get(id));
                } else if (AD_SLOT_64.equals(id)) {
                    // Below 5 entries, index 5 would be out of range for add, so slot 64 goes to
                    // the end.
                    if (items.size() < 5) {
                        items.add(adItemMap.get(id));
                    } else {
                        items.add(5, adItemMap.get(id));
                    }
                }
            }
        }

        // A new adapter is installed because the page count changed; getItemPosition returning
        // POSITION_NONE makes every page instantiate again.
        adapter = new BannerPagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(current, false);

        if (current >= 0 && current < items.size()) {
            items.get(current).onShown();
        }

        // The dot count follows items.size()-2, so the dots must be rebuilt after any change in
        // size.
        updateIndicators();
        startAutoScroll();
    }

    /**
     * Builds items.size()-2 dots, so 2 or fewer entries give no dots. The dot at index current-1
     * is the selected one.
     */
    private void updateIndicators() {
        pointLayout.removeAllViews();
        for (int i = 0, count = items.size(); i < count - 2; i++) {
            ImageView child = new ImageView(getContext());

            if (i == viewPager.getCurrentItem() - 1) {
                child.setBackgroundDrawable(selectedDot);
            } else {
                child.setBackgroundDrawable(unselectedDot);
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    dotSize, dotSize);
            layoutParams.leftMargin = dotMargin;
            pointLayout.addView(child, layoutParams);
        }
    }

    final void removeAd(final AdvertData d) {
        if (items == null || items.isEmpty() || adapter == null)
            return;
        // Dropping the stored ad keeps a later addOrUpdateAd rebuild from putting it back.
        if (adItemMap != null && adItemMap.containsKey(d.getAdvId())) {
            adItemMap.remove(d.getAdvId());
        }

        int current = viewPager.getCurrentItem();
        // The page on screen is remembered so that the user stays on it when another page is
        // removed.
        BannerItem currentItem = items.get(current);

        boolean done = false;
        boolean removeCurrent = false;
        // Only the first match is removed, and the break stops the for-each right after the list
        // changes, before the iterator can advance.
        for (BannerItem item : items) {
            if (d.getAdvId().equals(item.getAdId())) {
                items.remove(item);
                done = true;
                if (item == currentItem) {
                    removeCurrent = true;
                }
                break;
            }
        }

        if (done == false) {
            return;
        }

        // If the removed page was on screen, the pager moves to current+1, clamped to the last
        // index: removing page 5 of 6 gives min(6, 4) = 4. With reverseOrder set, it falls back to
        // 0. Otherwise the page that was showing is found at its shifted index.
        int newIndex = 0;
        if (removeCurrent) {
            int pos = reverseOrder ? -1 : current + 1;
            if (pos >= 0) {
                if (pos >= items.size()) {
                    pos = items.size() - 1;
                }

                newIndex = pos;
            }
        } else {
            newIndex = items.indexOf(currentItem);
        }

        adapter = new BannerPagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(newIndex);

        updateIndicators();
    }

    boolean reverseOrder = false;

    /**
     * A carousel time of zero or less falls back to 30 before being passed on as the delay.
     */
    private void scheduleAd(AdvertData d) {
        if (d == null || handler == null) {
            return;
        }

        long time = d.getCarouselTime();
        if (time <= 0) {
            time = 30L;
        }

        loadAd(d.getAdvId(), d.getId(), time);
    }

    private void loadAd(String id, int rule, long delay) {
        // 广告加载当前未启用
    }

    /**
     * Fills a light gray canvas of entry size and centers the default icon on it. With a width of
     * 200 and an icon 80 wide, the icon is drawn at x = 60. The decoded icon is recycled once
     * drawn, because only the canvas copy is kept.
     */
    private Bitmap createPlaceholderBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(itemWidth, itemHeight,
                Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(getResources().getColor(R.color.light_gray));

        Bitmap placeHolder = BitmapFactory.decodeResource(getResources(),
                R.drawable.icon_default_big);
        canvas.drawBitmap(placeHolder, (itemWidth - placeHolder.getWidth()) / 2,
                (itemHeight - placeHolder.getHeight()) / 2, null);
        recycleBitmap(placeHolder);

        return createRoundedBitmap(bitmap);
    }

    /**
     * Paints a rounded rectangle with an 8 px radius, then draws the source with SRC_IN, so the
     * source pixels appear only where that rectangle was painted.
     */
    private Bitmap createRoundedBitmap(Bitmap src) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);

        Bitmap output = Bitmap.createBitmap(itemWidth, itemHeight,
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(output);

        float radius = 8f;
        RectF rect = new RectF(0, 0, itemWidth, itemHeight);
        canvas.drawRoundRect(rect, radius, radius, paint);

        // The scaled copy matches the entry size exactly and is recycled as soon as it has been
        // drawn.
        Bitmap other = Bitmap.createScaledBitmap(src, itemWidth, itemHeight,
                false);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(other, 0, 0, paint);
        recycleBitmap(other);

        return output;
    }

    /**
     * Takes the cover view's drawing cache and falls back to the ad image's cache when the cover
     * yields none.
     */
    private Bitmap captureItemBitmap(BannerItem item) {
        item.coverView.setDrawingCacheEnabled(true);
        Bitmap bitmap = item.coverView.getDrawingCache();
        if (bitmap == null) {
            item.adImageView.setDrawingCacheEnabled(true);
            bitmap = item.adImageView.getDrawingCache();
        }

        return bitmap;
    }

    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * A slot is requested when no entry is stored for it, or when its stored entry has its loaded
     * flag set. A stored entry whose flag is clear is left alone. With an empty map, all three
     * slots are requested.
     */
    private void requestAllAds() {
        if (handler == null || items == null || items.isEmpty()) {
            return;
        }

        if (adItemMap == null || adItemMap.isEmpty()) {
            loadAd(AD_SLOT_62, -1, 1);
            loadAd(AD_SLOT_63, -1, 1);
            loadAd(AD_SLOT_64, -1, 1);
            return;
        }

        if (!adItemMap.containsKey(AD_SLOT_62)) {
            loadAd(AD_SLOT_62, -1, 1);
        } else {
            if (adItemMap.get(AD_SLOT_62).loaded) {
                loadAd(AD_SLOT_62, -1, 1);
            }
        }

        if (!adItemMap.containsKey(AD_SLOT_63)) {
            loadAd(AD_SLOT_63, -1, 1);
        } else {
            if (adItemMap.get(AD_SLOT_63).loaded) {
                loadAd(AD_SLOT_63, -1, 1);
            }
        }

        if (!adItemMap.containsKey(AD_SLOT_64)) {
            loadAd(AD_SLOT_64, -1, 1);
        } else {
            if (adItemMap.get(AD_SLOT_64).loaded) {
                loadAd(AD_SLOT_64, -1, 1);
            }
        }
    }

    private void startAutoScroll() {
        if (paused)
            return;

        // After destroy the handler is null, so this return also keeps the next lines from reading
        // the nulled list.
        if (handler == null || getWindowVisibility() != View.VISIBLE)
            return;

        // Removing first keeps at most one pending advance, however often this is called from
        // selection, idle, focus or visibility changes.
        handler.removeCallbacks(autoScrollTask);

        if (viewPager == null || items.size() <= 1)
            return;

        handler.postDelayed(autoScrollTask, AUTO_SCROLL_DELAY_MS);
    }

    private void stopAutoScroll() {
        if (handler != null) {
            handler.removeCallbacks(autoScrollTask);
        }
    }

    /**
     * Leaves autoScrollTask alone; stopAutoScroll handles that.
     */
    private void cancelPendingTasks() {
        if (handler != null) {
            handler.removeCallbacks(removeAdTask);
            handler.removeCallbacks(refreshAdTask);
            handler.removeCallbacks(showAdTask);
        }
    }

    /**
     * Setting paused makes startAutoScroll refuse until resume clears it, even when focus or
     * visibility changes.
     */
    public void pause() {
        paused = true;

        stopAutoScroll();
        cancelPendingTasks();
    }

    /**
     * Acts only after a pause, so repeated calls do not repeat the ad requests.
     */
    public void resume() {
        if (paused) {
            paused = false;

            startAutoScroll();

            requestAllAds();
        }
    }

    /**
     * Undoes the event bus registration made in initView and nulls the handler and lists, so later
     * events and lifecycle callbacks return at their guards. bind creates a new placeholder if one
     * is needed after this.
     */
    public void destroy() {
        EventBusHelper.getDefault().unregister(this);

        clearData();

        handler = null;
        items = null;
        allItems = null;
        adIds = null;
        adItemMap = null;
        recycleBitmap(placeholderBitmap);
    }

    /**
     * Static entry point into the private addOrUpdateAd, taking a separate payload object.
     */
    static void addOrUpdateAdFor(BookShelfBannerView view, AdvertData data, Object object) {
        view.addOrUpdateAd(data, object);
    }

    /**
     * One pager page. Its data is a book, an AdvertData or an AdItem, and bind picks the layout
     * from that type. Book pages carry a null slot id.
     */
    class BannerItem {
        Object data;
        private int position;
        private AdvertData advert;
        private String adId;
        private boolean loaded = false;

        private View itemView;
        private TextView bookNameView;
        private TextView bookAuthorView;
        private TextView bookInfoView;
        private ImageView coverView;
        private ImageView adLogView;
        private View adLayout;
        private ImageView adImageView;
        private TextView adDescView;
        private TextView adTitleView;

        /**
         * Inflates the page layout without a parent, then sizes the ad block to the full entry and
         * the ad image to 69% of its width: an entry 200 wide gets an image 138 wide.
         */
        BannerItem() {
            itemView = inflater.inflate(R.layout.item_bookshelf_banner_layout,
                    null);
            itemView.setOnClickListener(new ItemClickListener(this, BookShelfBannerView.this));

            bookNameView = (TextView) itemView
                    .findViewById(R.id.tv_bookname);
            bookAuthorView = (TextView) itemView
                    .findViewById(R.id.tv_bookauthor);
            coverView = (ImageView) itemView.findViewById(R.id.carousel_big_image_view);

            View bottomShade = itemView.findViewById(R.id.carousel_btm_shader_view);
            bottomShade.setVisibility(GONE);

            adLogView = (ImageView) itemView.findViewById(R.id.icon_ad_log);
            adLogView.setVisibility(View.GONE);
            adLayout = itemView.findViewById(R.id.carousel_ad_layout);
            FrameLayout.LayoutParams adLayoutIp = (FrameLayout.LayoutParams) adLayout.getLayoutParams();
            adLayoutIp.width = itemWidth;
            adLayoutIp.height = itemHeight;

            adImageView = (ImageView) itemView.findViewById(R.id.carousel_ad_image_view);
            RelativeLayout.LayoutParams adImageViewIp = (RelativeLayout.LayoutParams) adImageView.getLayoutParams();
            adImageViewIp.width = (int) (itemWidth * 0.69);
            adImageViewIp.height = itemHeight;

            adDescView = (TextView) itemView.findViewById(R.id.carousel_ad_des_view);
            adTitleView = (TextView) itemView.findViewById(R.id.carousel_ad_title_view);
            bookInfoView = (TextView) itemView.findViewById(R.id.tv_book_infos);

        }

        public void setPosition(int position) {
            this.position = position;
        }

        /**
         * Resets the loaded flag and stores the slot id before rendering, so a rebind from
         * addOrUpdateAd replaces everything the page held.
         */
        public void bind(String slotId, Object data, AdvertData advert) {
            loaded = false;
            adId = slotId;
            this.data = data;
            this.advert = advert;

            // A single placeholder is shared by all pages and created lazily; it is created again
            // after destroy recycles it.
            if (placeholderBitmap == null || placeholderBitmap.isRecycled()) {
                placeholderBitmap = createPlaceholderBitmap();
            }

            // The ad sign stays hidden unless the AdItem branch shows it again.
            adLogView.setVisibility(View.GONE);

            if (data instanceof BillBoardBookInfo) {
                BillBoardBookInfo book = (BillBoardBookInfo) data;
                adLayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(book.getCover())) {
                    ImageLoader loader = ImageLoader.with(coverView);
                    // 页面已结束时不再加载图片
                    if (context != null && !((Activity) context).isFinishing()
                            && !((Activity) context).isDestroyed()) {
                        loader.loadWithPlaceholder(book.getCover(), R.drawable.default_banner_bg, 10);
                    }
                } else {
                    coverView.setImageBitmap(placeholderBitmap);
                }
                bookNameView.setText(book.getNewBookName());
                bookAuthorView.setText(book.getIntro());
                String categoryName = book.getCategoryName();
                // Status code "03" maps to the finished label and any other code to the ongoing
                // label; getBookStatue must not return null, because equals is called on it
                // directly.
                String bookStatue = book.getBookStatue().equals("03") ?"完结":"连载";
                String wordCount = book.getWordCount();
                // With category A, status finished and count 10k, the line reads as those three
                // values joined by " · ".
                bookInfoView.setText(categoryName + " · "+bookStatue+" · " +wordCount);
            } else if (data instanceof AdvertData) {
                AdvertData adData = (AdvertData) data;
                // Image-text ads hide the cover and fill the ad block with image, name and text.
                // Other types show a single cover image with the placeholder until the URL loads.
                if (adData.getAdType() == AdvertData.AD_TYPE_IMAGE_TEXT) {
                    //图文广告
                    coverView.setVisibility(View.GONE);
                    adLayout.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(adData.getImageUrl())) {
                        ImageLoader.with(adImageView).load(adData.getImageUrl());
                    }
                    adTitleView.setText(adData.getAdName());
                    adDescView.setText(adData.getAdText());
                } else {
                    adLayout.setVisibility(View.GONE);
                    coverView.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(adData.getImageUrl())) {
                        coverView.setImageBitmap(placeholderBitmap);
                        coverView.setTag(adData.getImageUrl());
                        ImageLoader.with(coverView).loadWithPlaceholder(adData.getImageUrl(), R.drawable.default_banner_bg, 8);
                    } else {
                        coverView.setImageBitmap(placeholderBitmap);
                    }
                }
            } else if (data instanceof AdItem) {
                // SDK items show the ad sign, set 4 dp from the right and 2 dp from the bottom,
                // and clear any cover image left from an earlier binding.
                FrameLayout.LayoutParams adLogViewIp = (FrameLayout.LayoutParams) adLogView.getLayoutParams();
                adLogViewIp.rightMargin = NetworkUtils.dip2px(4);
                adLogViewIp.bottomMargin = NetworkUtils.dip2px(2);
                adLogView.setImageResource(R.drawable.icon_ad_tt_sign);
                adLogView.setVisibility(View.VISIBLE);

                AdItem ttAdItem = (AdItem) data;
                coverView.setVisibility(View.GONE);
                coverView.setImageBitmap(null);
                adLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(ttAdItem.getFirstImageUrl())) {
                    ImageLoader.with(adImageView).load(ttAdItem.getFirstImageUrl());
                }
                adTitleView.setVisibility(View.VISIBLE);
                adTitleView.setText(ttAdItem.getTitle());
                adDescView.setText(ttAdItem.getDescription());
            }
        }

        Object getData() {
            return data;
        }

        String getAdId() {
            return adId;
        }

        View getView() {
            return itemView;
        }

        void onShown() {
            if (data != null) {
                Object d = data;
            }
        }
    }

    /**
     * Each page's key object is its own View, and the views are kept in BannerItem across adapter
     * rebuilds.
     */
    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(container.getChildAt(position));
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = items.get(position).getView();

            // A kept view may still belong to the container of a previous adapter, and a View can
            // have only one parent, so it is detached before being added.
            if (v.getParent() != null)
                ((ViewGroup) v.getParent()).removeView(v);
            container.addView(v);
            return v;
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page counts as changed, so notifyDataSetChanged instantiates all pages again.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Scales page height linearly from 1 at the center to 0.8 at one page away, and holds 0.8
     * beyond that; at position -0.5 the scale is 0.8 + 0.5 × 0.2 = 0.9.
     */
    private class BannerPageTransformer implements ViewPager.PageTransformer {

        static final float MIN_SCALE = 0.8f;
        static final float MAX_SCALE = 1.0f;

        @Override
        public void transformPage(View page, float position) {
            if (position < -1) { // [-Infinity,-1)
                page.setScaleY(MIN_SCALE);
                page.setAlpha(1);
            } else if (position <= 0) { // [-1,0]
                // 缩放 0.8~1
                float scaleFactor = MIN_SCALE + (1 - Math.abs(position))
                        * (MAX_SCALE - MIN_SCALE);
                float alphaFactor = 1 + (1 - Math.abs(position)) * (1 - 1);
                page.setScaleY(scaleFactor);
                page.setAlpha(alphaFactor);
            } else if (position <= 1) { // (0,1]
                // 缩放 1~0.8
                float scaleFactor = MIN_SCALE + (1 - Math.abs(position))
                        * (MAX_SCALE - MIN_SCALE);
                float alphaFactor = 1 + (1 - Math.abs(position)) * (1 - 1);
                page.setScaleY(scaleFactor);
                page.setAlpha(alphaFactor);
            } else {// (1,+Infinity)
                page.setScaleY(MIN_SCALE);
                page.setAlpha(1);
            }
        }
    }

    /**
     * Runs from each constructor. It creates the handler and tasks, works out sizes from the
     * screen width, inflates the layout and registers for events.
     */
    private void initView(Context context) {
        this.context = context;
        paused = false;
        handler = new Handler(Looper.getMainLooper());
        showAdTask = new ShowAdTask(this);
        removeAdTask = new RemoveAdTask(this);
        refreshAdTask = new RefreshAdTask(this);
        autoScrollTask = new AutoScrollTask(this);
        allItems = new ArrayList<>();
        items = new ArrayList<>();
        // 修改窄横幅轮播图间距
        pageMargin = NetworkUtils.dip2px(15);
        // Screen width less 32 dp. With a result of 1000 and a board_left of 20, itemWidth = (1000
        // - 41×5 - 40) / 5 = 151, and itemHeight = 226.
        int screenWidth = (int) NetworkUtils.getScreenSize().first - NetworkUtils.dip2px(32);
        int boardLeft = this.context.getResources().getDimensionPixelSize(R.dimen.board_left);
        // 修改窄横幅轮播图前景图外间距
        itemWidth = (screenWidth - (int) (screenWidth * 0.041) * 5 - boardLeft * 2) / 5;

        itemHeight = (int) (itemWidth * 1.5);
        dotSize = NetworkUtils.dip2px(4);
        dotMargin = NetworkUtils.dip2px(4);
        setClipChildren(false);
        setBackgroundColor(context.getResources().getColor(com.cysanor.mt.R.color.white));

        unselectedDot = new ShapeDrawable(new UnselectedDotShape(this));
        selectedDot = new ShapeDrawable(new SelectedDotShape(this));
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.book_shelf_banner_layout, this, true);

        viewPagerContent = (RelativeLayout) findViewById(R.id.viewpagerconent);
        backgroundFrame = (FrameLayout) findViewById(R.id.frame_background);
        viewPager = (ViewPager) findViewById(R.id.board_carousel_pager);
        viewPager.setClipChildren(false);
        // Keeps up to 10 pages on each side attached; together with unclipped children,
        // neighbouring pages stay drawn beside the current one.
        viewPager.setOffscreenPageLimit(10);
        viewPager.setClipToPadding(false);

        ViewPagerHelper.setScrollDuration(viewPager, 600);
        viewPager.setPageMargin(pageMargin);
        RelativeLayout.LayoutParams viewPagerLayoutParam = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        //修改窄横幅轮播图前景图高度
        int screenWidth2 = (int) NetworkUtils.getScreenSize().first;
        // The pager is 20% of the screen width in height and the background 27%: on a 1080 px
        // screen that gives 216 and 291 px.
        viewPagerLayoutParam.height = (int) (0.2 * screenWidth2);
        viewPagerLayoutParam.width = screenWidth2;
        viewPager.requestLayout();
        //修改窄横幅轮播图背景图高度
        RelativeLayout.LayoutParams backgroundFrameLp = (RelativeLayout.LayoutParams) backgroundFrame.getLayoutParams();
        backgroundFrameLp.height = (int) (screenWidth2 * 0.27);
        backgroundFrameLp.width = screenWidth2;

        pointLayout = (LinearLayout) findViewById(R.id.wgt_board_carousel_point_layout);

        // destroy removes this registration; onEventMainThread receives the events.
        EventBusHelper.getDefault().register(this);
    }

    /**
     * The app id and the code id come from AdManager, and both are called with isEmpty directly,
     * so they must not be null. Empty results fall back to string resources: one for the app, and
     * one per slot for the code id. The load is abandoned if either value is still empty;
     * otherwise it is reported and then requested with a callback bound to this view.
     */
    private void loadTtAd(AdvertData data) {
        String appId = AdManager.getAppKeyForAd(data.getSdkId());
        if (appId.isEmpty())
            appId = getContext().getString(R.string.tt_app_id);
        String cid = AdManager.getAdField(data.getSdkId(), data.getAdvId());
        if (cid.isEmpty()) {
            if ("GG-62".equals(data.getAdvId())) {
                cid = getContext().getString(R.string.tt_board_carousel_banner_1);
            } else if ("GG-63".equals(data.getAdvId())) {
                cid = getContext().getString(R.string.tt_board_carousel_banner_2);
            } else if ("GG-64".equals(data.getAdvId())) {
                cid = getContext().getString(R.string.tt_board_carousel_banner_3);
            }
        }

        if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(appId))
            return;

        AdvertReporter.reportLoad(data, cid, appId);
        TTAdHelper.loadBookAd(cid, appId, new TtAdLoadCallback(this, data));
    }


    /**
     * Every constructor ends in initView, so each way of creating the view gets the same setup.
     */
    public BookShelfBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public BookShelfBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BookShelfBannerView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Removes every handler callback and message, auto-advance included, and detaches the adapter
     * and this listener. Removing the listener lets setBanners add it again without a duplicate
     * registration.
     */
    private void clearData() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        pointLayout.removeAllViews();
        if (viewPager != null) {
            viewPager.removeAllViews();
        }

        if (items != null) {
            items.clear();
        }

        if (viewPager != null) {
            viewPager.setAdapter(null);
            viewPager.removeOnPageChangeListener(this);
        }

        if (allItems != null) {
            allItems.clear();
        }

        if (adIds != null) {
            adIds.clear();
        }

        if (adItemMap != null) {
            adItemMap.clear();
        }
    }


    public void setBanners(List<BillBoardBookInfo> statues, int titleTabIndex, String eventId) {
        clearData();

        adapter = new BannerPagerAdapter();
        viewPager.setAdapter(adapter);

        // An empty list leaves an empty adapter, no dots and no auto-advance, but still registers
        // the listener.
        if (statues == null || statues.isEmpty()) {
            viewPager.addOnPageChangeListener(this);
            onPageIndexChanged(1);
            return;
        }

        // 是否是第一个tab
        boolean isFirstIndex = titleTabIndex == 0;
        // Only tab 0 accepts ads: slots 62 and 63 from one book on, and 64 from two books on.
        if (isFirstIndex) {
            if (adIds == null) {
                adIds = new ArrayList<>();
            } else {
                adIds.clear();
            }
            if (statues.size() >= 1) {
                adIds.add(AD_SLOT_62);
                adIds.add(AD_SLOT_63);
            }
            if (statues.size() >= 2) {
                adIds.add(AD_SLOT_64);
            }

        }

        pointLayout.removeAllViews();

        int index = 0;
        // Each book becomes one page, and the same instance is placed in both lists.
        for (BillBoardBookInfo item : statues) {
            int pos = index;
            BannerItem restItem = createItem(item, pos);
            index++;
            items.add(restItem);
            allItems.add(restItem);
        }

        adapter.notifyDataSetChanged();
        // 显示第一个
        viewPager.setCurrentItem(1);

        updateIndicators();

        startAutoScroll();

        if (adIds != null && !adIds.isEmpty()) {
            for (String adId : adIds) {
                this.loadAd(adId, -1, 0);
            }
        }

        // The listener is added after the first page is set, so onPageSelected does not run for
        // it; onPageIndexChanged is called directly instead.
        viewPager.addOnPageChangeListener(this);
        onPageIndexChanged(1);
    }

    /**
     * Binding with a null slot id means adId comparisons in addOrUpdateAd and removeAd never match
     * a book page.
     */
    private BannerItem createItem(BillBoardBookInfo item, int index) {
        BannerItem bannerItem = new BannerItem();
        bannerItem.setPosition(index);
        bannerItem.bind(null, item, null);
        return bannerItem;
    }

}
