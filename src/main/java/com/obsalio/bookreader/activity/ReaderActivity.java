/*
 * Runs the book reading screen. initView builds the reader view, side drawer, menu manager, ad
 * controller and page reporter, then hands the book to a presenter that bindDefaultPresenter picks
 * by book type (iks, txt, epub or a default). The presenter and the style and facade managers call
 * back into the ReaderView2 methods here to draw chapters, report page changes, and read or change
 * typesetting options held in FBReaderApp's view options. Each layout change shows the loading bar
 * and re-lays out the chapter through clearChapterPageCaches. While that bar is visible,
 * settingEnd reports false, and trunChapter and several setters refuse new work until it is hidden
 * again.
 */
package com.obsalio.bookreader.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.reader.executor.ThreadPoolManager;
import app.reader.loader.PageLoader;
import app.reader.ad.ReaderAdController;
import app.reader.guide.GuideController;
import app.reader.listener.ScrollCallback;
import app.reader.manager.ReaderServices;

import com.ixneren.dbservice.common.BookFileUtils;
import com.common.libraries.log.WebViewLog;
import com.obsalio.bookreader.activity.presenter.BookReaderPresenter;
import com.obsalio.bookreader.activity.presenter.DefaultPresenter;
import com.obsalio.bookreader.activity.presenter.EpubPresenter;
import com.obsalio.bookreader.activity.presenter.ReaderIksPresenter;
import com.obsalio.bookreader.activity.presenter.ReaderPresenter;
import com.obsalio.bookreader.activity.presenter.ReaderView2;
import com.obsalio.bookreader.base.mvp.BaseReaderMvpActivity;
import com.obsalio.bookreader.bean.AdapterCommonBean;
import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.bean.BookVolume;
import com.obsalio.bookreader.bean.ChapterPosition;
import com.obsalio.bookreader.bean.PagerInfo;
import com.obsalio.bookreader.constant.ReaderEnum;
import com.obsalio.bookreader.manager.chapter.ChapterCache;
import com.obsalio.bookreader.manager.external.BookReaderOuputManmage;
import com.obsalio.bookreader.manager.external.ReaderFacade;
import com.obsalio.bookreader.manager.menu.MenuManager;
import com.obsalio.bookreader.manager.style.StyleManager;
import com.obsalio.bookreader.readView.PullDownView;
import com.obsalio.bookreader.readView.ReaderView;
import com.obsalio.bookreader.readView.slideslip.SlideslipFunctionView;
import com.obsalio.bookreader.utils.BookInfoLoader;
import com.obsalio.bookreader.utils.ReaderUtils;
import com.obsalio.bookreaderlibrary.R;

import java.util.List;
import java.util.Map;

import org.geometerplus.fbreader.Paths;
import org.geometerplus.fbreader.bookmodel.BookModel;
import org.geometerplus.fbreader.bookmodel.TOCTree;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.core.options.Config;
import org.geometerplus.zlibrary.core.options.StringPair;
import org.geometerplus.zlibrary.core.view.ZLViewEnums;
import org.geometerplus.zlibrary.text.view.ZLTextPage;

/*阅读器入口*/
public class ReaderActivity extends BaseReaderMvpActivity<ReaderView2, ReaderPresenter> implements ReaderView2 {

    /**
     * Time in milliseconds of the last startEndActivity call. It is used to drop repeated
     * end-of-book jumps that arrive within 500 ms of each other.
     */
    long lastTrunTime;
    DrawerLayout mDrawerLayout;
    SlideslipFunctionView slideslipFunctionView;


    /**
     * Whether the page currently shown already carries a bookmark. getSaveMark refreshes it, and
     * setBookMarkIcon reads it to choose between adding and deleting on a pull-down gesture.
     */
    private boolean isAddBookmark = false;
    /**
     * Reports page views, chapter selections, read time and progress. onStop reads the progress
     * percentage from it, and newInitView and onDestroy release it before it is replaced or
     * dropped.
     */
    private PageLoader mDataReportManmager;
    private ProgressBar loadding;
    private PullDownView pullView;
    private ImageView pullDownIcon;
    private TextView pullDownTxt;
    private ReaderView mReaderView;
    private BatteryReceiver batteryReceiver;
    private MenuManager mMenuManager;
    private FBReaderApp fbReaderApp;
    /**
     * Last PagerInfo passed to pagerInfo() as the current page. Bookmark add, delete and lookup
     * use it, and it stays null until the first page is reported.
     */
    private PagerInfo currtInfo;
    private ImageView mEyecareView;
    private ReaderAdController mAdViewShouManager;
    /**
     * False until the first onStart has passed it to the ad controller. Every later start passes
     * true.
     */
    private boolean isStart = false;
    /**
     * Start time of an insert page as set by setInsertPageShowTime. The initial -1 means no start
     * time has been recorded, which getInsertShowTimeStart reports as false.
     */
    private long startInsertPageTime = -1;
    private GuideController mGuideManager;
    /**
     * One-shot flag set by setInit during initView. It makes the next setStyle call skip the
     * chapter redraw, and then setStyle clears it.
     */
    private boolean isInitStyle = false;

    /**
     * Removes the per-book temporary directory under FBReader's system paths, keyed by the book
     * id. It does nothing when no start bean was supplied.
     */
    private void deletefbCacheFile() {
        if (startBean != null) {
            BookFileUtils.deleteDirectory(Paths.getSystemInfo(startBean.getBookId()).tempDirectory());
        }
    }

        private int getIdeaShowH() {
            int paraPosition = mReaderView.getIdeaShowH();
            return paraPosition;
        }

        /**
         * Listens for battery changes and screen on and off. Battery-changed is a sticky
         * broadcast, so the receiver also gets the current level right after registration and the
         * header can show it without waiting for a change. onDestroy unregisters this receiver.
         */
        private void registerBattery() {
            batteryReceiver = new BatteryReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            registerReceiver(batteryReceiver, intentFilter);
        }

        /**
         * Applies the style's background to the whole drawer layout and the matching text colour
         * to the pull-down bookmark hint, so both follow theme switches made through setStyle.
         */
        private void setBookMarkDraw(String currtStyle) {
            int color = StyleManager.getReaderBgBgDrawable(currtStyle);
            mDrawerLayout.setBackgroundResource(color);
            int pullDownTxtColor = StyleManager.getPullDownTextDrawable(currtStyle);
            pullDownTxt.setTextColor(pullDownTxtColor);
        }

        /**
         * Turns each broadcast into a small type code and then acts on it. Screen on enables ads
         * and screen off disables them. A battery change passes the level to the reader header.
         */
        class BatteryReceiver extends BroadcastReceiver {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                int type = -1;
                // Maps the action string to a type code: 3 is battery, 1 is screen on, 2 is screen
                // off, 0 is connectivity. Any other action keeps -1 and falls through the second
                // switch with no effect.
                switch (action) {
                    case Intent.ACTION_BATTERY_CHANGED:
                        type = 3;
                        break;
                    case Intent.ACTION_SCREEN_ON:
                        type = 1;
                        break;
                    case Intent.ACTION_SCREEN_OFF:
                        type = 2;
                        break;
                    case ConnectivityManager.CONNECTIVITY_ACTION:
                        type = 0;
                        break;
                }
                switch (type) {
                    case 0:
                        break;
                    case 1:
                        if (mAdViewShouManager != null) {
                            mAdViewShouManager.setAdsEnabled(true);
                        }
                        break;
                    case 2:
                        if (mAdViewShouManager != null) {
                            mAdViewShouManager.setAdsEnabled(false);
                        }
                        break;
                    case 3:
                        // The level extra defaults to 0 when it is absent, and any level up to 10
                        // is shown as 10. For example, 4 or a missing extra display as 10, while
                        // 55 stays 55.
                        int level = intent.getIntExtra("level", 0);
                        if (level <= 10) {
                            level = 10;
                        }
                        if (mReaderView != null) {
                            mReaderView.setReadHeadViewElectric(level);
                        }

                        break;
                }
            }
        }
//---------------------------------------------------------------------------------------------------------管理响应回调接口

    @Override
    public boolean isCurrtPagerAddBookmark() {
        // Converts the one-based page number into the zero-based index the presenter expects. Page
        // 5 becomes 4, while 0 (also used when no page has been reported yet) stays 0 instead of
        // going to -1.
        int currtShowPageNum = currtInfo == null ? 0 : currtInfo.getPageNumber();
        if (currtShowPageNum > 0) {
            currtShowPageNum -= 1;
        }
        boolean isAddBookmark = getPresenter().isAddBookmark(startBean, startBean.getChapterId(), currtShowPageNum);
        return isAddBookmark;
    }

    @Override
    public void chapterCacheSucceed(BookChapter bookChapter) {
        getPresenter().chapterCacheSucceed(bookChapter);
    }

    @Override
    public void chapterAlreadySucceed(String chapterId) {
        getPresenter().chapterAlreadySucceed(chapterId);
    }

    @Override
    public void chapterCacheError(String msg) {
        getPresenter().chapterCacheError(msg);
    }

    /**
     * A null chapter is ignored. Otherwise the loading bar is shown before the presenter starts
     * the jump, and the selection is reported to the page loader.
     */
    @Override
    public void jumpChapter(BookChapter bookChapter) {
        if (bookChapter != null) {
            showLoading();
            getPresenter().jumpChapter(bookChapter);
            mDataReportManmager.selectChapter(bookChapter);
        }
    }

    @Override
    public boolean getNext() {
        return getPresenter().getNext();
    }

    /**
     * Direction 2 caches the chapter before currtChapterId. Every other value, including 1, caches
     * the following chapter.
     */
    public boolean cacheChapter(String currtChapterId, int direction) {
        if (direction == 2) {
            return getPresenter().cachePreChapter(currtChapterId);
        } else {
            return getPresenter().cacheNextChapter(currtChapterId);
        }

    }
//------------------------------------------------------------------------------------菜单功能实现方法


    @Override
    public List<BookChapter> getChapterList() {
        return getPresenter().getChapterList();
    }

    /**
     * Posts to the UI thread because the volume list may arrive from a worker. The list is applied
     * only while the left drawer is open and the activity is not finishing, so a late result after
     * the drawer closes is dropped.
     */
    @Override
    public void setChapterPositionToList(List<BookVolume> bookVolumes) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mDrawerLayout.isDrawerOpen(Gravity.LEFT) && !isFinishing()) {
                    slideslipFunctionView.setVolumes(startBean.getChapterId(), bookVolumes);
                }
            }
        });
    }

    /**
     * Unlike the volume-list overload, this one touches the drawer on the calling thread. Callers
     * must therefore already be on the UI thread.
     */
    @Override
    public void setChapterPositionToList(TOCTree tocTree, List<TOCTree> bookMarks) {
        if (mDrawerLayout.isDrawerOpen(Gravity.LEFT) && !isFinishing()) {
            slideslipFunctionView.setTocTree(tocTree, bookMarks);
        }
    }

    @Override
    public void setCatalogueListError(String error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mDrawerLayout.isDrawerOpen(Gravity.LEFT) && !isFinishing()) {
                    slideslipFunctionView.setCatalogueListError(error);
                }
            }
        });
    }

    @Override
    public void loadIdeaCount(String chapterId, List<String> bookMarks) {
        ReaderServices.ReaderController readerControl = ReaderServices.getReaderController();
        if (null != readerControl) {
            readerControl.loadBookmarks(startBean.getBookId(), chapterId, bookMarks);
        }
    }

    /**
     * Closes the drawer and shows loading before the presenter navigates to the chosen catalogue
     * entry. The loading bar stays up until one of the draw callbacks or clearChapterPageCaches
     * hides it.
     */
    @Override
    public void startBookToCatalogue(Object object) {
        mDrawerLayout.closeDrawer(Gravity.LEFT);
        showLoading();
        getPresenter().startBookToCatalogue(startBean, object);
        mDataReportManmager.selectChapter(object);
    }

    /**
     * Same order as the catalogue jump, but the presenter also receives currtInfo so it can
     * resolve the bookmark against the page now on screen.
     */
    @Override
    public void startBookToMarks(Object object) {
        mDrawerLayout.closeDrawer(Gravity.LEFT);
        showLoading();
        getPresenter().startBookToMarks(startBean, object, currtInfo);
    }

    /**
     * The vertical position comes from the reader view's idea-display height. The call is skipped
     * when no reader controller is registered.
     */
    @Override
    public void openIdeaWindow(int chapterId, int nodeId) {
        int position = getIdeaShowH();
        ReaderServices.ReaderController readerControl = ReaderServices.getReaderController();
        if (null != readerControl) {
            readerControl.openBookAtPosition(this, startBean, position, nodeId, chapterId);
        }
    }

    @Override
    public void openSlideslip() {
        mDrawerLayout.openDrawer(Gravity.LEFT);
    }

    @Override
    public void startBookDetails() {
        ReaderServices.ReaderController controller = ReaderServices.getReaderController();
        if (controller != null) {
            controller.openBookAtChapter(this, startBean, "reader_more_book_details");
        }
    }

    @Override
    public void trunPage(int direction) {
        if (mReaderView != null) {
            mReaderView.startPageTurn(direction);
        }
    }

    @Override
    public void trunPage(int direction, ScrollCallback callback) {
        if (mReaderView != null) {
            mReaderView.startPageTurnWithListener(direction, callback);
        }
    }

    @Override
    public void addBookRack() {
        ReaderServices.getReaderController().loadBookSetting(startBean);
    }

    @Override
    public void shareBook(String conent) {
        ReaderServices.ReaderController controller = ReaderServices.getReaderController();
        if (controller != null) {
            controller.switchBookChapter(this, startBean, conent);
        }
    }

    /**
     * Book models are cached by chapter id, so the lookup uses the current chapter id. It returns
     * null when that chapter has no model or when FBReaderApp is gone after onDestroy.
     */
    @Override
    public TOCTree getTxtOrEpubCurrtChapter(ZLViewEnums.PageIndex index) {
        BookModel bookModel = (BookModel) ChapterCache.getInstance().getBookModels().get(startBean.getChapterId());
        if (null == fbReaderApp || null == bookModel) {
            return null;
        }
        return fbReaderApp.getCurrentTOCElement(startBean.getChapterId(), bookModel, index);
    }

    /**
     * Only iks books can be outside the shelf, so only they are checked through hasBookCache.
     * Every other book type reports true.
     */
    @Override
    public boolean isAddBookRack() {
        if (startBean.getBookType() == ReaderEnum.ReaderBookType.iks) {
            ReaderServices.ReaderController controller = ReaderServices.getReaderController();
            boolean addBook = controller.hasBookCache(startBean.getBookId());
            return addBook;
        }
        return true;

    }

    @Override
    public int getLongColor() {
        return StyleManager.instance().getLongClickColor(this);
    }

    @Override
    public int getLongHeadColor() {
        return StyleManager.instance().getLongClickHeadColor(this);
    }

    /**
     * Shared two-slot result of getParaCountResources. Every call overwrites and returns this same
     * array, so a caller must copy the values before the next call if it needs to keep them.
     */
    private int[] ids = new int[2];

    /**
     * Fills ids with a background resource in slot 0 and a font colour in slot 1 for a paragraph's
     * comment-count badge. A favourited paragraph gets the bright pair whatever the theme.
     * Otherwise night_open selects the night pair and every other style the day pair. It returns
     * null when no reader controller exists.
     */
    @Override
    public int[] getParaCountResources(String chapterUid, int paraId) {
        ReaderServices.ReaderController controller = ReaderServices.getReaderController();
        if (null != controller) {
            String bookId = startBean.getBookId();
            // The favourite key joins book, chapter and paragraph. For example, book "b1", chapter
            // "c3" and paragraph 7 give "para_b1_c3_7".
            String mkId = "para_" + bookId + "_" + chapterUid + "_" + paraId;
            boolean isFavorite = controller.isFavorite(mkId);
            if (isFavorite) {
                ids[0] = StyleManager.instance().getParaCountBrightBgId(this);
                ids[1] = StyleManager.instance().getParaCountBrightFontColor(this);

            } else if ("night_open".equals(StyleManager.instance().getCurrentStyle())) {
                ids[0] = StyleManager.instance().getParaCountNightBgId(this);
                ids[1] = StyleManager.instance().getParaCountNightFontColor(this);
            } else {
                ids[0] = StyleManager.instance().getParaCountDayBgId(this);
                ids[1] = StyleManager.instance().getParaCountDayFontColor(this);
            }

            return ids;
        } else {
            return null;
        }
    }

    /**
     * An empty or null chapterId falls back to the current chapter. With no controller the count
     * is 0.
     */
    @Override
    public int getChapterCommentCount(String chapterId) {
        ReaderServices.ReaderController controller = ReaderServices.getReaderController();
        if (controller != null) {
            return controller.getChapterCommentCount(startBean.getBookId(),
                    TextUtils.isEmpty(chapterId) ? startBean.getChapterId() : chapterId);
        }
        return 0;
    }

    /**
     * Empty or null text is dropped here. That is why trunChapter can pass an empty message for an
     * unknown direction without producing a toast.
     */
    @Override
    public void Toast(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ReaderServices.ReaderController controller = ReaderServices.getReaderController();
        if (controller != null) {
            controller.Toast(text);
        }

    }

    @Override
    public void listerNightStyle(boolean state) {
        ReaderServices.ReaderController controller = ReaderServices.getReaderController();
        if (controller != null) {
            controller.listerNightStyle(state);
        }
    }

    /**
     * @param tag true 滑动  false 点击
     */
    @Override
    public void gestureCount(boolean tag) {
        if (tag) {
            swipeCount++;
        } else {
            tapCount++;
        }
    }

    private int swipeCount = 0;
    private int tapCount = 0;

    /**
     * The presenter gets the first chance to consume the exit. The activity finishes only when
     * keyBack returns false.
     */
    @Override
    public void exitBookReader() {
        if (getPresenter().keyBack()) {
            return;
        }
        finish();
    }

    /**
     * Mode 1 means past the last chapter: it runs the end-of-book handling and then the toast.
     * Mode 2 means before the first chapter. Mode 3 toggles the menus, and mode 4 shows the
     * supplied message. Any other mode does nothing.
     */
    @Override
    public void gestureExtremity(int errMode, String msg) {
        switch (errMode) {
            case 4:
                Toast(msg);
                break;
            case 1:
                startEndActivity(this);
                Toast("当前为最后一章");
                break;
            case 2:
                Toast("当前为第一章");
                break;
            case 3:
                // The menu is toggled only when a reader view and menu manager exist and the page
                // position is valid. Otherwise the tap is treated as a forward page turn
                // (direction 1).
                if (mReaderView != null && mMenuManager != null && !mReaderView.isPagePositionInvalid()) {
                    if (mMenuManager.isMenuShowing()) {
                        mMenuManager.toggleMenus(null);
                    } else {
                        mMenuManager.showMenus();
                    }
                } else {
                    trunPage(1);
                }
                break;

        }
    }

    /**
     * A txt book simply finishes. Other types ask the controller to move to the end position for
     * the current chapter's index, with an empty chapter uid used when the bean has no chapter.
     */
    private void startEndActivity(ReaderActivity readerActivity) {
        if (null != startBean && startBean.getBookType() == ReaderEnum.ReaderBookType.txt) {
            finish();
        } else {
            long time = System.currentTimeMillis();
            String chapterUid = startBean.getChapter() != null ? startBean.getChapter().getChapterId() : "";
            int chapterId = getPresenter().getChapterIndex(chapterUid);
            // Debounce: the switch runs only if more than 500 ms have passed since the previous
            // call, and the time is recorded on every call. Two calls 300 ms apart therefore
            // switch once, and a third call 700 ms after the second switches again.
            if (time - lastTrunTime > 500) {
                lastTrunTime = 0;
                ReaderServices.getReaderController().switchBookOffset(readerActivity, startBean, chapterId);
            }
            lastTrunTime = time;
        }
    }

    @Override
    public void turnChapterListener(String chapterId) {
        ReaderServices.ReaderController controller = ReaderServices.getReaderController();
        if (controller != null) {
            controller.onTurnChapter(this, chapterId);
        }
    }

//------------------------------------------------------------------------------------------------fbreader功能

    @Override
    public void updataAnimation(String animation) {
        mReaderView.notifyChapterChanged(animation);
    }

    @Override
    public void setAnimationDuration(String stringValue, int intValue) {
        if (mReaderView != null) {
            mReaderView.loadChapter(stringValue, intValue);
        }
    }

    @Override
    public void setInsertPageShowTime(long time) {
        startInsertPageTime = time;
    }

    /**
     * Called with the surrounding pages on each page change. curr must be non-null, since its show
     * type is read directly. An insert page in the first slot triggers a request for that ad scene
     * ahead of time.
     */
    @Override
    public void pagerInfo(PagerInfo first, PagerInfo second, PagerInfo curr, PagerInfo next) {
        if (mMenuManager != null) {
            mMenuManager.setPagerInfo(curr);
        }
        this.currtInfo = curr;
        // The bottom-ad mask is turned on for ordinary pages and off for an insert page.
        // setBookBottomADMask only acts on it in the night style.
        setBookBottomADMask(!curr.getPageShowType().equals("show_insert"));
        if (first.getPageShowType().equals("show_insert")) {
            requsetSDKData("pager_number_insert");
        }
        mDataReportManmager.onPageShown(currtInfo);
    }

    ///-------------字体颜色等样式的回调----------------------
    @Override
    public void setStyle(String styleType) {
        // Ignores a call before the reader view exists or with an empty style. It then restyles
        // the reader, menus, drawer and bookmark hint in that order.
        if (mReaderView == null || TextUtils.isEmpty(styleType)) {
            return;
        }
        mReaderView.applyTheme(fbReaderApp, styleType, mAdViewShouManager);
        if (mMenuManager != null) {
            mMenuManager.setStyle(styleType);
        }

        if (slideslipFunctionView != null) {
            slideslipFunctionView.setStyle(styleType);
        }
        setBookMarkDraw(styleType);
        // The first call after setInit only consumes the flag. Every later style change redraws
        // the chapter without clearing page caches.
        if (!isInitStyle) {
            clearChapterPageCaches(false);
        } else {
            isInitStyle = false;
        }

    }

    /**
     * 样式变更后重绘当前章节，showDrawLoadding为true时清除页面缓存
     */
    public boolean clearChapterPageCaches(boolean showDrawLoadding) {
        if (startBean == null || startBean.getChapter() == null) {
            dismissLoading();
            return false;
        }
        // The presenter records the current chapter position before any redraw, so the layout can
        // return to the same place.
        getPresenter().setChapterPosition(startBean);
        // True re-paginates: FBReader text caches and presenter page caches are dropped, and the
        // loading bar stays up. False hides the bar and redraws from the existing pages. In both
        // cases the immersive mode is re-applied afterwards.
        if (showDrawLoadding) {
            fbReaderApp.clearTextCaches();
            getPresenter().clearChapterPageCaches(startBean);
        } else {
            dismissLoading();
            getPresenter().drawView();
        }
        enterFullScreen();
        return true;
    }

    /**
     * Runs on the UI thread so presenters may call it from a worker. It hides loading and gives
     * the reader view the book bean to lay out.
     */
    @Override
    public void drawFBView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                mReaderView.setBookSetting(startBean);
            }
        });
    }

    /**
     * A missing chapter at this point is treated as a failed load: the user gets a network toast
     * and the screen closes instead of drawing.
     */
    @Override
    public void drawIksView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (startBean != null && startBean.getChapter() != null) {
                    dismissLoading();
                    if (mReaderView != null) {
                        mReaderView.setBookSetting(startBean);
                    }
                } else {
                    Toast("请联网操作");
                    finish();
                }
            }
        });
    }

    @Override
    public void drawEpubView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                mReaderView.setBookSetting(startBean);
            }
        });
    }

    /**
     * -3 signals that no reader view exists. trunChapter treats -2 as still loading, and
     * addBookMark rejects any negative value.
     */
    @Override
    public int getShowPageNumber() {
        if (null != mReaderView) {
            return mReaderView.getCurrtShowPageNum();
        }
        return -3;

    }

    @Override
    public int getPagePosition() {
        if (mReaderView != null) {
            return mReaderView.getPagePosition();
        }
        return 0;
    }

    @Override
    public void jumpChapter(ChapterPosition position) {
        showLoading();
        getPresenter().jumpChapter(position);
        mDataReportManmager.selectChapter(position);
    }

    /**
     * The view is checked again inside the posted runnable because onDestroy may null it between
     * the post and its execution.
     */
    @Override
    public void updateChapterCommentCount(int count, String chapterUid, int paraCount, Map<String, Integer> paraMap) {
        if (this.mReaderView != null) {
            runOnUiThread(() -> {
                if (this.mReaderView != null) {
                    mReaderView.updateChapterCommentCount(count, chapterUid, paraCount, paraMap);
                }
            });

        }
    }

    public int getReaderLineMargin() {
        return fbReaderApp.mViewOptions.getTextStyleCollection().getBaseStyle().LineSpaceOption.getValue();
    }

    @Override
    public Pair<Integer, Integer> getReaderWh() {
        return getPresenter().getReaderWh();
    }

    /**
     * The bean and the view are both updated on the UI thread so the stored name and the header
     * stay in step.
     */
    @Override
    public void setBookName(final String msg) {
        runOnUiThread(() -> {
            startBean.setBookName(msg);
            mReaderView.setBookName(msg);
        });


    }

    /**
     * Returns "" without a bean. Because of the string concatenation, a null name comes back as
     * the text "null".
     */
    @Override
    public String setBookName() {
        if (startBean == null) {
            return "";
        }
        return "" + startBean.getBookName();
    }

    /**
     * Refused while the loading bar is visible, so a new size cannot start a layout on top of one
     * already running. The base style size is changed and then the chapter is re-paginated.
     */
    @Override
    public void setFontSize(int size) {
        if (!settingEnd()) {
            return;
        }
        showLoading();
        fbReaderApp.mViewOptions.getTextStyleCollection().getBaseStyle().FontSizeOption.setValue(size);
        clearChapterPageCaches(true);
    }

    /**
     * An unchanged value returns before the busy check, which avoids a needless re-pagination.
     */
    @Override
    public void setReaderLineMargin(int lineMargin) {
         if (getReaderLineMargin()==lineMargin){
             return;
         }
         if (!settingEnd()){
             return;
         }
         showLoading();
         fbReaderApp.mViewOptions.getTextStyleCollection().getBaseStyle().LineSpaceOption.setValue(lineMargin);
         clearChapterPageCaches(true);

    }

    /**
     * A negative argument leaves that side unchanged. For example, (-1, 20, -1, -1) only sets the
     * bottom margin to 20. Unlike the font setters there is no busy check, and the chapter is
     * always re-paginated.
     */
    @Override
    public void setReaderMargin(int top, int bottom, int right, int left) {
        showLoading();
        if (top >= 0) {
            fbReaderApp.mViewOptions.mTopMargin.setValue(top);
        }
        if (bottom >= 0) {
            fbReaderApp.mViewOptions.mBottomMargin.setValue(bottom);
        }
        if (right >= 0) {
            fbReaderApp.mViewOptions.mRightMargin.setValue(right);
        }
        if (left >= 0) {
            fbReaderApp.mViewOptions.mLeftMargin.setValue(left);
        }
        clearChapterPageCaches(true);
    }

    /**
     * All chapter-head getters and setters here work on the style description at index 2. Changing
     * that index in one place must be matched in the others.
     */
    @Override
    public String getChapterHeadSize() {
        return fbReaderApp.mViewOptions.getTextStyleCollection().getDescription((byte) 2).FontSizeOption.getValue();
    }

    /**
     * Refused while busy, and an empty size is ignored. Otherwise the head size is applied and the
     * chapter re-paginated.
     */
    @Override
    public void setChapterHeadSize(String headSize) {
        if (!settingEnd()) {

            return;
        }
        if (TextUtils.isEmpty(headSize)) {
            return;
        }
        showLoading();
        fbReaderApp.mViewOptions.getTextStyleCollection().getDescription((byte) 2).FontSizeOption.setValue(headSize);
        clearChapterPageCaches(true);
    }

    @Override
    public void setChapterHeadBottomMargin(String margin) {
        showLoading();
        fbReaderApp.mViewOptions.getTextStyleCollection().getDescription((byte) 2).MarginBottomOption.setValue(margin);
        clearChapterPageCaches(true);
    }

    public String getChapterHeadTopMargin() {
        showLoading();
        return fbReaderApp.mViewOptions.getTextStyleCollection().getDescription((byte) 2).MarginTopOption.getValue();
    }

    @Override
    public void setChapterHeadTopMargin(String margin) {
        showLoading();
        fbReaderApp.mViewOptions.getTextStyleCollection().getDescription((byte) 2).MarginTopOption.setValue(margin);
        clearChapterPageCaches(true);
    }


    @Override
    public void settingEndPage() {
        getPresenter().settingEndPage();
    }

    @Override
    public void settingRecordPage() {
        getPresenter().settingRecordPage();
    }

    /**
     * Same fallbacks as the name getter: "" without a bean and "null" for a null id.
     */
    @Override
    public String setBookId() {
        if (startBean == null) {
            return "";
        }
        return "" + startBean.getBookId();
    }

    @Override
    public String getBookId() {
        return startBean.getBookId();
    }

    /**
     * State 1 is the pull phase and 2 the release phase; both only update the hint text and icon.
     * State 3 commits, toggling the bookmark according to isAddBookmark.
     */
    public void setBookMarkIcon(int state) {
        if (state == 1) {         // "下拉"手势
            if (isAddBookmark) {
                pullDownTxt.setText("下拉删除书签");
            } else {
                pullDownTxt.setText("下拉添加书签");
            }
            int drawable = StyleManager.getPullDownDrawable(StyleManager.instance().getCurrentStyle());
            pullDownIcon.setBackgroundResource(drawable);

        } else if (state == 2) {    // "释放"手势
            if (isAddBookmark) {
                pullDownTxt.setText("释放删除书签");
            } else {
                pullDownTxt.setText("释放添加书签");
            }
            int drawable = StyleManager.getPullUpDrawable(StyleManager.instance().getCurrentStyle());
            pullDownIcon.setBackgroundResource(drawable);
        } else if (state == 3) {
            if (isAddBookmark) {
                deleteBookMark();
            } else {
                addBookMark();
            }
        }
    }

    /**
     * 添加书签（从阅读界面）
     */
    @Override
    public void addBookMark() {
        // A negative page number means no laid-out page is shown, so there is nothing to mark. The
        // layout is refreshed before the presenter stores the mark for currtInfo.
        if (getShowPageNumber() < 0) {
            return;
        }
        mReaderView.refreshCurrentLayout();
        getPresenter().addBookMark(startBean, currtInfo);
        // The last argument separates add ("1") from delete ("0") in the same event.
        ReaderServices.getReaderUi().reportEvent(startBean.getBookId(),
                "2532",
                "1-1",
                "1");
    }

    /**
     * 删除书签（从阅读界面）
     */
    @Override
    public void deleteBookMark() {
        // The current page is prepared before deletion, mirroring the refresh step in addBookMark,
        // and the same event is reported with "0".
        mReaderView.prepareCurrentPage();
        getPresenter().deleteBookMark(startBean, currtInfo);

        ReaderServices.getReaderUi().reportEvent(startBean.getBookId(),
                "2532",
                "1-1",
                "0");
    }

    public void onClickNewYaerIcon(String iksAdUrl) {
        ReaderServices.getReaderController().openNewYearPage(this,
                iksAdUrl,
                startBean.getBookId(),
                startBean.getChapterId());

    }

    public AdapterCommonBean getNewYaerShow() {
        return ReaderServices.getReaderController().getCurrentBookInfo();

    }

    public void menuView() {
        if (mMenuManager != null && !mMenuManager.isMenuShowing()) {
            mMenuManager.showMenus();
        }
    }

    @Override
    public void showSSView() {
        if (mMenuManager != null && mMenuManager.isMenuShowing()) {
            mMenuManager.showSlideslip();
        }
    }

    /**
     * Reads the saved brightness from FBReader's config. The default "0" means no manual value has
     * been stored, which setBrightness() treats as automatic brightness.
     */
    public int getSaveBrighting() {
        StringPair stringPair = new StringPair("Style",
                "style_setting_brightness_tag");
        return Integer.valueOf(Config.Instance().getValue(stringPair, "0"));
    }

    public void topIconClick() {
        if (mAdViewShouManager != null) {
            mAdViewShouManager.startAds();
        }
    }

    public void setReaderBookTime(String chapterId, long time) {
        if (mDataReportManmager != null && mReaderView != null) {

            mDataReportManmager.requestReadTime(chapterId, time);
        }
    }

    public boolean justPregressShow() {
        if (mReaderView != null) {
            return mReaderView.isCurrentLayoutReady();
        }
        return true;
    }

    /**
     * The cast requires the bound presenter to be a ReaderIksPresenter, which bindDefaultPresenter
     * creates only for iks books. For other types the cast throws ClassCastException.
     */
    public boolean showChapterEndRecommend() {
        if (getPresenter() != null) {
            return ((ReaderIksPresenter) getPresenter()).isCacheReady();
        } else {
            return false;
        }
    }

    public View getChapterEndRecommendView() {
        if (getPresenter() != null) {
            return ((ReaderIksPresenter) getPresenter()).createCacheView(this);
        } else {
            return null;
        }
    }

    /**
     * A screenBrightness of -1 lets the window follow the system brightness again. onDestroy uses
     * this to hand control back.
     */
    public void setBrightnessAuto() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = -1;
        getWindow().setAttributes(lp);
    }

    /**
     * Clamps to 1..100 and maps to the window's 0..1 scale, then persists the value. For example,
     * 0 becomes 1 (0.01), 40 becomes 0.4, and 150 becomes 100 (1.0). Because of the clamp this
     * path never saves 0.
     */
    public void setBrightness(int brighting) {
        if (brighting < 1) {
            brighting = 1;
        } else if (brighting > 100) {
            brighting = 100;
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = brighting / 100.0f;
        getWindow().setAttributes(lp);
        setSaveBrighting(brighting + "");
    }

    /**
     * A saved value above zero is reapplied. Zero or less switches to automatic brightness.
     */
    public void setBrightness() {
        int brightness = getSaveBrighting();
        if (brightness > 0) {
            setBrightness(brightness);
        } else {
            setBrightnessAuto();
        }
    }

    public void setSaveBrighting(String brightness) {
        StringPair stringPair = new StringPair("Style", "style_setting_brightness_tag");
        Config.Instance().setValue(stringPair, brightness);
    }

    /**
     * Returns true when it consumed an event by hiding the menus. onKeyDown uses this to let any
     * key close the menu first.
     */
    public boolean closeMenu() {
        if (mMenuManager != null && mMenuManager.isMenuShowing()) {
            mMenuManager.toggleMenus(null);
            return true;
        } else {
            return false;
        }
    }

    public boolean isIntercept(String pageShown) {
        switch (pageShown) {
            case "chapter_end":
                break;
            case "pager_number_insert":
                break;
        }
        return false;
    }

    /**
     * Posted to the UI thread because download progress comes from outside the main thread. It is
     * ignored before the menu manager exists.
     */
    public void setDownloadDowning(int downingCount) {
        runOnUiThread(() -> {
            if (null != mMenuManager) {
                mMenuManager.setDownloadState(downingCount);
            }
        });
    }

    /**
     * The menu manager receives the state as "1" or "0".
     */
    @Override
    public void setDownloadStatus(boolean state) {
        runOnUiThread(() -> {
            if (null != mMenuManager) {
                mMenuManager.setDownloadState(state ? "1" : "0");
            }
        });
    }

    /**
     * Must be called before the style is initialised so that the first setStyle does not trigger a
     * redraw.
     */
    public void setInit() {
        this.isInitStyle = true;
    }

    /**
     * Only the night_open style forwards the mask state to the ad controller. In every other style
     * the call has no effect.
     */
    public void setBookBottomADMask(boolean state) {
        String currentStyle = StyleManager.instance().getCurrentStyle();
        if (currentStyle.equals("night_open")) {
            mAdViewShouManager.updateAd(currentStyle, state);
        }
    }

    /**
     * True only after a positive start time has been set. The initial -1 reads as false.
     */
    public boolean getInsertShowTimeStart() {
        return startInsertPageTime > 0;
    }

    public void requsetSDKData(String insert) {
        if (mAdViewShouManager != null) {
            mAdViewShouManager.setAdScene(insert);
        }
    }

    public long getInsertShowTime() {
        return startInsertPageTime;
    }

    public boolean isPagerAddBookmark(String chapterId, ZLTextPage mPage) {
        return getPresenter().isAddBookmark(startBean, chapterId, mPage);
    }

    public View getAdView(String sence) {
        if (mAdViewShouManager != null) {
            return mAdViewShouManager.getAdView(sence);
        }
        return null;
    }

    public View getAdView(String chapterId, int senceId, int count) {
        if (mAdViewShouManager != null) {
            return mAdViewShouManager.getAdViewAt(chapterId, senceId, count);
        }
        return null;
    }

    @Override
    public void requsetAllData(String senceId) {
        if (mAdViewShouManager != null) {
            mAdViewShouManager.requestAllAdData(senceId);
        }
    }

    @Override
    public int getFontSize() {
        return fbReaderApp.mViewOptions.getTextStyleCollection().getBaseStyle().FontSizeOption.getValue();
    }

    @Override
    public int getFontDefaultValue() {
        return fbReaderApp.mViewOptions.getTextStyleCollection().getBaseStyle().FontSizeOption.getDefaultValue();
    }

    @Override
    public void resetTimeTask() {
        if (mReaderView != null) {
            mReaderView.startTimerDelayed();
        }
    }

    @Override
    public void setTaskStatus(String status) {
        mReaderView.setTaskStatus(status);
    }

    @Override
    public void setTaskStatus(String totalPageCount,
                              long currtPagerText, long currtPageNum, String title) {
        mReaderView.setChapterProgress(totalPageCount, currtPagerText, currtPageNum, title);
    }

    /**
     * Holds the last size returned by the reader view; every call to getBookReaderViewWh replaces
     * it.
     */
    private int[] wOrH = null;

    @Override
    public int[] getBookReaderViewWh() {
        wOrH = mReaderView.getBookReaderViewWh();
        return wOrH;
    }

    public boolean startUpdateChapter(BookChapter updateBookChapter) {
        return getPresenter().startUpdateChapter(updateBookChapter);
    }

    public int getBookViewTopHeight() {
        if (mReaderView != null) {
            return mReaderView.getBookViewTop();
        } else {
            return 0;
        }

    }

    public boolean isAniRun() {
        return mReaderView.isAnimating();
    }

    /**
     * The loading bar's visibility is the busy flag. Only GONE counts as idle, so an INVISIBLE bar
     * would also block settings.
     */
    @Override
    public boolean settingEnd() {
        if (loadding.getVisibility() == View.GONE) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean quitLongClick() {
        if (mReaderView != null) {
            return mReaderView.isFlipping();
        } else {
            return false;
        }
    }

    @Override
    public void setScreeLuminTimeType(String tag) {
        ReaderUtils.setScreenLuminTimeType(mReaderView, tag);
    }

    /**
     * Refreshes isAddBookmark from the presenter for the current page. Callers should run it
     * before setBookMarkIcon decides between add and delete.
     */
    public void getSaveMark() {
        isAddBookmark = isCurrtPagerAddBookmark();
    }

    public boolean longPressToOpen() {
        if (mReaderView != null) {
            return mReaderView.isPendingRedraw();
        } else {
            return false;
        }
    }

    @Override
    public void startReportPage() {
        ReaderServices.ReaderController controller = ReaderServices.getReaderController();
        if (controller != null) {
            controller.openBookWithSetting(this, startBean);
        }
    }

    @Override
    public void toPlayerActivity() {
        BookChapter chapter = startBean.getChapter();
        ReaderServices.ReaderController controller = ReaderServices.getReaderController();
        if (controller != null) {
            controller.openChapterContent(this, startBean.getBookId(), chapter);
        }
    }

    ///----------Activity生命周期--------------------------

    @Override
    protected int getLayoutId() {
        return R.layout.activity_read;
    }

    /**
     * Setup runs only when a start bean and presenter exist and the activity is not finishing.
     * Otherwise the views and managers stay null, which is why many methods check mReaderView and
     * the managers for null.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        WebViewLog.error("测试收起",
                "onCreate");
        if (startBean != null && getPresenter() != null && !isFinishing()) {
            getWindow().setBackgroundDrawable(null);
            registerBattery();
            // Lets the layout extend under the system bars and, on KitKat and later, makes the
            // status bar translucent. On Android P and later content may also extend into
            // display-cutout short edges.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    getWindow().getAttributes().layoutInDisplayCutoutMode =
                            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                }
            }

            // The activity registers as callback and listener with the facade, output manager and
            // style manager. onDestroy clears or resets each of them.
            ReaderFacade.getInstance().setCallback(this);
            BookReaderOuputManmage.instance().addListener(this);
            StyleManager.instance().addListener(this);
            mDrawerLayout = (DrawerLayout) findViewById(R.id.drawLayout);
            slideslipFunctionView = (SlideslipFunctionView) findViewById(R.id.slideslip_function_view);


            // Locked closed so the user cannot swipe it open. openSlideslip can still open it from
            // code, and onKeyDown closes it.
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            mDrawerLayout.addDrawerListener(mEDrawerListener);

            mReaderView = (ReaderView) findViewById(R.id.readView);
            loadding = (ProgressBar) findViewById(R.id.loading);
            pullView = (PullDownView) findViewById(R.id.pull_view);
            pullDownIcon = (ImageView) findViewById(R.id.pull_down_icon);
            pullDownTxt = (TextView) findViewById(R.id.pull_down_txt);

            mEyecareView = (ImageView) findViewById(R.id.eyecare_view);
            mGuideManager = new GuideController(this);

            mMenuManager = new MenuManager(this, pullView);
            mEyecareView.setBackgroundColor(getPresenter().getEyecareColor());
            setEyeStyle(StyleManager.instance().isEyeshidldOpen());


            // FBReaderApp is created before the ad controller and before the presenter receives
            // the book. The typesetting getters and setters assume it exists from this point until
            // onDestroy.
            fbReaderApp = new FBReaderApp();
            ZLApplication.Instance().setBookType(startBean.getBookType());
            // Needs the reader view, so it is built after the views are looked up.
            mAdViewShouManager = new ReaderAdController(this, startBean, mReaderView);

            mReaderView.setBookName(startBean.getBookName());
            getPresenter().initData(startBean);
            // Created after the presenter's initData and initialised immediately, so page reports
            // start with the first draw.
            mDataReportManmager = new PageLoader(this, startBean);
            mDataReportManmager.requestInit();
            // setInit comes before StyleManager.initStyle, so the first setStyle does not re-draw
            // the chapter.
            setInit();
            StyleManager.instance().initStyle();
            setScreeLuminTimeType(ReaderFacade.getInstance().getScreenLuminTimeType());
        }

    }

    /**
     * Reuses the views from initView for a new intent. It shows loading, reloads the presenter
     * with the new bean, and replaces the page loader after releasing the old one.
     */
    @Override
    protected void newInitView(Intent intent) {
        showLoading();
        mReaderView.setBookName(startBean.getBookName());

        getPresenter().initData(startBean);
        if (mDataReportManmager != null) {
            mDataReportManmager.release();
        }
        mDataReportManmager = new PageLoader(this, startBean);
    }

    /**
     * Maps the book type to its presenter: iks to ReaderIksPresenter, txt to BookReaderPresenter,
     * epub to EpubPresenter, and anything else to DefaultPresenter.
     */
    @Override
    public ReaderPresenter bindDefaultPresenter(ReaderEnum.ReaderBookType bookType) {
        ReaderPresenter basePresenter;
        switch (bookType) {
            case iks:
                basePresenter = new ReaderIksPresenter();
                break;
            case txt:
                basePresenter = new BookReaderPresenter();
                break;
            case epub:
                basePresenter = new EpubPresenter();
                break;
            default:
                basePresenter = new DefaultPresenter();
                break;
        }
        return basePresenter;
    }

    @Override
    public ReaderView2 bindMvpView() {
        return this;
    }


    /**
     * Tears down in this order: worker threads, reader view, shared services and chapter cache,
     * receiver, drawer, page loader, ads, then callbacks and style state. The FBReader temp
     * directory is deleted before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        WebViewLog.error("测试收起",
                "onDestroy");
        ThreadPoolManager.getInstance().shutdown();
        ReaderUtils.releaseView(mReaderView);
        if (null != slideslipFunctionView) {
            slideslipFunctionView.removeAllViews();
            slideslipFunctionView = null;
        }
        fbReaderApp = null;
        if (mReaderView != null) {
            mReaderView.release();
            mReaderView = null;
        }
        ReaderServices.destroyAll();
        ChapterCache.getInstance().reset();
        if (batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
        if (mDrawerLayout != null) {
            mDrawerLayout.removeDrawerListener(mEDrawerListener);
            mDrawerLayout.removeAllViews();
            mDrawerLayout = null;
            mEDrawerListener = null;
        }
        if (mDataReportManmager != null) {
            mDataReportManmager.release();
            mDataReportManmager = null;
        }
        if (mAdViewShouManager != null) {
            mAdViewShouManager.clearAds();
            mAdViewShouManager = null;
        }
        ReaderFacade.getInstance().clearCallback();
        BookReaderOuputManmage.instance().destroy();
        StyleManager.instance().reset(this);
        deletefbCacheFile();
        super.onDestroy();
        // Brightness is reset after super.onDestroy so a manual level set in the reader does not
        // persist past the screen.
        setBrightnessAuto();
    }


    /**
     * Re-enters immersive mode and reapplies the saved brightness each time the screen returns. It
     * also restarts the reader timer that onPause stopped.
     */
    @Override
    public void onResume() {
        WebViewLog.error("测试收起",
                "onResume");
        super.onResume();

        ReaderServices.getReaderController().refreshPage();
        enterFullScreen();
        setBrightness();
        if (mReaderView != null) {
            mReaderView.startTimer();
        }
        if (mAdViewShouManager != null) {
            // destroyAds destroys nothing: it resumes the insert ad and shows a pending reward (ChapterAdController.refreshView).
            mAdViewShouManager.destroyAds();
        }
        if (mDataReportManmager != null) {
            mDataReportManmager.requestClose();
        }
        if (mGuideManager != null) {
            mGuideManager.refresh();
        }
    }


    /**
     * Stops the reader timer, asks the page loader to save, and pauses ads. onResume and onRestart
     * undo these steps.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mReaderView != null) {
            mReaderView.stopTimer();
        }
        if (mDataReportManmager != null) {
            mDataReportManmager.requestSave();
        }
        if (mAdViewShouManager != null) {
            mAdViewShouManager.pauseAds();
        }
    }

    /**
     * Hides any loading bar left from before the screen was stopped and resumes the ads paused in
     * onPause.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        dismissLoading();
        if (mAdViewShouManager != null) {
            mAdViewShouManager.resumeAds();
        }
    }

    /**
     * The flag passed to setAdParam is false only on the first start, letting the ad controller
     * tell the initial start from a return.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mAdViewShouManager != null) {
            mAdViewShouManager.setAdParam(startBean.getBookId(), startBean.getChapterId(), isStart);
            isStart = true;

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mDataReportManmager != null) {
            // Progress, the reading position and the swipe and tap counters are saved on every
            // stop. The counters are never reset, so each stop reports totals since creation.
            BookInfoLoader.saveProgress(startBean.getBookId(),
                    mDataReportManmager.getProgressPercent());
            // The presenter receives the bean before its chapter position is read. That position
            // is written to storage only when it is not null.
            getPresenter().setChapterPosition(startBean);
            ChapterPosition at = startBean.getChapterPosition();
            if (at != null) BookInfoLoader.updateReadProgress(startBean.getBookId(), at.getVolumeId(), at.getChapterId(), at.getParagraphIndex(), at.getElementIndex());
            mDataReportManmager.setViewSize(swipeCount, tapCount);
        }
    }

    ///----------Activity生命周期--------------------------

    @Override
    public void finish() {
        // The exit animation is chosen after super.finish. It uses the shared animation when the
        // reader was opened from the bookshelf, and the back-exit animation otherwise.
        super.finish();
        if (startBean != null && startBean.getLastPage().equals("bookshelf_page")) {
            overridePendingTransition(R.anim.anim_myself, R.anim.anim_myself);
        } else {
            overridePendingTransition(0, R.anim.back_exit);
        }
    }

    /**
     * Priority order: any key first closes open menus, then an open drawer. Volume keys then turn
     * pages when enabled, the reader view gets the key next, and back goes to the presenter. Only
     * unconsumed keys reach the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (closeMenu()) {
            return true;
        }
        if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
            return true;
        }

        // Volume down turns forward (direction 1) and volume up turns back (direction 2), matching
        // the direction codes used by cacheChapter and trunChapter.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && ReaderFacade.getInstance().isVolumeTurnEnabled()) {//下一页
            ReaderServices.getReaderUi().reportClick("下一页");
            trunPage(1);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP && ReaderFacade.getInstance().isVolumeTurnEnabled()) {
            ReaderServices.getReaderUi().reportClick("上一页");
            trunPage(2);
            return true;
        } else if (mReaderView != null && mReaderView.onKeyDown(keyCode, event)) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && getPresenter().keyBack()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only switches from GONE. Since settingEnd reads this visibility, showing the bar marks the
     * screen as busy.
     */
    public void showLoading() {
        if (loadding.getVisibility() == View.GONE) {
            loadding.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hiding the bar is what lets settingEnd report true again.
     */
    @Override
    public void dismissLoading() {
        if (loadding.getVisibility() == View.VISIBLE) {
            loadding.setVisibility(View.GONE);
        }
    }

    @Override
    public void setEyeStyle(boolean open) {
        mEyecareView.setVisibility(open ? View.VISIBLE : View.GONE);
    }

    /**
     * Re-applies immersive mode 200 ms later on the reader view's handler. It does nothing when
     * the view is gone.
     */
    public void enterFullScreenDelay() {
        if (mReaderView != null) {
            mReaderView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    enterFullScreen();
                }
            }, 200);
        }
    }

    /**
     * Hides both the status and navigation bars. Sticky immersive mode lets a swipe show the bars
     * briefly, after which they hide again.
     */
    public void enterFullScreen() {
        int visibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        getWindow().getDecorView().setSystemUiVisibility(visibility);
    }

    /**
     * Keeps the navigation bar hidden but shows the status bar, requesting dark status-bar icons
     * on a light background.
     */
    public void quitFullScreen() {
        int visibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        getWindow().getDecorView().setSystemUiVisibility(visibility);
    }

    /**
     * Field initialisers run when the activity is constructed, so the listener already exists when
     * initView adds it. onDestroy removes it and nulls it.
     */
    private DrawerLayout.DrawerListener mEDrawerListener = new ReaderDrawerListener(this);

    /**
     * A page number of -2 or a visible loading bar means a layout is in progress, so the turn is
     * refused with a loading toast.
     */
    @Override
    public void trunChapter(int direction) {
        if (getShowPageNumber() == -2) {
            Toast("加载中...");
            return;
        }
        if (!settingEnd()) {
            Toast("加载中...");
            return;
        }
        final BookChapter nextChapter;
        String errMsg = "";
        // Direction 1 picks the next chapter and 2 the previous one. Any other value yields no
        // chapter and an empty message, so nothing visible happens.
        if (direction == 1) {
            errMsg = "当前为最后一章";
            nextChapter = startBean.getChapter().getNextChapter();
        } else if (direction == 2) {
            errMsg = "当前为第一章";
            nextChapter = startBean.getChapter().getPreChapter();
        } else
            nextChapter = null;
        if (nextChapter != null) {
            showLoading();
            getPresenter().onlyChapterCacheOrTrun(nextChapter.getChapterId());
        } else {
            // At the last chapter the end-of-book handling runs before the toast. At the first
            // chapter only the toast appears.
            if (direction == 1) {
                startEndActivity(this);
            }
            Toast(errMsg);
        }
    }

    @Override
    public void startNoAdActivity() {
        ReaderServices.ReaderController controller = ReaderServices.getReaderController();
        if (controller != null) {
            controller.attachView(this);
        }
    }

    @Override
    public void startDowloadActivity() {
        ReaderServices.ReaderController controller = ReaderServices.getReaderController();
        if (controller != null) {
            controller.openBookByIds(this, startBean.getBookInfo(),
                    startBean.getsContext(), startBean.getsItemSetID(), startBean.getsSenceId());
        }
    }

    @Override
    public void openReviewInputDialog(final int type) {
        ReaderServices.ReaderController readerControl = ReaderServices.getReaderController();
        if (null != readerControl) {
            int soureType = startBean.getSoureType();
            int earnId = startBean.getEarnId();
            readerControl.openBookByRange(this, startBean.getBookId(), startBean.getBookName(), startBean.getAuthorName(),
                    startBean.getChapterId(), soureType, earnId, type);
        }
    }

    /**
     * Posted to the UI thread so that worker threads can report failures. The message is shown
     * first, and the screen closes only when close is true.
     */
    @Override
    public void error(final String msg, final boolean close) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast(msg);
                if (close) {
                    finish();
                }
            }
        });
    }

    /**
     * Code 1 asks the presenter to draw again. Every other code is ignored.
     */
    @Override
    public void error(int code, String msg) {
        if (code == 1) {
            getPresenter().drawView();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
