/*
 * Builds and manages the per-page views of a paged reader, each a ReadLayout inflated from
 * pager_read_new, and pushes content, style, task progress, bookmarks, comment bubbles and ad
 * state into them. Each page view gets one lazily created PageHolder that caches its child views
 * in a map shared by the whole controller. Callers reach a page through the controller's public
 * methods, which look up the holder and forward to it. Loading page content is left to subclasses
 * through onLoadPage and loadPageContent. releasePage drops a page's holder and also clears the
 * book settings and ad callback, so it ends the controller's use.
 */
package com.obsalio.bookreader.readView.icon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.libraries.log.WebViewLog;
import com.common.util.Logger;
import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.activity.presenter.ReaderView2;
import com.obsalio.bookreader.bean.AdapterCommonBean;
import com.obsalio.bookreader.bean.PagerInfo;
import com.obsalio.bookreader.bean.ParagraphCommentInfo;
import com.obsalio.bookreader.bean.ReaderBookSetting;
import com.obsalio.bookreader.constant.ReaderEnum;
import com.obsalio.bookreader.manager.chapter.ChapterCache;
import com.obsalio.bookreader.manager.external.BookReaderOuputManmage;
import com.obsalio.bookreader.manager.external.ReaderFacade;
import com.obsalio.bookreader.manager.style.StyleManager;
import com.obsalio.bookreader.readView.BatteryView;
import com.obsalio.bookreader.readView.BookView;
import com.obsalio.bookreader.readView.IdeaView;
import com.obsalio.bookreader.readView.LoadView;
import com.obsalio.bookreader.readView.ReadLayout;
import com.obsalio.bookreader.readView.ad.ChapterEndAdManager;
import com.obsalio.bookreader.utils.DensityUtils;
import com.obsalio.bookreaderlibrary.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.reader.ad.ChapterAdPolicy;
import app.reader.listener.ClickListener;
import app.reader.base.listener.PageEndListener;
import app.reader.manager.ReaderServices;

import org.geometerplus.fbreader.Paths;
import org.geometerplus.fbreader.fbreader.FBView;
import org.geometerplus.zlibrary.core.view.ZLViewEnums;
import org.geometerplus.zlibrary.text.view.ZLTextElementArea;
import org.geometerplus.zlibrary.text.view.ZLTextPage;
import org.geometerplus.zlibrary.text.view.ZLTextView;

/**
 * Base class for page controllers. Subclasses supply onLoadPage, which setStyleBitmap calls after
 * tagging the layout, and loadPageContent, which refreshAdState calls to redraw end-of-chapter ad
 * pages.
 */
public abstract class PagerController {

    public String chapterTitle = "";
    /**
     * Page count of the current chapter; it starts at 10 until setPageCount replaces it.
     */
    public int pageCount = 10;
    /**
     * The constructor creates the current, next, last and chapter PagerInfo objects, so they are
     * non-null until reassigned. reportPagerInfo passes all four to the output manager in that
     * order.
     */
    public PagerInfo currentPagerInfo = null;
    public PagerInfo nextPagerInfo = null;
    public PagerInfo lastPagerInfo = null;
    public PagerInfo chapterPagerInfo = null;
    public Context context;
    public ReaderBookSetting bookSetting; //书籍设置
    /**
     * Last status string given to setTaskStatus or updateTaskProgress. Both store it before
     * touching the views.
     */
    String taskStatus;
    /**
     * A single array shared by every PageHolder. getBookSize writes into it and returns it, so
     * each call overwrites the values an earlier caller still holds.
     */
    private int[] bookSize = new int[]{0, 0};
    /**
     * Cache of holders keyed by page view instance. getPageHolder fills it and releasePage empties
     * it one view at a time.
     */
    private Map<View, PageHolder> pageHolders = new HashMap<View, PageHolder>();
    /**
     * Page-end listener built around this controller. Holders pass it on to system pages through
     * bindSystemPage.
     */
    public PageEndListener pageEndListener = new PageEndRelay(this);

    public PagerController(Context context, ReaderBookSetting bookSetting) {
        this.context = context;
        this.bookSetting = bookSetting;
        currentPagerInfo = new PagerInfo();
        nextPagerInfo = new PagerInfo();
        lastPagerInfo = new PagerInfo();
        chapterPagerInfo = new PagerInfo();
    }

    /**
     * Forwards the style tag to the page's IdeaView. applyPageStyle calls it as its last step.
     */
    private void applyIdeaStyle(ReadLayout layout, String currentStyle) {
        getPageHolder(layout).setIdeaStyle(currentStyle);
    }

    /**
     * Inflates with a null parent, so no layout params from a container are applied. The result
     * must be a ReadLayout, because PageHolder casts it.
     */
    public View createPageView() {
        return LayoutInflater.from(context).inflate(R.layout.pager_read_new, null);
    }

    public int getPagePosition(ReadLayout holder) {
        return holder.getPagePosition();
    }

    public boolean isAdShowing(ReadLayout readLayout) {
        // True while the page's LoadView reports its progress state as showing.
        PageHolder holder = getPageHolder(readLayout);
        return holder.pageAdView.isProgressShowing();
    }

    public boolean isAdReady(ReadLayout readLayout) {
        PageHolder holder = getPageHolder(readLayout);
        return holder.pageAdView.isVisible();
    }

    //显示书签
    public void showBookmark(ReadLayout readLayout) {
        PageHolder holder = getPageHolder(readLayout);
        holder.showBookmarkIcon();
    }

    /**
     * Ad type tags are plain strings stored on the ReadLayout; setStyleBitmap resets every
     * reloaded page to "normal".
     */
    public boolean isChapterEndAd(ReadLayout readLayout) {
        return "chapter_end".equals(readLayout.getShowAdType());
    }

    public boolean isShowEndAd(ReadLayout readLayout) {
        return "show_end".equals(readLayout.getShowAdType());
    }

    public boolean isAdEnabled(ReadLayout holder) {
        // Returns false in this class for every layout.
        return false;
    }

    public void showAd(ReadLayout readLayout) {
        // Puts the page's LoadView into its error state.
        PageHolder holder = getPageHolder(readLayout);
        holder.pageAdView.showError();
    }

    public void hideAd(ReadLayout readLayout) {
        // Puts the page's LoadView into its loading state.
        PageHolder holder = getPageHolder(readLayout);
        holder.pageAdView.showLoading();
    }

    /**
     * Ad policy registered from outside. releasePage unregisters it and sets it to null.
     */
    public ChapterAdPolicy callback;

    public void setCallback(ChapterAdPolicy callback) {
        this.callback = callback;
    }


    /**
     * 设置阅读金币
     */
    public void setGoldIcon(View pageView, int drawableId) {
        // -1 means no drawable for the current style, and then the icon is left unchanged.
        if (pageView != null && drawableId != -1) {
            PageHolder pageHolder = getPageHolder(pageView);
            pageHolder.setGoldIcon(drawableId);
        }
    }

    /**
     * 设置字体颜色
     */
    public void setTextColor(View pageView, int color) {
        PageHolder pageHolder = getPageHolder(pageView);
        pageHolder.setTextColors(color);
    }

    /**
     * 设置菜单按钮背景
     */
    public void setMenuBackground(ReadLayout pageView, String currentStyle) {
        PageHolder pageHolder = getPageHolder(pageView);
        pageHolder.setMenuStyle(currentStyle);
    }

    /**
     * 设置页面刷新
     */
    public final void setStyleBitmap(View view, String id, int pagePositin, ZLViewEnums.PageIndex index) {
        // Order matters: position, ad type and chapter id are set on the layout before onLoadPage
        // runs, so the subclass can read them from the holder's layout. Any exception, including a
        // ClassCastException when the view is not a ReadLayout, is logged and swallowed.
        Log.e("测试页面刷新", "id=" + id + ",pagePositin=" + pagePositin + ",index=" + index);
        try {
            ReadLayout readLayout = (ReadLayout) view;
            readLayout.setPosition(pagePositin, index);
            readLayout.setChapterAdType("normal");
            readLayout.setChapterId(id);

            PageHolder holder = getPageHolder(view);
            onLoadPage(holder, id, pagePositin, index);
        } catch (Exception exception) {
            WebViewLog.error("阅读器中异常", "5" + exception.getMessage());
        }
    }

    /**
     * 获取顶部高度
     */
    public int getHeaderHeight(ReadLayout readLayout) {
        // The header height counts the chapter-name text plus the status bar height. It is only
        // correct after the layout has been measured.
        PageHolder holder = getPageHolder(readLayout);
        return holder.getHeaderHeight();
    }

    /**
     * 获取底部高度
     */
    public int getFooterHeight(ReadLayout view) {
        PageHolder holder = getPageHolder(view);
        return holder.getFooterHeight();
    }

    /**
     * Implemented by subclasses to fill the holder with the page at pagePositin of chapter id, for
     * the given neighbour index.
     */
    public abstract void onLoadPage(final PageHolder holder, final String id, final int pagePositin,
                                    final ZLViewEnums.PageIndex index);




    /**
     * Creates a PageHolder the first time a view is seen and reuses it after that. Because holders
     * are cached, the PageHolder constructor binds the child views and click listeners only once
     * per view.
     */
    public PageHolder getPageHolder(View view) {
        PageHolder pageHolder = null;
        if (pageHolders.get(view) == null) {
            pageHolder = new PageHolder(view);
            pageHolders.put(view, pageHolder);
        } else {
            pageHolder = pageHolders.get(view);
        }
        return pageHolder;
    }

    /**
     * 为点击右上角奖励动作使用
     */
    public void setRewardAdVisible(ReadLayout view, boolean visible) {
        // Shows the animated reward icon, whose GIF depends on the current style, or removes it
        // from layout.
        PageHolder holder = getPageHolder(view);
        if (visible) {
            holder.showAdIcon();
        } else {
            holder.hideAdIcon();
        }
    }



    /**
     * 设置展示状态进度条 taskStatus
     */
    public void setTaskStatus(ReadLayout view, String taskStatus) {
        // Every known status except DoingTask sets the bar to 110 and a fixed label. DoingTask is
        // left alone here because updateTaskProgress drives its label and bar. Unknown statuses
        // change nothing but the stored field.
        this.taskStatus = taskStatus;
        PageHolder holder = getPageHolder(view);
        Logger.d("setTaskStatus", "task status is "+taskStatus);
        switch (taskStatus) {
            case "GetTask":
                holder.progressBar.setProgress(110);
                holder.taskStatusText.setText("领取任务");
                break;
            case "DoingTask":
                break;
            case "GetReward":
                holder.progressBar.setProgress(110);
                holder.taskStatusText.setText("领取奖励");
                break;
            case "NoBind":
                holder.progressBar.setProgress(110);
                holder.taskStatusText.setText("登录赚钱");
                break;
            case "FinishAll":
                holder.progressBar.setProgress(110);
                holder.taskStatusText.setText("继续赚钱");
                break;
            default:
                break;
        }
    }

    public void updateAdContent(ReadLayout readLayout, String id, int commentCount, int visibility) {
        String showAdType = readLayout.getShowAdType();
        // Insert-ad and error pages get no comment count. Chapter-end ad pages pass the count to
        // the ad presenter. All other pages update the chapter comment view with the given
        // visibility.
        switch (showAdType) {
            case "show_insert":
            case "error":
                break;
            case "chapter_end":
                getPageHolder(readLayout).showAdIfReady(id, commentCount);
                break;
            default:
                getPageHolder(readLayout).setIdeaCount(id, commentCount, visibility);
                break;
        }
    }

    public void setAdContent(ReadLayout view, String currentStyle) {
        // Restyles the page's LoadView with the style tag.
        PageHolder holder = getPageHolder(view);
        holder.pageAdView.applyStyle(currentStyle);
    }

    /**
     * 显示头部区域
     */
    public void showTitleArea(ReadLayout pageView, boolean visible) {
        PageHolder holder = getPageHolder(pageView);
        // The title-area icon is only considered on the first page of a chapter. It uses the
        // chapter id from the book settings, not the one stored on the layout, and hides when the
        // cached page or view is missing.
        if (visible && pageView.getPagePosition()==0) {
            String chapterId = bookSetting.getChapterId();
            ZLTextPage page = ChapterCache.getInstance().getPage(chapterId, pageView.getPagePosition());
            FBView fbView = (FBView) ChapterCache.getInstance().getView(chapterId);
            if (null != page && null != fbView) {
                // The FBView reports the title area's position and size on that page. showYearIcon
                // uses them to place the icon.
                ZLTextView.ImageSize yearSize = fbView.getTitleArea(page);

                holder.showYearIcon(yearSize);
            } else {
                holder.hideYearContent();
            }
        } else {
            holder.hideYearContent();
        }


    }

    public void showParagraphComments(final ReadLayout pageView, String chapterId, Map<String, Integer> commentCountMap) {
        String showAdType = pageView.getShowAdType();
        // Insert-ad and error pages skip paragraph comments. Every other type draws bubbles for
        // the layout's current page position.
        switch (showAdType) {
            case "show_insert":
            case "error":
                break;
            default: {
                getPageHolder(pageView).showParagraphComments(chapterId, pageView.getPagePosition(), commentCountMap);
                break;
            }
        }


    }

    public void setBackgroundColor(View pageView, int backgroundColor) {
        // -1 stands for no colour from the style, and the background is then kept as it was.
        if (pageView != null && backgroundColor != -1) {
            PageHolder pageHolder = getPageHolder(pageView);
            pageHolder.setBackgroundColor(backgroundColor);
        }
    }

    public void setTaskStyle(View pageView, int taskStyle, String currentStyle) {
        // -1 stands for no task drawable, and the task bar then keeps its current look.
        if (pageView != null && taskStyle != -1) {
            PageHolder pageHolder = getPageHolder(pageView);
            pageHolder.setTaskStyle(taskStyle, currentStyle);
        }
    }

    public boolean isTxtBook() {
        // TXT books get no paragraph or chapter-comment views. showIdeaView and
        // showParagraphComments both check this.
        return bookSetting.getBookType() == ReaderEnum.ReaderBookType.txt;
    }

    public void setTimeText(View pageView, String timeText) {
        PageHolder pageHolder = getPageHolder(pageView);
        pageHolder.setTimeText(timeText);
    }

    public void setStyleBitmap(View view, Bitmap bitmap) {
        PageHolder pageHolder = getPageHolder(view);
        pageHolder.setBitmap(bitmap);
    }

    public int[] getBookSize(int screenWidth, int screenHeight, View view) {
        // Gives the text area size for the screen size; see PageHolder.getBookSize for how it is
        // worked out.
        PageHolder pageHolder = getPageHolder(view);
        return pageHolder.getBookSize(screenWidth, screenHeight);
    }

    public void releasePage(View view) {
        // Frees the battery bitmap and detaches every child of the page before forgetting the
        // holder, so a later getPageHolder for the same view builds a fresh one.
        if (pageHolders.containsKey(view)) {
            PageHolder pageHolder = pageHolders.get(view);
            pageHolder.batteryView.releaseBitmap();
            pageHolder.pageLayout.removeAllViews();
            pageHolders.remove(view);
        }
        // The settings and ad callback are cleared even when the view had no holder. Afterwards
        // any path that reads bookSetting, such as isTxtBook or showTitleArea, must not run on
        // this controller.
        bookSetting = null;
        if (callback != null) {
            callback.unregister();
            callback = null;
        }
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    /**
     * Does nothing in this class; it is a hook for page changes.
     */
    public void onPageChanged(ReadLayout layout, ZLViewEnums.PageIndex index) {

    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * Does nothing in this class; it is a hook for page selection.
     */
    public void onPageSelected(int position) {

    }

    public void setAdLabel(ReadLayout view, String chapterId) {
        PageHolder holder = getPageHolder(view);
        // The ad presenter takes the style through setStyle2. applyPageStyle passes the style tag
        // in the chapterId parameter.
        holder.adPresenter.setStyle2(chapterId);
    }

    public void hideBookmark(ReadLayout readLayout) {
        PageHolder holder = getPageHolder(readLayout);
        holder.hideBookmarkIcon();
    }

    public void refreshAdState(ReadLayout view, boolean showAd) {
        PageHolder holder = getPageHolder(view);
        // Three cases: a visible ad that should go is removed; a gone ad that should show is
        // reloaded only on show_end or chapter_end pages; INVISIBLE, or a state that already
        // matches, is left alone.
        int visibility = holder.adPresenter.getAdVisibility();
        if (visibility == View.VISIBLE && !showAd) {
            holder.adPresenter.removeAd();
        } else if (visibility == View.GONE && showAd) {
            // Only refresh end-of-chapter ad pages.
            String showAdType = view.getShowAdType();
            if (!TextUtils.isEmpty(showAdType) && (showAdType.equals("show_end") || showAdType.equals("chapter_end"))) {
                String chpaterId = view.getChpaterId();
                // The page and view come from ChapterCache for the layout's own chapter id and
                // position. If either is missing nothing is reloaded.
                ZLTextPage page = ChapterCache.getInstance().getPage(chpaterId, view.getPagePosition());
                FBView fbView = (FBView) ChapterCache.getInstance().getView(chpaterId);
                if (null != page && null != fbView) {
                    // getPageSize gives width then height, which become the viewWidth and
                    // view2Height arguments of loadPageContent.
                    int[] bookSize = fbView.getPageSize(page);

                    loadPageContent(2, holder, chpaterId, view.getIndex(), view.getPagePosition(),
                            bookSize[0], bookSize[1]);
                }
            }

        }
    }

    public void reportPagerInfo() {
        // Sends the four page-info objects to the output manager in current, last, next, chapter
        // order.
        BookReaderOuputManmage.instance().pagerInfo(currentPagerInfo, lastPagerInfo, nextPagerInfo, chapterPagerInfo);
    }

    /**
     * 更新任务进度
     */
    public void updateTaskProgress(ReadLayout view, String taskStatus, long currentTime, long totalTime, String taskStatusText) {
        this.taskStatus = taskStatus;
        PageHolder holder = getPageHolder(view);
        int status = -1;
        // Maps the status string to a number so that only DoingTask (0) updates the view. Any
        // other status just stores taskStatus.
        switch (taskStatus) {
            case "DoingTask":
                status = 0;
                break;
        }
        switch (status) {
            case 0:
                holder.taskStatusText.setText(taskStatusText);
                // Progress is the elapsed share as a whole percent, plus 10 for the bar. Example:
                // currentTime 30 and totalTime 120 give 0.25, then 25, then setProgress(35).
                double progressTime = 1.0 * currentTime / totalTime;
                int taskProgress = (int) (progressTime * 100);
                Logger.d("setTaskStatus", "currentTime is "+currentTime);
                Logger.d("setTaskStatus", "totalTime is "+totalTime);
                Logger.d("setTaskStatus", "task status is "+taskProgress);
                holder.progressBar.setProgress(taskProgress + 10);
                break;
        }
    }

    /**
     * 应用当前阅读样式
     */
    public void applyPageStyle(String currentStyle, ReadLayout layout, Bitmap bitmap) {
        // Applies each style part through the controller's setters, so the -1 checks in
        // setBackgroundColor, setTaskStyle and setGoldIcon hold here too. Both setStyleBitmap
        // overloads exist; this one passes the bitmap to the battery view.
        setBackgroundColor(layout, StyleManager.instance().getReaderBgColor(context));
        setTextColor(layout, StyleManager.instance().getReaderFontColor(context));
        setTaskStyle(layout, StyleManager.getTaskBg(currentStyle).intValue(), currentStyle);
        setGoldIcon(layout, StyleManager.getTaskBg2(currentStyle).intValue());
        setStyleBitmap(layout, bitmap);
        setAdContent(layout, currentStyle);
        setAdLabel(layout, currentStyle);
        setMenuBackground(layout, currentStyle);
        applyIdeaStyle(layout, currentStyle);
    }

    /**
     * 输出页面
     */
    public abstract void loadPageContent(int position, PageHolder readLayout, String chpaterId, ZLViewEnums.PageIndex index, int pagePosition, int viewWidth, int view2Height);

    //page持有
    public class PageHolder {
        /**
         * Child views of one page and the operations on them. An inner class, so it reads the
         * controller's context, bookSetting, chapterTitle and bookSize.
         */
        final PagerController pagerController = PagerController.this;

        public final ImageView pageBg;
        public BatteryView batteryView;
        public BookView bookView;
        private final IdeaView ideaView;
        private final TextView headText;
        private final TextView footText;
        private final TextView timeText;
        public final ImageView adTopIcon;
        private final RelativeLayout yearContent;
        public final ImageView yearIcon;
        public final ImageView markIcon;
        private View topDividerA, topDividerB;
        public final ImageView menuButton;
        public final ImageView menuImage;
        public ReadLayout pageLayout;
        public LoadView pageAdView;
        public ChapterEndAdManager adPresenter;


        private View adView;
        private RelativeLayout taskStatusLayout;
        private ProgressBar progressBar;
        private TextView taskStatusText;
        private ImageView goldIcon;
        /**
         * Comment bubbles added to pageLayout by addCommentMarkers. clearCommentViews removes them
         * again.
         */
        private List<View> commentViews = new ArrayList<View>();
        /**
         * Set when a bubble is drawn for paragraph 0. showYearIcon then skips the title-area icon
         * so the two do not overlap. clearCommentViews resets it.
         */
        private boolean hasFirstParagraphComment = false;

        PageHolder(View pageView) {
            pageLayout = (ReadLayout) pageView;
            // The ad presenter is built on the same ReadLayout this holder wraps.
            adPresenter = new ChapterEndAdManager(pageLayout);


            pageBg = (ImageView) pageView.findViewById(R.id.page_bg);
            batteryView = (BatteryView) pageView.findViewById(R.id.page_book_electric);
            bookView = (BookView) pageView.findViewById(R.id.page_book_text);

            ideaView = (IdeaView) pageView.findViewById(R.id.ideaView);

            headText = (TextView) pageView.findViewById(R.id.page_book_head);
            footText = (TextView) pageView.findViewById(R.id.page_book_foot_pre);
            timeText = (TextView) pageView.findViewById(R.id.page_book_time);
            adTopIcon = (ImageView) pageView.findViewById(R.id.ad_top_icon);
            yearContent = (RelativeLayout) pageView.findViewById(R.id.page_book_year_content);
            yearIcon = (ImageView) pageView.findViewById(R.id.page_book_year);
            markIcon = (ImageView) pageView.findViewById(R.id.page_book_mark_icon);

            topDividerA = pageView.findViewById(R.id.page_book_top_dx);
            topDividerB = pageView.findViewById(R.id.page_book_top_dx1);
            // The top divider is sized to the status bar height so page text starts below it.
            topDividerA.getLayoutParams().height = DensityUtils.getStatusBarHeight(pageView.getContext());

            menuButton = (ImageView) pageView.findViewById(R.id.menu_botton);
            menuImage = (ImageView) pageView.findViewById(R.id.menu_image);
            // Menu and task-area listeners get this holder and the outer controller.
            menuButton.setOnClickListener(new GestureExtremityClickListener(this, PagerController.this));
            // The LoadView wraps the whole page view. Controller methods such as showAd, hideAd
            // and isAdShowing go through it.
            pageAdView = new LoadView(pageView);

            taskStatusLayout = (RelativeLayout) pageView.findViewById(R.id.page_book_task_status);
            taskStatusLayout.setOnClickListener(new CopyTextClickListener(this, PagerController.this));
            // The task area starts hidden. The "read_tasK" case of setVisibilityById hides it
            // again.
            taskStatusLayout.setVisibility(View.GONE);
            progressBar = (ProgressBar) pageView.findViewById(R.id.progress_bar_task);
            taskStatusText = (TextView) pageView.findViewById(R.id.tv_task_status);
            goldIcon = (ImageView) pageView.findViewById(R.id.img_golde);
        }

        private String formatCommentCount(int count) {
            // Counts above 99 are capped in the label: 150 shows "99+", 99 shows "99".
            return count > 99 ? "99+" : String.valueOf(count);
        }

        private void clearCommentViews() {
            if (commentViews != null && commentViews.size() > 0) {
                for (int i = 0; i < commentViews.size(); i++) {
                    View view = commentViews.get(i);
                    pageLayout.removeView(view);
                }
                commentViews.clear();
            }
            hasFirstParagraphComment = false;
        }


        void setTitle(String string) {
            // A non-empty title replaces the outer chapterTitle.
            if (!TextUtils.isEmpty(string)) {
                chapterTitle = string;
            }

            if (!TextUtils.isEmpty(string) && string.length() > 8) {
                string = string.substring(0, 8) + "...";

            }

        }

        void setTimeText(final String text) {
            timeText.setText(text);
        }

        void setHeadText(final String text) {
            if (TextUtils.isEmpty(text)) {
                // An empty or null head text clears the label; other text is trimmed first.
                headText.setText("");
            } else {
                String head = text.trim();
                headText.setText(head);
            }

        }

        void showBookmarkIcon() {
            // The icon is made visible before updateMarkIcon runs, because updateMarkIcon only
            // changes the image of a visible icon.
            markIcon.setVisibility(View.VISIBLE);
            String styleTag = StyleManager.instance().getCurrentStyle();
            updateMarkIcon(ReaderEnum.REaderPageIcon.markIcon, styleTag);
        }

        void showAdIcon() {
            adTopIcon.setVisibility(View.VISIBLE);
            // A new click listener is set on each call, and the GIF is reloaded for the current
            // style. The night_open style picks the night GIF.
            adTopIcon.setOnClickListener(new TopIconClickListener(this));
            try {
                String currentStyle = StyleManager.instance().getCurrentStyle();
                Integer raward = null;
                if (!TextUtils.isEmpty(currentStyle) && currentStyle.equals("night_open")) {
                    raward = Integer.valueOf(R.drawable.reward_read_ad_night);
                } else {
                    raward = Integer.valueOf(R.drawable.reward_read_ad);
                }
                Glide.with(context).asGif().load(raward).into(adTopIcon);
            } catch (Exception exception) {
                WebViewLog.error("阅读器中异常", "Glide加载出错=" + exception.getMessage());
            }
        }

        void clearPage() {
            // Blanks the text view and removes the comment bubbles together.
            bookView.showBlank();
            this.clearCommentViews();
        }

        void setGoldIcon(int drawableId) {
            goldIcon.setImageResource(drawableId);
        }

        void setFootText(String text) {
            footText.setText(text);
        }

        int getHeaderHeight() {
            // Returns 0 when the head view was not found. Otherwise it returns the measured text
            // height plus the status bar height, which addCommentMarkers and showYearIcon add to
            // page-relative y values.
            if (headText == null) {
                return 0;
            } else {
                return headText.getMeasuredHeight() + DensityUtils.getStatusBarHeight(pageLayout.getContext());
            }

        }

        void hideBookmarkIcon() {
            markIcon.setVisibility(View.GONE);
        }

        void hideYearContent() {
            // Resets the margins before hiding, so margins set by showYearIcon for a different
            // page do not stay on this view.
            ConstraintLayout.LayoutParams layoutParamsYear = (ConstraintLayout.LayoutParams) yearContent.getLayoutParams();
            layoutParamsYear.topMargin = 0;
            layoutParamsYear.leftMargin = 0;
            yearContent.setLayoutParams(layoutParamsYear);
            yearContent.setVisibility(View.GONE);
        }

        void setChapterAdType2(String chapterAdType) {
            pageLayout.setChapterAdType(chapterAdType);
        }

        public void setIdeaStyle(String currentStyle) {
            ideaView.setStyle(currentStyle);
        }

        public void setMenuStyle(String currentStyle) {
            int menuBg = StyleManager.getReaderMenuButtomBg(currentStyle);
            // Looks up the menu button drawable for the style and sets it on the menu image.
            menuImage.setImageDrawable(context.getResources().getDrawable(menuBg));
        }

        void showIdeaView(String chapterId, int visibility) {
            // TXT books hide the chapter-comment view and skip the count lookup.
            if (PagerController.this.isTxtBook()) {
                ideaView.setVisibility(View.GONE);
                return;
            }
            int commentCount = ReaderFacade.getInstance().getChapterCommentCount2(chapterId);
            setIdeaCount(chapterId, commentCount, visibility);
        }

        public void showAdIfReady(String id, int commentCount) {
            int adType = adPresenter.getAdType();

            // Only ad type 3 takes the comment count. For other types the call does nothing.
            if (adType == 3) {
                adPresenter.updateCommentCount(id, commentCount);
            }
        }

        int getFooterHeight() {
            // Footer height is the lower divider plus the page-number text, both as measured.
            return topDividerB.getMeasuredHeight() + footText.getMeasuredHeight();
        }

        void setTextColors(int color) {
            timeText.setTextColor(color);
            headText.setTextColor(color);
            footText.setTextColor(color);
        }

        void setIdeaCount(String chapterId, int commentCount, int visibility) {
            ideaView.setVisibility(visibility);
            ideaView.setCount(commentCount);
            // No comments gives a prompt to post one. Otherwise the label is the count followed by
            // a fixed suffix.
            ideaView.setText(commentCount > 0 ? commentCount + "个章评" : "发表章评");
        }

        void hideAdIcon() {
            adTopIcon.setVisibility(View.GONE);
        }


        void showParagraphComments(String chapterId, int pagePosition, Map<String, Integer> commentCountMap) {
            // TXT books have no paragraph comments
            if (PagerController.this.isTxtBook())
                return;

            ZLTextPage zlTextPage = ChapterCache.getInstance().getPage(chapterId, pagePosition);
            if (zlTextPage == null) return;

            addCommentMarkers(chapterId, zlTextPage.mParagraphEndIndex, commentCountMap);
        }

        void addCommentMarkers(String chapterId, List<ZLTextElementArea> paraEndList, Map<String, Integer> commentCountMap) {

            // An empty or missing map falls back to the reader controller's map for the chapter.
            // Keys are paragraph indexes as decimal strings.
            if (commentCountMap == null || commentCountMap.size() == 0) {
                commentCountMap = ReaderServices.getReaderController().getChapterMap(chapterId);
            }
            // When there is nothing to draw the method returns before clearing, so bubbles from an
            // earlier call stay in place.
            if (commentCountMap == null || commentCountMap.size() == 0 || paraEndList == null || paraEndList.size() == 0)
                return;

            clearCommentViews();

            int fontSize = ReaderFacade.getInstance().getFontDefaultValue2();

            FBView fbView = (FBView) ChapterCache.getInstance().getView(chapterId);

            // Bubbles are at least 14 dp tall. Example: a font size of 40 px and dpToPxF(14) of 42
            // px give 42, so each bubble is 46 by 42 px.
            int bubbleSize = Math.max(fontSize, DensityUtils.dpToPxF(14.0F));

            for (int i = 0; i < paraEndList.size(); ++i) {
                ZLTextElementArea textElementArea = paraEndList.get(i);
                if (null == textElementArea) continue;
                Integer count = commentCountMap.get(textElementArea.ParagraphIndex + "");
                // Only paragraphs with a positive count get a bubble. Missing keys and zero counts
                // are skipped.
                if (null != count && count > 0) {

                    if (textElementArea.ParagraphIndex == 0)
                        hasFirstParagraphComment = true;

                    ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(bubbleSize + 4, bubbleSize);
                    layoutParams.topToTop = R.id.page_book_page;
                    layoutParams.leftToLeft = R.id.page_book_page;
                    // The bubble's bottom sits on the paragraph's last line. YEnd is relative to
                    // the text view, so the header height moves it into page coordinates, and the
                    // bubble height is subtracted. It starts 10 px to the right of the paragraph's
                    // end.
                    int top = textElementArea.YEnd + getHeaderHeight() - bubbleSize;
                    layoutParams.topMargin = top;
                    layoutParams.leftMargin = textElementArea.XEnd + 10;

                    RelativeLayout layout = new RelativeLayout(context);
                    pageLayout.addView(layout, layoutParams);
                    commentViews.add(layout);

                    ParagraphCommentInfo commentInfo = new ParagraphCommentInfo();
                    commentInfo.setCommentCount(count);
                    commentInfo.setBookId(bookSetting.getBookId());
                    commentInfo.setChapterId(chapterId);
                    // The FBView comes from ChapterCache for the same chapter, and its paragraph
                    // text goes with the click so the comment screen can quote it.
                    commentInfo.setCommentSelectTxt(fbView.getPContent(textElementArea.getParagraphIndex()));
                    commentInfo.setParagraphIndex(textElementArea.getParagraphIndex());
                    layout.setOnClickListener(new CommentClickListener(commentInfo));

                    RelativeLayout.LayoutParams layoutParamsT = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParamsT.addRule(RelativeLayout.CENTER_IN_PARENT);
                    TextView commentTextView = new TextView(context);
                    layout.addView(commentTextView, layoutParamsT);
                    commentTextView.setText(formatCommentCount(count));
                    commentTextView.setTextSize(9);
                    commentTextView.setGravity(Gravity.CENTER);
                    // When the facade returns resources, index 0 is the background drawable and
                    // index 1 the text colour. On null the TextView keeps its defaults.
                    int[] commentSource = ReaderFacade.getInstance().getParaCountResources2(chapterId, textElementArea.getParagraphIndex());
                    if (commentSource != null) {
                        commentTextView.setBackgroundResource(commentSource[0]);
                        commentTextView.setTextColor(commentSource[1]);
                    }
                }
            }
        }

        void bindPage(FBView fbView, ZLTextPage zlTextPage) {
            // Binds a cached text page. setIksTag(true) marks it as a text page, unlike
            // bindSystemPage.
            bookView.setFBView(fbView);

            bookView.setZLTextPage(zlTextPage);
            bookView.setIksTag(true);
            bookView.refresh();
        }

        void bindPageWithIndex(FBView fbView, ZLTextPage zlTextPage, ZLViewEnums.PageIndex index) {
            // Same as bindPage, except the page index is set first.
            bookView.setPageIndex(index);
            bookView.setFBView(fbView);

            bookView.setZLTextPage(zlTextPage);
            bookView.setIksTag(true);
            bookView.refresh();
        }

        void bindSystemPage(FBView fbView, ZLViewEnums.PageIndex index, String viewId, PageEndListener pageListener) {
            bookView.setFBView(fbView);
            bookView.setPageIndex(index);
            // System pages take their content from Paths.getSystemInfo for the view id and report
            // the end of the page through the listener. The tag is false here.
            bookView.setSystemInfo(Paths.getSystemInfo(viewId));
            bookView.setIksTag(false);
            bookView.setPageEndLinsener(pageListener);
            bookView.refresh();
        }

        void setBitmap(Bitmap bitmap) {
            batteryView.setStyleBitmap(bitmap);
        }

        void setBackgroundColor(int backgroundColor) {
            pageBg.setBackgroundColor(backgroundColor);
        }

        void setTaskStyle(int taskStyle, String currentStyle) {
            // The task bar drawable comes from the style. The label is grey under night_open and
            // white otherwise.
            progressBar.setProgressDrawable(context.getResources().getDrawable(taskStyle));
            if (!TextUtils.isEmpty(currentStyle) && currentStyle.equals("night_open")) {
                taskStatusText.setTextColor(Color.parseColor("#B1B1B1"));
            } else {
                taskStatusText.setTextColor(Color.WHITE);
            }
            // A visible reward icon is reloaded so its GIF matches the new style.
            if (adTopIcon.getVisibility() == View.VISIBLE) {
                showAdIcon();
            }
        }

        int[] getBookSize(int width, int height) {

            // Text area = full width by height minus status bar and a 55 dp footer. Example: 1080
            // by 2340 with a 72 px status bar and dpToPx(55) of 165 gives 1080 by 2103. Without a
            // head view both are 0.
            if (null == headText) {
                bookSize[0] = 0;
                bookSize[1] = 0;

            } else {
                Log.e("输出屏幕", "getBookViewWh=h" + height);
                int headSize = DensityUtils.getStatusBarHeight(pageLayout.getContext());
                int footSize = DensityUtils.dpToPx(55);
                bookSize[0] = width;
                bookSize[1] = height - headSize - footSize;
            }
            return bookSize;
        }

        void toggleSystemAd(boolean show) {
            if (show) {
                // The context must be a ReaderActivity. The shared ad view is detached from any
                // earlier parent first, because Android allows a view only one parent.
                this.adView = ((ReaderActivity) context).getAdView("pager_number_insert");
                if (null == adView) return;
                if (null != adView && null != adView.getParent()) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                adView.setVisibility(View.VISIBLE);
                // Width and height of 0 in a ConstraintLayout mean match constraints, so the ad
                // fills the page_book_page area on all four sides.
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, 0);
                layoutParams.topToTop = R.id.page_book_page;
                layoutParams.leftToLeft = R.id.page_book_page;
                layoutParams.rightToRight = R.id.page_book_page;
                layoutParams.bottomToBottom = R.id.page_book_page;
                pageLayout.addView(adView, layoutParams);
            } else {
                // Hiding removes the ad only from this page and forgets it; the next show fetches
                // it from the activity again.
                if (adView != null && pageLayout != null) {
                    pageLayout.removeView(adView);
                    adView = null;
                }
            }
        }

        void showYearIcon(ZLTextView.ImageSize yearSize) {
            // A left or top of 0 from the title area means no position, and the icon is not
            // touched.
            if (yearSize.left == 0 || yearSize.top == 0) {
                return;
            }

            AdapterCommonBean bean = ((ReaderActivity) context).getNewYaerShow();
            // The icon is skipped when a bubble was drawn for paragraph 0 on this page, so
            // showParagraphComments must run first for this check to apply.
            if (hasFirstParagraphComment) return;
            // Both imageUrl and linkUrl must be non-empty for the icon to show.
            if (bean != null && (!TextUtils.isEmpty(bean.imageUrl) && !TextUtils.isEmpty(bean.linkUrl))) {

                yearContent.setVisibility(View.VISIBLE);
                ConstraintLayout.LayoutParams layoutParamsYear = (ConstraintLayout.LayoutParams) yearContent.getLayoutParams();
                layoutParamsYear.topMargin = yearSize.top + getHeaderHeight();
                layoutParamsYear.leftMargin = yearSize.left + 10;
                layoutParamsYear.height = yearSize.height;
                // The icon box takes the title area's height and is three times as wide. It is
                // placed 10 px right of the area and moved down by the header height into page
                // coordinates.
                layoutParamsYear.width = layoutParamsYear.height * 3;
                yearContent.setLayoutParams(layoutParamsYear);
                String photoPath = bean.imageUrl;
                // The file extension after the last dot picks the loader: ".gif" loads as an
                // animated GIF, anything else as a still image.
                String imageType = photoPath.substring(photoPath.lastIndexOf("."));
                if (!TextUtils.isEmpty(imageType)) {
                    Logger.d("showYaerIcon", imageType);
                    if (imageType.equals(".gif")) {
                        Glide.with(context).asGif().load(bean.imageUrl).into(yearIcon);
                    } else {
                        Glide.with(context).load(bean.imageUrl).into(yearIcon);
                    }
                }

                yearContent.setOnClickListener(new NewYearIconClickListener(this,bean));
            }
        }


        void checkBookmark(String chapterId,ZLTextPage zlTextPage){
            // The activity decides whether this chapter page has a bookmark. A true result shows
            // the icon, a false one leaves it as it was.
            boolean ifShow = ((ReaderActivity) context).isPagerAddBookmark(chapterId,zlTextPage);
            if (ifShow) {
                showBookmarkIcon();
            }
        }

        void updateMarkIcon(ReaderEnum.REaderPageIcon REaderIcon, String currentStyle) {

            // Only the mark icon case is handled. It changes the image only while the icon is
            // visible.
            switch (REaderIcon) {
                case markIcon:
                    if (markIcon.getVisibility() == View.VISIBLE) {
                        int markIconId = StyleManager.getReaderPagerMarkIcon(currentStyle);
                        markIcon.setImageResource(markIconId);
                    }
                    break;

            }
        }

        class CommentClickListener extends ClickListener {
            private ParagraphCommentInfo commentInfo;

            public CommentClickListener(ParagraphCommentInfo commentInfo) {
                this.commentInfo = commentInfo;
            }

            @Override
            public void onClick(View v) {
                // The click goes to the reader controller with the book, chapter, paragraph index,
                // quoted text and count. This needs the context to be a ReaderView2 and does
                // nothing when no controller is registered.
                ReaderServices.ReaderController readerController = ReaderServices.getReaderController();
                if (null != readerController) {
                    readerController.switchBookByCursor((ReaderView2) context, commentInfo.getBookId(),
                            commentInfo.getChapterId(), String.valueOf(commentInfo.getParagraphIndex()), commentInfo.getCommentSelectTxt(), commentInfo.getCoumCount());
                }
            }
        }

        public void setVisibilityById(String id, boolean selected) {
            // Unselected parts become INVISIBLE, not GONE, so the layout keeps their space.
            // "bookname_view" has no view here. "read_tasK" always hides the task area whatever
            // selected is.
            switch (id) {
                case "bookname_view":
                    break;
                case "time_view":
                    timeText.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
                    break;
                case "pagenumber_view":
                    footText.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
                    break;
                case "electric_view":
                    batteryView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
                    break;
                case "chaptername_view":
                    headText.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
                    break;
                case "menu_view":
                    menuImage.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
                    break;
                case "read_tasK":
                    taskStatusLayout.setVisibility(View.GONE);
                    break;
            }
        }
    }

}
