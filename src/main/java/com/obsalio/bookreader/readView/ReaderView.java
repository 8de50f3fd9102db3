/*
 * Hosts three stacked page views (previous, current, next) and coordinates their drawing, turning
 * and decoration while reading. initReader builds a pager chosen by book type, which creates and
 * decorates the pages, then a presenter chosen by the pager class, which supplies content; a
 * page-turn host created in the constructor handles animation, touches, keys, layout and overlay
 * drawing. turnPage rotates the three page references, reorders the children and re-stamps their
 * indexes before notifying pager and presenter. A weakly held handler refreshes the clock text and
 * reports reading time to the hosting ReaderActivity. release tears this down; most methods expect
 * initReader to have run and the context to be a ReaderActivity.
 */
package com.obsalio.bookreader.readView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.common.libraries.log.WebViewLog;
import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.bean.ParagraphCommentInfo;
import com.obsalio.bookreader.bean.ReaderBookSetting;
import com.obsalio.bookreader.manager.chapter.ChapterCache;
import com.obsalio.bookreader.manager.style.StyleManager;
import com.obsalio.bookreader.readView.pager.DefaultPager;
import com.obsalio.bookreader.readView.pager.EpubPager;
import com.obsalio.bookreader.readView.icon.PagerController;
import com.obsalio.bookreader.readView.pager.TxtPager;
import com.obsalio.bookreader.utils.ViewBitmapUtils;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import app.reader.listener.ScrollCallback;
import reader.engine.common.view.anim.PageTurnHost;
import reader.engine.common.view.page.base.PageController;
import app.reader.ad.ChapterAdPolicy;
import app.reader.ad.ReaderAdController;
import reader.engine.common.view.page.impl.DefaultPresenter;
import reader.engine.common.view.page.impl.EpubPresenter;
import reader.engine.common.view.page.impl.TxtPagePresenter;
import reader.engine.common.view.page.impl.TxtPresenter;

import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.fbreader.FBView;
import org.geometerplus.zlibrary.core.util.ZLColor;
import org.geometerplus.zlibrary.core.view.ZLViewEnums;
import org.geometerplus.zlibrary.text.view.ZLTextPage;

/**
 * 阅读器 View
 */
public class ReaderView extends RelativeLayout {
    /**
     * Drives page-turn animation, touch and key handling, overlay drawing and chapter reload;
     * created in the constructor and nulled by release, so most callers check it for null.
     */
    private PageTurnHost readerController;
    /**
     * Roles rather than fixed children: turnPage swaps these references, so the view that is
     * current now becomes previous after one forward turn.
     */
    private ReadLayout currentLayout, nextLayout, previousLayout;
    /**
     * Chosen by book type in createPageDrawer; creates the page views and applies ads, titles,
     * time, text color, styles and task state to each of them.
     */
    private PagerController pageDrawer;
    /**
     * Chosen in createPager from the pager's class; answers page content, refresh and ad-insertion
     * questions.
     */
    private PageController pageController;

    private Context context;
    private TickHandler timerHandler;
    /**
     * Decided once per ACTION_DOWN in onTouchEvent and reused for the rest of that gesture.
     */
    private boolean touchEnabled = false;
    public static int MSG_TICK = 1;
    /**
     * Last clock text pushed to the pages; starts empty so the first non-empty time is always
     * applied.
     */
    private String bookTime = "";
    /**
     * One bitmap shared by all three pages after applyTheme; recycled before it is replaced and on
     * release.
     */
    private Bitmap backgroundBitmap;

    private ReaderBookSetting bookSetting;

    /**
     * 更新底部时间的频率：20s
     */
    private static int TICK_INTERVAL_MS = 20000;

    public ReaderView(Context context) {
        this(context, null);
    }

    public ReaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The page-turn host exists before any book is set, so size changes and layout passes can
     * reach it from the start.
     */
    public ReaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        readerController = new PageTurnHost(this);
    }

    /**
     * Last size seen in onSizeChanged; getIdeaShowH and getBookReaderViewWh read it, and both stay
     * 0 until the first size change.
     */
    private int viewWidth, viewHeight;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.e("bookViewWh0", "h==" + h + ",,oldh==" + oldh);
        // Only a real change is handled; the oldh check skips reload on the first measurement,
        // where oldh is 0, so going from 0 to 1920 high only resizes the host while a later 1920
        // to 1800 also reloads the chapter.
        if (w != oldw || h != oldh) {
            viewWidth = w;
            viewHeight = h;
            if (readerController != null) {
                readerController.onSizeChanged(viewWidth, viewHeight);
            }
            if (oldh != 0) {
                reloadChapter();
            }
        }
    }

    /**
     * Match-parent params reused for every page view added or re-added to this layout.
     */
    ViewGroup.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

    /**
     * epub gets EpubPager, txt and iks share TxtPager, and any other type gets DefaultPager;
     * createPager later picks the presenter from this class.
     */
    private void createPageDrawer(ReaderBookSetting book) {
        switch (book.getBookType()) {
            case epub:
                pageDrawer = new EpubPager(getContext(), book);
                break;
            case txt:
            case iks:
                pageDrawer = new TxtPager(getContext(), book);
                break;
            default:
                pageDrawer = new DefaultPager(getContext(), book);
                break;
        }
    }

    /**
     * Order matters: createLayouts needs the pager, and the presenter is built from the pager. The
     * first tick is posted with no delay, so the clock text appears at once and the reading start
     * time is taken from that tick.
     */
    public void initReader(ReaderBookSetting bookSetting, ChapterAdPolicy adPolicy) {
        createPageDrawer(bookSetting);
        pageDrawer.setCallback(adPolicy);
        createLayouts();
        createPager(adPolicy);
        this.timerHandler = new TickHandler(this);
        this.timerHandler.removeMessages(MSG_TICK);
        this.timerHandler.sendEmptyMessageDelayed(MSG_TICK, 0);
        stopController();
    }

    /**
     * Holds the view only weakly, so a queued tick does not keep a dropped view reachable; each
     * tick re-posts itself, so ticks repeat every TICK_INTERVAL_MS until their messages are
     * removed.
     */
    static class TickHandler extends Handler {
        private final WeakReference<ReaderView> viewRef;
        /**
         * -1 means not yet started; the first tick then takes its own time as the start.
         */
        private long startTime = -1;

        public TickHandler(ReaderView view) {
            this.viewRef = new WeakReference<>(view);
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        @Override
        public void handleMessage(Message msg) {
            ReaderView view = this.viewRef.get();
            if (view == null) return;
            if (msg.what == MSG_TICK) {
                long now = System.currentTimeMillis();
                if (this.startTime == -1)
                    this.startTime = now;

                // Elapsed time since start, e.g. start 1000 and now 21000 reports 20000 ms; the
                // first tick after a reset gives 0 and is skipped by the check below.
                long readTime = now - this.startTime;
                if (readTime > 0)
                    view.setReaderBookTime(readTime);
                // Formatted in the device's default time zone; setBookTime drops an unchanged
                // value, so the pages change only when the minute text changes.
                String time = new SimpleDateFormat("HH:mm").format(new Date(now));
                view.setBookTime(time);
                // Removing before re-posting keeps at most one tick queued, even if another was
                // posted from elsewhere.
                removeMessages(MSG_TICK);
                sendEmptyMessageDelayed(MSG_TICK, TICK_INTERVAL_MS);
            }
        }
    }

    /**
     * Resets the reading start time to now but delays the first tick by 6 seconds instead of
     * firing at once; the page-turn host is not notified here.
     */
    public void startTimerDelayed() {
        if (timerHandler != null) {
            timerHandler.removeMessages(MSG_TICK);
            timerHandler.setStartTime(System.currentTimeMillis());
            timerHandler.sendEmptyMessageDelayed(MSG_TICK, 6000);
        }
    }

    /**
     * Resets the reading start time so reported reading time counts from this call, fires a tick
     * immediately and tells the page-turn host that timing started.
     */
    public void startTimer() {
        if (readerController != null) {
            readerController.onTimerStart();
        }
        if (timerHandler != null) {
            timerHandler.removeMessages(MSG_TICK);
            timerHandler.setStartTime(System.currentTimeMillis());
            timerHandler.sendEmptyMessageDelayed(MSG_TICK, 0);
        }
    }

    /**
     * Only cancels pending ticks; the start time stays until the next startTimer or
     * startTimerDelayed replaces it.
     */
    public void stopTimer() {
        if (timerHandler != null) {
            timerHandler.removeMessages(MSG_TICK);
        }
    }

    /**
     * Chapter-end ad state for all three pages; used by the chapter_end and all_ad flags in
     * setInterceptFlags.
     */
    private void setLayoutsEnabled(boolean enabled) {
        pageDrawer.refreshAdState(previousLayout, enabled);
        pageDrawer.refreshAdState(nextLayout, enabled);
        pageDrawer.refreshAdState(currentLayout, enabled); // last: the page shown keeps the one chapter-end ad view
    }

    /**
     * Reward ad visibility for all three pages; driven by the top and all_ad flags.
     */
    public void setLayoutsVisible(boolean visible) {
        pageDrawer.setRewardAdVisible(previousLayout, visible);
        pageDrawer.setRewardAdVisible(currentLayout, visible);
        pageDrawer.setRewardAdVisible(nextLayout, visible);
    }

    /**
     * Title area visibility for all three pages; driven by the title_end and all_ad flags.
     */
    private void setLayoutsSelected(boolean show) {
        pageDrawer.showTitleArea(previousLayout, show);
        pageDrawer.showTitleArea(currentLayout, show);
        pageDrawer.showTitleArea(nextLayout, show);
    }

    //============================================================================
    // 设置时间电池信息
    //============================================================================
    private void setBookTime(String nowTime) {
        // An empty value or the same minute as before is ignored, so most ticks leave the pages
        // untouched.
        if (TextUtils.isEmpty(nowTime)) return;
        if (bookTime.equals(nowTime)) return;
        bookTime = nowTime;
        if (pageDrawer != null) {
            pageDrawer.setTimeText(currentLayout, nowTime);
            pageDrawer.setTimeText(nextLayout, nowTime);
            pageDrawer.setTimeText(previousLayout, nowTime);
        }
    }

    public void setBookName(String bookName) {
        if (pageDrawer != null) {
            pageDrawer.setChapterTitle(bookName);
        }
    }

    /**
     * The same progress goes to all three pages, so whichever one becomes current already carries
     * it.
     */
    public void setChapterProgress(String chapterId, long bookid, long charterid, String statu) {
        if (pageDrawer != null) {
            pageDrawer.updateTaskProgress(previousLayout, chapterId, bookid, charterid, statu);
            pageDrawer.updateTaskProgress(currentLayout, chapterId, bookid, charterid, statu);
            pageDrawer.updateTaskProgress(nextLayout, chapterId, bookid, charterid, statu);
        }
    }

    /**
     * 上报阅读时长
     *
     * @param readTime 阅读时长
     */
    private void setReaderBookTime(long readTime) {
        // Reports only when hosted by ReaderActivity with a book setting; otherwise the elapsed
        // time is dropped.
        if (context instanceof ReaderActivity && bookSetting != null) {
            ((ReaderActivity) context).setReaderBookTime(bookSetting.getBookId(), readTime);
        }
    }

    private void stopController() {
        if (readerController != null) {
            readerController.stop();
        }
    }

    public void setTextColor(int textColor) {
        if (pageDrawer != null) {
            pageDrawer.setTextColor(currentLayout, textColor);
            pageDrawer.setTextColor(nextLayout, textColor);
            pageDrawer.setTextColor(previousLayout, textColor);
        }
    }

    /**
     * Ticks are cancelled first, so none runs against a half-released view; the pages are released
     * through the pager before it is nulled, and every child is detached at the end.
     */
    public void release() {
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
            timerHandler = null;
        }
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
        if (readerController != null) {
            readerController.release();
            readerController = null;
        }
        if (pageDrawer != null) {
            pageDrawer.releasePage(currentLayout);
            pageDrawer.releasePage(nextLayout);
            pageDrawer.releasePage(previousLayout);
            pageDrawer = null;
        }
        if (pageController != null) {
            pageController.release();
            pageController = null;
        }
        // With the context null, reloadChapter does nothing and both touch handlers return false
        // from then on.
        context = null;
        bookSetting = null;
        if (nextLayout != null) {
            nextLayout.clearIndex();
            nextLayout = null;
        }
        if (previousLayout != null) {
            previousLayout.clearIndex();
            previousLayout = null;
        }
        removeAllViews();
    }

    public void pauseLayout() {
        pageDrawer.showAd(currentLayout);
    }

    public void resumeLayout() {
        pageDrawer.hideAd(currentLayout);
    }

    public void prepareCurrentPage() {
        pageDrawer.hideBookmark(currentLayout);
    }

    public void refreshCurrentLayout() {
        pageDrawer.showBookmark(currentLayout);
    }

    public boolean isAnimating() {
        return readerController.isAnimating();
    }

    /**
     * Index -1 appends the previous page as the last child, which is drawn last and on top;
     * moveHeadToFront puts it at index 0, drawn first and underneath.
     */
    public void moveHeadToBack() {
        removeViewInLayout(previousLayout);
        addLayoutAt(previousLayout, -1);
    }

    public void moveHeadToFront() {
        removeViewInLayout(previousLayout);
        addLayoutAt(previousLayout, 0);
    }

    /**
     * Each view is inserted at index 0, so the final child order is next, current, previous, with
     * previous drawn on top.
     */
    private void createLayouts() {
        previousLayout = (ReadLayout) pageDrawer.createPageView();
        addView(previousLayout, 0, layoutParams);
        currentLayout = (ReadLayout) pageDrawer.createPageView();
        addView(currentLayout, 0, layoutParams);
        nextLayout = (ReadLayout) pageDrawer.createPageView();
        addView(nextLayout, 0, layoutParams);
    }

    @Override
    public void bringChildToFront(View child) {
        super.bringChildToFront(child);
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }

    /**
     * type selects what changes: all_ad sets ad state, reward ad visibility and title area
     * together; title_end only titles, top only reward visibility, chapter_end only ad state; any
     * other type does nothing.
     */
    public void setInterceptFlags(String type, boolean currentFlag, boolean stopPageTurn) {
        switch (type) {
            case "all_ad":
                setLayoutsEnabled(currentFlag);
                setLayoutsVisible(currentFlag);
                setLayoutsSelected(currentFlag);
                break;
            case "title_end":
                setLayoutsSelected(currentFlag);
                break;
            case "top":
                setLayoutsVisible(currentFlag);
                break;
            case "chapter_end":
                setLayoutsEnabled(currentFlag);
                break;
            default:
                break;
        }
    }

    public void reset() {

    }


    /**
     * The presenter follows the pager class made in createPageDrawer; a TxtPager splits further on
     * isTxtBook into TxtPagePresenter or TxtPresenter.
     */
    private void createPager(ChapterAdPolicy adPolicy) {
        if (pageDrawer instanceof TxtPager) {
            if (pageDrawer.isTxtBook()) {
                pageController = new TxtPagePresenter(pageDrawer, this, adPolicy);
            } else {
                pageController = new TxtPresenter(pageDrawer, this, adPolicy);
            }
        } else if (pageDrawer instanceof EpubPager) {
            pageController = new EpubPresenter(pageDrawer, this, adPolicy);
        } else {
            pageController = new DefaultPresenter(pageDrawer, this, adPolicy);
        }
    }

    public boolean isPendingRedraw() {
        if (readerController != null) {
            return readerController.isPendingRedraw();
        }
        return false;
    }

    /**
     * Stores the setting for reading-time reports, getTextSelectInfo and getFBView, and passes it
     * to the presenter before telling the host that the book changed.
     */
    public void setBookSetting(ReaderBookSetting setting) {
        bookSetting = setting;
        if (pageController != null) {
            pageController.setBookSetting(setting);
        }
        if (readerController != null) {
            readerController.onBookChanged();
        }
    }

    /**
     * Re-stamps each page with its role after turnPage swapped the references, so each page's
     * index matches what getLayoutByIndex returns for it.
     */
    private void setPageIndexes() {
        currentLayout.setIndex(ZLViewEnums.PageIndex.current);
        nextLayout.setIndex(ZLViewEnums.PageIndex.next);
        previousLayout.setIndex(ZLViewEnums.PageIndex.previous);
    }

    /**
     * 重新刷新章节内容
     */
    public void reloadChapter() {
        // Assumes the context is a ReaderActivity; the loading indicator and the clearing of the
        // activity's chapter page caches both come before the host reloads.
        if (context != null) {
            ((ReaderActivity) context).showLoading();
            ((ReaderActivity) context).clearChapterPageCaches(true);
            readerController.reload();
        }
    }

    /**
     * Direction 1 turns forward (previous takes current, current takes next, next takes the old
     * previous) and 2 turns back. Outside simulat, child order stays next, current, previous:
     * forward from children A(next) B(current) C(previous), C moves to index 0, giving C A B with
     * next C, current A, previous B. In simulat, the old current page is moved to index 0 in both
     * directions. Other values swap nothing but still notify.
     */
    public void turnPage(int direction) {
        String type = readerController.getAnimationType();
        switch (direction) {
            case 1: {
                if (type.equals("simulat")) {
                    removeViewInLayout(currentLayout);
                    addLayoutAt(currentLayout, 0);
                } else {
                    removeViewInLayout(previousLayout);
                    addLayoutAt(previousLayout, 0);
                }
                ReadLayout temp = previousLayout;
                previousLayout = currentLayout;
                currentLayout = nextLayout;
                nextLayout = temp;
                break;
            }
            case 2: {
                if (type.equals("simulat")) {
                    removeViewInLayout(currentLayout);
                    addLayoutAt(currentLayout, 0);
                } else {
                    removeViewInLayout(nextLayout);
                    addLayoutAt(nextLayout, -1);
                }
                ReadLayout temp = nextLayout;
                nextLayout = currentLayout;
                currentLayout = previousLayout;
                previousLayout = temp;
                break;
            }
        }
        // Errors from re-indexing or from the pager and presenter callbacks are only logged, so
        // the swap above stays in place even when notification fails.
        try {
            setPageIndexes();
            pageDrawer.onPageSelected(direction);
            pageController.onPageTurn(direction);
        } catch (Exception e) {
            WebViewLog.error("阅读器中异常", "3" + e.getMessage());
        }
    }

    /**
     * Ignored while an animation runs, so a second turn cannot start on top of the first; the same
     * rule applies to the listener variant below.
     */
    public void startPageTurn(int pre_or_next) {
        if (readerController != null && !readerController.isAnimating()) {
            readerController.startPageTurn(pre_or_next);
        }
    }

    public void startPageTurnWithListener(int pre_or_next, ScrollCallback call) {
        if (readerController != null && !readerController.isAnimating()) {
            readerController.startPageTurn(pre_or_next, call);
        }
    }

    @Override
    public void computeScroll() {
        if (readerController != null) {
            readerController.computeScroll();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return readerController != null && readerController.handleKeyDown(keyCode, event);
    }

    /**
     * 该行为的标识
     * <p>
     * current 当前在显示的
     * previous 前一页
     * next 下一页
     */
    public ReadLayout getLayoutByIndex(ZLViewEnums.PageIndex index) {
        if (index == ZLViewEnums.PageIndex.next) {
            return nextLayout;
        } else if (index == ZLViewEnums.PageIndex.previous) {
            return previousLayout;
        } else {
            return currentLayout;
        }
    }

    /**
     * The overlay is drawn after all children, on top of every page, for every animation type
     * except simulat, which draws around the current page in drawChild.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (readerController != null && !"simulat".equals(readerController.getAnimationType())) {
            readerController.drawOverlay(canvas);
        }
    }

    /**
     * In simulat only the current page is drawn between beforeDraw, inside a saved canvas state,
     * and afterDraw, after the restore; any clip or transform that beforeDraw sets touches only
     * that page, and afterDraw draws on the restored canvas.
     */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean more;
        String type = readerController.getAnimationType();
        if ("simulat".equals(type) && child == currentLayout) {
            canvas.save();
            beforeDrawChild(canvas);
            more = super.drawChild(canvas, child, drawingTime);
            canvas.restore();
            afterDrawChild(canvas);
        } else {
            more = super.drawChild(canvas, child, drawingTime);
        }
        return more;
    }

    public void afterDrawChild(Canvas canvas) {
        if (canvas != null && readerController != null) {
            readerController.afterDraw(canvas);
        }
    }

    public void beforeDrawChild(Canvas canvas) {
        if (canvas != null && readerController != null) {
            readerController.beforeDraw(canvas);
        }
    }

    public void notifyChapterChanged(String chapterId) {
        if (readerController != null)
            readerController.notifyChapterChanged(chapterId);
    }

    public void loadChapter(String chapterId, int currentPage) {
        if (readerController != null)
            readerController.loadChapter(chapterId, currentPage);
    }


    /**
     * Defaults to true when no presenter exists, that is before initReader or after release;
     * isLastPageReached below does the same.
     */
    public boolean canInsertAd() {
        if (pageController != null) {
            return pageController.canInsertAd();
        }
        return true;
    }

    public boolean isLastPageReached() {
        if (pageController != null) {
            return pageController.isLastPageReached();
        }
        return true;
    }

    /**
     * Chapter lookups go through the hosting ReaderActivity's presenter and return null when the
     * view is hosted elsewhere or released.
     */
    public BookChapter getCurrentChapter(String chapterId) {
        if (context != null && context instanceof ReaderActivity) {
            return ((ReaderActivity) context).getPresenter().getCurrtChapter(chapterId);
        }
        return null;
    }

    public Object getPreChapter2(String chapterId) {
        if (context != null && context instanceof ReaderActivity) {
            return ((ReaderActivity) context).getPresenter().getPreChapter(chapterId);
        }
        return null;
    }

    public Object getNextChapter2(String chapterId) {
        if (context != null && context instanceof ReaderActivity) {
            return ((ReaderActivity) context).getPresenter().getNextChapter(chapterId);
        }
        return null;
    }

    /**
     * Precondition: the context is a ReaderActivity that has not been released, since it is cast
     * without a check.
     */
    public void cacheChapter2(String currtCharterId, int chapterCacheCount) {
        ((ReaderActivity) context).cacheChapter(currtCharterId, chapterCacheCount);
    }

    /**
     * 获取是否显示了章末尾页
     */
    public boolean getCurrtEndShow() {
        boolean isEndShow = false;
        // The literal is compared first, so a null ad type gives false instead of throwing.
        if ("show_end".equals(currentLayout.getShowAdType())) {
            isEndShow = true;
        }
        return isEndShow;
    }

    /**
     * 获取 显示数据的高度(不包含尾显示高度)
     */
    public int getIdeaShowH() {
        // View height minus the current page's footer, e.g. 1920 - 120 = 1800; 0 before the pages
        // exist or after the pager is released.
        int ideaShowH = 0;
        if (currentLayout != null && pageDrawer != null) {
            ideaShowH = viewHeight - pageDrawer.getFooterHeight(currentLayout);
        }
        return ideaShowH;
    }

    /**
     * A position of -1 on the current page is read as no valid page.
     */
    public boolean isPagePositionInvalid() {
        return currentLayout.getPagePosition() == -1;
    }

    public boolean isErrorOrInsertAd() {
        return currentLayout.getShowAdType().equals("error") || currentLayout.getShowAdType().equals("show_insert");
    }

    /**
     * 设置阅读头部电量显示
     */
    public void setReadHeadViewElectric(int pageCount) {
        if (pageDrawer != null) {
            pageDrawer.setPageCount(pageCount);
        }
    }

    /**
     * addViewInLayout with preventRequestLayout true does not request a new layout pass, so
     * reordering pages during a turn adds none; index -1 appends the view on top.
     */
    public void addLayoutAt(View child, int index) {
        addViewInLayout(child, index, layoutParams, true);
    }

    /**
     * Inserts just below the last child, e.g. at index 2 with three children, so the topmost view
     * stays on top.
     */
    public void addLayout(View view) {
        addViewInLayout(view, getChildCount() - 1, layoutParams, true);
    }

    /**
     * 获取书的宽高（头部和尾部的高度适配）
     *
     * @return 书的宽，书的高
     */
    public int[] getBookReaderViewWh() {
        // null until the pages exist; otherwise the pager derives the size from the last measured
        // view size and the current page.
        if (currentLayout != null && pageDrawer != null) {
            return pageDrawer.getBookSize(viewWidth, viewHeight, currentLayout);
        } else {
            return null;
        }
    }

    /**
     * 获取阅读器头部高度
     *
     * @return 阅读器头部高度
     */
    public int getBookViewTop() {
        if (currentLayout != null && pageDrawer != null) {
            return pageDrawer.getHeaderHeight(currentLayout);
        } else {
            return 0;
        }
    }

    public void refreshCurrentPage() {
        pageController.refreshCurrentPage();
    }

    /**
     * 设置任务状态
     */
    public void setTaskStatus(String taskStatus) {
        if (pageDrawer != null) {
            pageDrawer.setTaskStatus(previousLayout, taskStatus);
            pageDrawer.setTaskStatus(currentLayout, taskStatus);
            pageDrawer.setTaskStatus(nextLayout, taskStatus);
        }
    }

    /**
     * 是否在翻页
     */
    public boolean isFlipping() {
        if (readerController != null) {
            return readerController.isFlipping();
        }
        return false;
    }

    /**
     * An empty chapter id returns before any page is checked; every page showing that chapter is
     * refreshed, so two or three can refresh when they show the same chapter.
     */
    public void updateChapterCommentCount(int cmtOrPraise, String currtCharterId, int commentCount, Map<String, Integer> map) {
        //刚评论的话，更新当前的数量
        Log.e("评论完成更新数据", "updateChapterCommentCount---chapterId=" + currtCharterId);
        if (TextUtils.isEmpty(currtCharterId)) {
            return;
        }
        String currentDrawCharterId = currentLayout.getChpaterId();
        if (!TextUtils.isEmpty(currentDrawCharterId) && currentDrawCharterId.equals(currtCharterId)) {
            Log.e("评论完成更新数据", "updateChapterCommentCount---drawCurrtPager=" + currtCharterId);
            //刷新当前的页面
            pageController.refreshCurrentPage();
        }
        String nextDrawCharterId = nextLayout.getChpaterId();
        if (!TextUtils.isEmpty(nextDrawCharterId) && nextDrawCharterId.equals(currtCharterId)) {
            Log.e("评论完成更新数据", "updateChapterCommentCount---drawNextPager=" + currtCharterId);
            //刷新下一个的页面
            pageController.refreshNextPage();
        }
        String préDrawCharterId = previousLayout.getChpaterId();
        if (!TextUtils.isEmpty(préDrawCharterId) && préDrawCharterId.equals(currtCharterId)) {
            Log.e("评论完成更新数据", "updateChapterCommentCount---drawPrePager=" + currtCharterId);
            //刷新上一个的页面
            pageController.refreshPreviousPage();
        }
    }

    public void invalidateView(boolean showAnchor) {
        super.invalidate();
    }

    public ParagraphCommentInfo getTextSelectInfo() {
        // Requires a book setting from setBookSetting; the info carries that setting's book and
        // chapter id.
        ParagraphCommentInfo info = new ParagraphCommentInfo();
        info.setBookId(bookSetting.getBookId());
        info.setChapterId(bookSetting.getChapterId());
        return info;
    }

    public FBView getFBView() {
        // Looks up the chapter's view in the shared ChapterCache by the setting's chapter id; the
        // cast expects an FBView to be stored there.
        return (FBView) ChapterCache.getInstance().getView(bookSetting.getChapterId());
    }

    public ZLTextPage getCurrtTextPage() {
        return pageController.getCurrentTextPage();
    }

    public int getPagePosition() {
        return pageController.getPagePosition();
    }

    public int getCurrtShowPageNum() {
        return pageDrawer.getPagePosition(currentLayout);
    }

    public boolean isInsertTimeReached() {
        // A non-positive interval from the activity turns the check off; otherwise the current
        // page decides whether that much time has passed.
        long showIntervalTime = ((ReaderActivity) context).getInsertShowTime();
        //长时间没有广告需要展示
        if (showIntervalTime > 0 && currentLayout != null) {
            return currentLayout.shouldShowInsertAd(showIntervalTime);
        }
        return false;
    }

    /**
     * Does nothing before initReader. The old bitmap is recycled before a new one is made, and
     * that single bitmap goes to all three pages; chapter ad styling and the regular text color
     * are updated after it.
     */
    public void applyTheme(FBReaderApp fbApp, String bgRes, ReaderAdController adController) {
        if (pageDrawer != null) {
            if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
                backgroundBitmap.recycle();
                backgroundBitmap = null;
            }
            backgroundBitmap = ViewBitmapUtils.createBackground(context, StyleManager.getBatteryBg(bgRes));
            //设置新的背景
            pageDrawer.applyPageStyle(bgRes, currentLayout, backgroundBitmap);
            pageDrawer.applyPageStyle(bgRes, nextLayout, backgroundBitmap);
            pageDrawer.applyPageStyle(bgRes, previousLayout, backgroundBitmap);
            adController.updateChapterAd(bgRes, true);
            int newColor = StyleManager.instance().getReaderFontColor(context);
            fbApp.mViewOptions.getColorProfile().mRegularTextOption.setValue(new ZLColor(newColor));
        }
    }

    public boolean isCurrentLayoutReady() {
        // True when the pager or the current page is missing, or an ad is showing on the current
        // page; onTouchEvent refuses the gesture whenever this is true.
        return pageDrawer == null || currentLayout == null || pageDrawer.isAdShowing(currentLayout);
    }

    public boolean getVolumeSucceed() {
        if (context != null && context instanceof ReaderActivity) {
            return ((ReaderActivity) context).getPresenter().getVolumeSucceed();
        }
        return false;
    }

    /**
     * A copy of the latest ACTION_DOWN made with MotionEvent.obtain; it is replayed into
     * onTouchEvent when a horizontal drag is intercepted.
     */
    private MotionEvent lastDownEvent;
    /**
     * True while the drag has moved further horizontally than vertically since the last down.
     */
    private boolean interceptingTouch = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //记录按下的位置
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                interceptingTouch = false;
                break;
            case MotionEvent.ACTION_DOWN:
                lastDownEvent = MotionEvent.obtain(ev);
                interceptingTouch = false;
                break;
            // E.g. down at (100,500) and move to (160,520): dx 60 beats dy 20, so this becomes
            // true; equal displacement leaves it false.
            case MotionEvent.ACTION_MOVE:
                // 根据水平和垂直方向位移判断是否需要拦截事件
                interceptingTouch = Math.abs(lastDownEvent.getX() - ev.getX()) > Math.abs(lastDownEvent.getY() - ev.getY());
                break;
        }
        // The host sees every event first; only events it leaves unhandled reach normal dispatch,
        // and with no host every event goes there.
        if (readerController != null) {
            if (!readerController.handleTouch(ev)) {
                return super.dispatchTouchEvent(ev);
            }
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            if (context == null || pageDrawer == null || currentLayout == null || readerController == null) {
                return false;
            }
            if (((ReaderActivity) context).isFinishing()) {
                return false;
            }
            switch (ev.getAction()) {
                // Allowed only when settingEnd is true, closeMenu returns false and the current
                // page shows no ad; the later events of the gesture reuse this decision.
                case MotionEvent.ACTION_DOWN: {
                    boolean settingEnd = ((ReaderActivity) context).settingEnd();
                    boolean closeMenu = ((ReaderActivity) context).closeMenu();
                    boolean currentLayoutReady = isCurrentLayoutReady();

                    //设置、退出菜单时不响应点击
                    touchEnabled = settingEnd && !closeMenu && !currentLayoutReady;
                }
                break;
            }
            if (!touchEnabled) {
                return false;
            }
            if (readerController != null) {
                return readerController.onTouch(ev);
            } else {
                return super.onTouchEvent(ev);
            }
        } catch (Exception e) {
            // Errors are logged and the event is still reported as handled.
            WebViewLog.error("阅读器中异常", "4" + e.getMessage());
            return true;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (readerController != null) {
            readerController.onLayout(changed, l, t, r, b);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes the gesture only when both the chapter_end and pager_number_insert intercepts are
        // active and the drag is horizontal; the saved down is then replayed into onTouchEvent,
        // since that down went to a child and this view never saw the start of the gesture.
        if ((context != null) && (pageDrawer != null) && (currentLayout != null) && (readerController != null)) {
            if (((ReaderActivity) context).isFinishing()) {
                return false;
            } else {
                //是否是需要拦截
                if (((ReaderActivity) context).isIntercept("chapter_end")) {
                    if (((ReaderActivity) context).isIntercept("pager_number_insert")) {
                        if (interceptingTouch) {
                            onTouchEvent(lastDownEvent);
                        }
                        return interceptingTouch;
                    } else {
                        return super.onInterceptTouchEvent(ev);
                    }
                } else {
                    return super.onInterceptTouchEvent(ev);
                }
            }
        }
        return false;
    }
}
