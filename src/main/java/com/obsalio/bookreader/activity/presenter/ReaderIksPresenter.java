/*
 * Drives a book reader screen: initData stores the book setting, builds a chapter loader, restores
 * the reading position and starts loading the volume catalogue, which is registered with the
 * shared ChapterCache. The loader reports back through chapterCacheSucceed and chapterCacheError,
 * which settle the current chapter against the catalogue, redraw, prefetch neighbouring chapters
 * and, once per initData, build the end-of-chapter recommend view and hand the setting to the
 * reader controller. Navigation methods put a chapter or position on bookSetting and ask the
 * loader for that chapter; the redraw follows when the loader reports the matching id. Bookmarks
 * are keyed by the start paragraph of a cached page, and the reading position is recomputed from
 * the shown page unless settingRecordPage has pinned it.
 */
package com.obsalio.bookreader.activity.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import app.reader.manager.ReaderServices;
import app.reader.executor.ThreadPoolManager;

import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.bean.ChapterPosition;
import com.obsalio.bookreader.bean.PagerInfo;
import com.obsalio.bookreader.bean.ReaderBookSetting;
import com.obsalio.bookreader.bean.ReaderRecordInfo;
import com.obsalio.bookreader.db.BookDatabase;
import com.obsalio.bookreader.manager.catalogue.VolumeCatalogue;
import com.obsalio.bookreader.manager.chapter.ChapterCache;
import com.obsalio.bookreader.manager.chapter.ChapterCacheLoader;
import com.obsalio.bookreader.manager.chapter.ChapterEndRecommendView;
import com.obsalio.bookreader.utils.BookInfoLoader;
import com.obsalio.bookreader.utils.BookPathUtils;
import com.obsalio.bookreader.utils.PageUtils;

import com.common.libraries.log.WebViewLog;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import org.geometerplus.fbreader.fbreader.FBView;
import org.geometerplus.zlibrary.text.view.ZLTextPage;
import org.geometerplus.zlibrary.text.view.ZLTextView;
import org.geometerplus.zlibrary.text.view.ZLTextWordCursor;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidPaintContext;

/**
 *  managed book marks and watches catalogue.
 *  use MVP model.
 */
public class ReaderIksPresenter extends ReaderPresenter {

    /**
     * Compared in chapterCacheError against the three CatalogueRequestState strings to choose
     * between a placeholder chapter, a network error, or a fallback to the catalogue; within this
     * class only requestCatalogue resets it.
     */
    String requestState = CatalogueRequestState.startRequest;
    //当前书籍设置参数
    public ReaderBookSetting bookSetting;

    //当前书籍的目录
    VolumeCatalogue catalogueManager;

    //为true时保留已记录的阅读位置，不再重新计算
    private boolean recordPage = false;

    //保存当前的阅读位置  paragraphIndex为段落的索引，elementIndex为段落中元素的索引 ，每一页保存开始位置的索引
    private ChapterPosition chapterPosition;


    //插入用户章节的卡片
    private ChapterEndRecommendView chapterCache;
    /**
     * Set by initData and cleared by initChapterCache, so the recommend view and switchBookSetting
     * run once per initData even though several callbacks call initChapterCache.
     */
    private boolean pendingLoad = false;

    //章节内容加载的manager
    private ChapterCacheLoader chapterLoader;

    /**
     * Routes to the loader's loadChapter (loadChapter below routes to preloadChapter); does
     * nothing once the view is finishing or while no loader exists, which is before initReader and
     * after destroyView.
     */
    private void cacheChapterById(String chapterId) {
        if (getView() == null || getView().isFinishing())
            return;

        if (chapterLoader != null) {
            chapterLoader.loadChapter(chapterId);
        }
    }

    /**
     * Main request path for navigation; the result comes back through chapterCacheSucceed,
     * chapterAlreadySucceed or chapterCacheError.
     */
    void loadChapter(String chapterId) {
        if (getView() == null || getView().isFinishing())
            return;
        if (chapterLoader != null) {
            chapterLoader.preloadChapter(chapterId);
        }
    }

    /**
     * Stays false until initChapterCache has created the recommend view.
     */
    public boolean isCacheReady() {
        if (chapterCache != null) {
            return chapterCache.isRecommendAvailable();
        }
        return false;
    }

    //是否可以开启阅读器了
    public boolean isCatalogueReady() {
        // False before initData has created the catalogue.
        if (catalogueManager != null) {
            return catalogueManager.hasVolumes();
        }
        return false;
    }

    @Override
    public void chapterAlreadySucceed(String chapterId) {
        // Only the chapter the setting currently points at triggers a redraw; notices for
        // prefetched neighbours are ignored. bookSetting must already be set by initData.
        if (getView() != null && !getView().isFinishing() && !TextUtils.isEmpty(chapterId)
                && bookSetting.getChapterId().equals(chapterId)) {
            drawView();
        }
    }

    /**
     * 检测目录是否准备好，以及要求的章节是否存在.
     *
     * @param chapter
     */
    @Override
    public void chapterCacheSucceed(BookChapter chapter) {
        if (getView() == null || getView().isFinishing() || chapter == null)
            return;

        // First chapter not yet chosen, so pick one from the catalogue using the loaded chapter.
        if (bookSetting.getChapter() == null || TextUtils.isEmpty(bookSetting.getChapterId())) {
            // Keeps the loaded id only if the chapter came with content; it is written back onto
            // whichever chapter is chosen below, so with a loaded "c7" that the catalogue lacks,
            // the first chapter object ends up carrying id "c7".
            String chapterIdBefore = "";
            if (!TextUtils.isEmpty(chapter.getContent())) {
                chapterIdBefore = chapter.getChapterId();
            }
            // With no volumes yet, the loaded chapter object itself becomes the current chapter.
            if (catalogueManager.hasVolumes()) {
                chapter = catalogueManager.getChapterById(chapter.getChapterId());
            }
            if (chapter == null) {
                chapter = catalogueManager.getFirstChapter();
            }
            if (!TextUtils.isEmpty(chapterIdBefore)) {
                chapter.setChapterId(chapterIdBefore);
            }
            bookSetting.setChapter(chapter);
        }

        // A neighbour finishing loading does nothing here; only the current chapter redraws,
        // prefetches its neighbours and triggers the one-time initChapterCache.
        if (bookSetting.getChapterId().equals(chapter.getChapterId())) {
            //请求成功了
            drawView();
            cacheAdjacentChapters(chapter);

            initChapterCache();
        }
    }

    /**
     * 第一次章节母版加载出现了问题
     *
     * @param chapterId
     */
    @Override
    public void chapterCacheError(String chapterId) {
        if (getView() == null || getView().isFinishing())
            return;

        // No current chapter yet; the three checks below are exclusive because requestState holds
        // one value at a time.
        if (bookSetting.getChapter() == null) {
            if (requestState.equals(CatalogueRequestState.startRequest)) {
                // Catalogue still loading: a placeholder chapter holding the failed id and a
                // loading name becomes current, so the next error for this book takes the else
                // branch below.
                BookChapter bookChapter = new BookChapter();
                bookChapter.setChapterId(chapterId);
                bookChapter.setChapterName("加载中");
                bookSetting.setChapter(bookChapter);
            }

            if (requestState.equals(CatalogueRequestState.errorRequest)) {
                showError("请联网后操作", true);
            }

            // Catalogue loaded: fall back to the chapter by id, or the first chapter, and open the
            // reader with it.
            if (requestState.equals(CatalogueRequestState.succeedRequest) && catalogueManager.hasVolumes()) {
                BookChapter bookChapter = catalogueManager.getChapterById(chapterId);
                if (bookChapter == null) {
                    bookChapter = catalogueManager.getFirstChapter();
                }
                bookSetting.setChapter(bookChapter);
                drawView();
                initChapterCache();
            }
        } else {
            // A failure only surfaces as error code 1 when it concerns the current chapter; failed
            // neighbour prefetches are ignored.
            if (bookSetting.getChapterId().equals(chapterId)) {
                getView().error(1, "");
            }
        }
    }

    private void requestCatalogue() {
        // State is reset before the load so chapterCacheError treats errors arriving meanwhile as
        // "still loading".
        requestState = CatalogueRequestState.startRequest;
        catalogueManager.load(new CatalogueCallback(this));
    }

    /**
     * 分析下载好的fb 预加载 部分章节
     */
    private void analyzeBookFiles() {
        // Runs on a pool thread. Each file ending in ".FBZ" (upper-case only) yields a chapter id
        // from the name between the last '/' and the last '.', e.g. ".../42/c15.FBZ" gives "c15".
        // That id's ChapterCache text is set to the "end_locad" marker unless it already holds
        // "end_fb_analysis".
        ThreadPoolManager.getInstance().execute(() -> {
            String bookPath = BookPathUtils.getBookDir(bookSetting.getBookId());
            File file = new File(bookPath);
            // Missing directory: return without notifying the view.
            if (!file.exists()) return;
            File[] bookfiles = file.listFiles();
            for (File bookfile : bookfiles) {
                String path = bookfile.getAbsolutePath();
                if (path.endsWith(".FBZ")) {
                    int xstar = path.lastIndexOf("/");
                    int xend = path.lastIndexOf(".");
                    if (xstar != -1 && xend != -1) {
                        String chapterId = path.substring(xstar + 1, xend);
                        String text = ChapterCache.getInstance().getText(chapterId);
                        if (text != null) {
                            if (!text.equals("end_fb_analysis")) {
                                ChapterCache.getInstance().putText(chapterId, "end_locad");
                            }
                        } else {
                            ChapterCache.getInstance().putText(chapterId, "end_locad");
                        }
                    }
                }
            }
            // The view is checked again because it may have finished while the scan ran.
            if (getView() != null && !((ReaderView2) getView()).isFinishing()) {
                ((ReaderView2) getView()).setChapterPositionToList(null);
            }
        });
    }

    private void initReader() {
        try {
            // The loader must exist before restoreChapterPosition, since loadChapter does nothing
            // without it; any exception is logged and shown with the screen finishing.
            chapterLoader = new ChapterCacheLoader(getView(), bookSetting.getBookId());
            restoreChapterPosition();
        } catch (Exception e) {
            Log.e("阅读器异常", e.getMessage());
            showError(e.getMessage(), true);
        }
    }

    final void initChapterCache() {
        // Guard that makes the rest run only once after each initData.
        if (!pendingLoad) {
            return;
        }
        pendingLoad = false;
        chapterCache = new ChapterEndRecommendView(bookSetting.getBookId());
        ReaderServices.getReaderController().switchBookSetting(getView(), bookSetting);
    }

    /**
     * Position priority: one already on the setting, then the saved record (copied onto the
     * setting so later drawing uses it), else an empty id, leaving chapterCacheSucceed to pick a
     * chapter from the catalogue.
     */
    private void restoreChapterPosition() {
        ChapterPosition chapterPosition = bookSetting.getChapterPosition();
        if (chapterPosition != null) {
            loadChapter(chapterPosition.getChapterId());
        } else {
            ReaderRecordInfo readerRecordInfo = BookInfoLoader.loadRecord(bookSetting.getBookId());
            if (readerRecordInfo != null) {
                String volumeId = readerRecordInfo.getVolumeId();
                String chapterId = readerRecordInfo.getChapterId();
                int paragraphIndex = readerRecordInfo.getParagraphIndex();
                int elementIndex = readerRecordInfo.getElementIndex();
                bookSetting.setChapterPosition(new ChapterPosition(volumeId, chapterId, paragraphIndex, elementIndex));

                loadChapter(chapterId);
            } else {
                loadChapter("");
            }
        }
    }

    /**
     * Prefetches next, then previous; a missing neighbour is skipped.
     */
    private void cacheAdjacentChapters(BookChapter chapter) {
        if (chapter == null) return;
        BookChapter nextChapter = chapter.getNextChapter();
        if (nextChapter != null) {
            cacheChapterById(nextChapter.getChapterId());
        }
        BookChapter preChapter = chapter.getPreChapter();
        if (preChapter != null) {
            cacheChapterById(preChapter.getChapterId());
        }

    }

    /**
     * Returns null until initChapterCache has built the recommend view.
     */
    public View createCacheView(Context context) {
        if (chapterCache != null) {
            return chapterCache.createView(context);
        }
        return null;
    }

    void showError(String error, boolean isFinish) {
        // Errors are dropped once the view is gone or finishing.
        if (getView() != null && !getView().isFinishing()) {
            getView().error(error, isFinish);
        }
    }

    @Override
    public void destroyView() {
        // Drops the computed position and releases the loader before the base teardown; afterwards
        // cacheChapterById and loadChapter do nothing.
        chapterPosition = null;

        if (chapterLoader != null) {
            chapterLoader.release();
        }
        chapterLoader = null;

        super.destroyView();
    }

    @Override
    public void initData(ReaderBookSetting bookSetting) {
        // Order matters: bookSetting must be set before initReader reads the book id, and
        // pendingLoad must be true before any loader callback can reach initChapterCache.
        // restoreChapterPosition runs before the catalogue exists, which is fine since it does not
        // use it.
        this.bookSetting = bookSetting;
        pendingLoad = true;

        initReader();
        // 阅读器加载目录
        catalogueManager = new VolumeCatalogue(bookSetting.getBookId());
        // The catalogue is registered with the shared cache before the request starts.
        ChapterCache.getInstance().setChapterIndexer(catalogueManager);

        requestCatalogue();
        updateDownloadStatus(bookSetting.getBookId());
    }


    @Override
    public Object getPreChapter(String chapterId) {
        // Returns null before initData has created the catalogue.
        if (catalogueManager != null)
            return catalogueManager.getPreviousChapterById(chapterId);
        return null;
    }

    @Override
    public Object getNextChapter(String chapterId) {
        if (catalogueManager != null)
            return catalogueManager.getNextChapterById(chapterId);
        return null;
    }

    @Override
    public void jumpChapter(ChapterPosition chapterPosition) {
        // Each early return dismisses the view's loading indicator so it does not stay up.
        if (chapterPosition == null) {
            getView().dismissLoading();
            return;
        }
        if (TextUtils.isEmpty(chapterPosition.getChapterId())) {
            getView().dismissLoading();
            return;
        }
        if (catalogueManager == null || !catalogueManager.hasChapters()) {
            getView().dismissLoading();
            return;
        }
        BookChapter chapter = catalogueManager.getChapterById(chapterPosition.getChapterId());
        // The position is stored even if the lookup returned null; jumpChapter(BookChapter) then
        // only dismisses loading.
        bookSetting.setChapterPosition(chapterPosition);
        jumpChapter(chapter);
    }

    @Override
    public void drawView() {
        if (getView() != null && !getView().isFinishing()) {
            getView().drawIksView();
        }
    }

    //跳转章节
    @Override
    public void jumpChapter(BookChapter bookChapter) {
        if (bookChapter == null) {
            getView().dismissLoading();
            return;
        }

        // The current chapter changes at once, but the redraw waits until the loader reports this
        // id as loaded.
        bookSetting.setChapter(bookChapter);
        loadChapter(bookChapter.getChapterId());
    }


    /**
     * 设置章节的阅读位置
     */
    @Override
    public void setChapterPosition(ReaderBookSetting bookSetting) {
        // A pinned position (recordPage true and one computed) is reused; otherwise it is
        // recomputed from the shown page. If recomputation finds no cached view, the previous
        // value, possibly null, is written.
        if (!recordPage || chapterPosition == null) {
            //重新计算阅读位置
            computeChapterPosition(bookSetting);
        }
        bookSetting.setChapterPosition(chapterPosition);
    }

    /**
     * 计算阅读位置
     * 记录当前阅读页中的开始位置
     */
    private void computeChapterPosition(ReaderBookSetting bookSetting) {
        if (bookSetting != null && bookSetting.getChapter() != null) {
            // Gets the shown page number from the view, then asks the chapter's cached FBView for
            // the paragraph and element index at that page's start; without a cached view the
            // field keeps its old value.
            int pageNumber = getView().getShowPageNumber();

            BookChapter chapter = bookSetting.getChapter();
            ZLTextView pageCache = (FBView) ChapterCache.getInstance().getView(chapter.getChapterId());
            if (pageCache != null) {
                int[] pargarapInfo = pageCache.getParagraphIndexOrElementIndex(chapter.getChapterId(), pageNumber);
                chapterPosition = new ChapterPosition(chapter.getVolumeId(), chapter.getChapterId(), pargarapInfo[0], pargarapInfo[1]);
            }
        }
    }

    @Override
    public void startBookToCatalogue(ReaderBookSetting bookSetting, Object record) {
        // The instanceof test also rejects null; any rejected input only dismisses loading.
        if (bookSetting == null || record == null || !(record instanceof BookChapter)) {
            getView().dismissLoading();
            return;
        }

        BookChapter bookChapter = (BookChapter) record;
        // Picking the chapter already open needs no load.
        if (bookSetting.getChapterId().equals(bookChapter.getChapterId())) {
            getView().dismissLoading();
            return;
        }
        bookSetting.setChapter(bookChapter);
        loadChapter(bookChapter.getChapterId());
    }

    @Override
    public void startBookToMarks(ReaderBookSetting currentBookSetting, Object bookSetting, PagerInfo info) {
        if (currentBookSetting == null || bookSetting == null || info == null) {
            getView().dismissLoading();
            return;
        }
        // Requires a loaded catalogue and a ReaderRecordInfo record; otherwise only loading is
        // dismissed.
        if (!catalogueManager.hasChapters()) {
            getView().dismissLoading();

            return;
        }

        if (!(bookSetting instanceof ReaderRecordInfo)) {
            getView().dismissLoading();
            return;
        }
        ReaderRecordInfo readerRecord = (ReaderRecordInfo) bookSetting;

        // Same chapter: validate the bookmark against the shown page, set the position and redraw
        // without reloading. Other chapter: switch chapter and position, then load.
        if (currentBookSetting.getChapterId().equals(readerRecord.getChapterId())) {
            // PagerInfo numbers are treated as 1-based and page caches as 0-based: page 3 maps to
            // index 2, while 0 stays 0.
            int pageNumber = info.getPageNumber();
            if (pageNumber > 0) {
                pageNumber = pageNumber - 1;
            }

            ZLTextPage page = ChapterCache.getInstance().getPage(currentBookSetting.getChapterId(), pageNumber);
            // If PageUtils rejects the record's indices for that page, the position is left
            // unchanged.
            boolean positionInvalid = PageUtils.isPositionInvalid(page, readerRecord.getParagraphIndex(), readerRecord.getElementIndex());
            if (positionInvalid) {
                getView().dismissLoading();
                return;
            }
            currentBookSetting.setChapterPosition(new ChapterPosition(readerRecord.getVolumeId(),
                    readerRecord.getChapterId(), readerRecord.getParagraphIndex(), readerRecord.getElementIndex()));
            drawView();
        } else {
            currentBookSetting.setChapter(catalogueManager.getChapterById(readerRecord.getChapterId()));
            currentBookSetting.setChapterPosition(new ChapterPosition(readerRecord.getVolumeId(),
                    readerRecord.getChapterId(), readerRecord.getParagraphIndex(), readerRecord.getElementIndex()));
            loadChapter(readerRecord.getChapterId());
        }
    }

    /**
     * 添加书签
     */
    @Override
    public void addBookMark(ReaderBookSetting currentBookSetting, PagerInfo info) {

        // Same 1-based to 0-based mapping as startBookToMarks.
        int pageIndex = info.getPageNumber();
        if (pageIndex > 0) {
            pageIndex = pageIndex - 1;
        }

        ZLTextPage textPage = ChapterCache.getInstance().getPage(currentBookSetting.getChapterId(), pageIndex);
        boolean addBookmarkSucceed = false;
        // A bookmark needs a cached page with a start cursor; the saved snippet is BookMarkSize
        // long from that cursor, and both indices are stored as strings.
        if (textPage != null && textPage.mStartCursor != null) {
            ZLTextWordCursor wc = textPage.mStartCursor;
            String text = createBookmarkContent(ReaderPresenter.BookMarkSize, wc);

            String bookId = currentBookSetting.getBookId();
            BookChapter bookChapter = currentBookSetting.getChapter();
            String volumeId = bookChapter.getVolumeId();
            String chapterId = bookChapter.getChapterId();
            String chapterName = bookChapter.getChapterName();
            int paragraphIndex = textPage.mStartCursor.getParagraphIndex();
            int elementIndex = textPage.mStartCursor.getElementIndex();
            //保存书签
            BookDatabase.getInstance().saveBookmark(bookId, volumeId, chapterId, chapterName, text, String.valueOf(paragraphIndex), String.valueOf(elementIndex));
            addBookmarkSucceed = true;
            getView().Toast("添加书签成功！");
            // The shelf is only notified, and the setting only saved, when book info is present;
            // the chapter id is passed in two argument positions.
            if (currentBookSetting != null) {
                if (currentBookSetting.getBookInfo() != null) {
                    ReaderServices.getReaderUi().showShelfBook(currentBookSetting.getBookInfo(), "addBookmark", chapterId, "" + chapterId);
                    ReaderServices.getReaderUi().saveBookSetting(currentBookSetting);
                }
            }

        }
        if (!addBookmarkSucceed) {
            getView().Toast("添加书签失败！");
        }
    }

    /**
     * 删除书签
     */
    @Override
    public void deleteBookMark(ReaderBookSetting currentBookSetting, PagerInfo info) {
        // Same page mapping as addBookMark.
        int pageIndex = info.getPageNumber();
        if (pageIndex > 0) {
            pageIndex = pageIndex - 1;
        }

        ZLTextPage textPage = ChapterCache.getInstance().getPage(currentBookSetting.getChapterId(), pageIndex);
        boolean deleteBookmarkSucceed = false;
        if (textPage != null && textPage.mStartCursor != null) {

            String bookId = currentBookSetting.getBookId();
            BookChapter bookChapter = currentBookSetting.getChapter();
            String volumeId = bookChapter.getVolumeId();
            String chapterId = bookChapter.getChapterId();
            int paragraphIndex = textPage.mStartCursor.getParagraphIndex();
            //删除书签
            BookDatabase.getInstance().deleteBookmark(bookId, volumeId, chapterId, "" + paragraphIndex);
            deleteBookmarkSucceed = true;
            getView().Toast("删除书签成功！");
        } else {
            deleteBookmarkSucceed = false;
        }

        if (!deleteBookmarkSucceed) {
            getView().Toast("删除书签失败！");
        }
    }


    /**
     * 获取章节的索引
     */
    @Override
    public int getChapterIndex(String chapterId) {
        // Returns 0 before initData.
        if (catalogueManager != null) {
            return catalogueManager.getChapterPosition(chapterId);
        }
        return 0;
    }

    /**
     * 更新目录
     */
    @Override
    public void updateCatalogueList(String bookId) {
        // Rescans downloaded files in the background, then reloads the volume list through an
        // update callback.
        analyzeBookFiles();
        catalogueManager.requestVolumes(new CatalogueUpdateCallback(ReaderIksPresenter.this));
    }

    @Override
    public boolean cachePreChapter(String chapterId) {
        if (!TextUtils.isEmpty(chapterId)) {
            cacheChapterById(chapterId);
            return true;
        }
        return false;
    }

    @Override
    public boolean cacheNextChapter(String chapterId) {
        if (!TextUtils.isEmpty(chapterId)) {
            cacheChapterById(chapterId);
            return true;
        }
        return false;
    }

    /**
     * 只更新章节缓存或者跳转
     * @param chapterId
     */
    @Override
    public void onlyChapterCacheOrTrun(String chapterId) {
        // Unlike jumpChapter, this changes the current chapter and goes through cacheChapterById;
        // an unknown id, empty id or missing catalogue only dismisses loading.
        if (!TextUtils.isEmpty(chapterId) && catalogueManager != null) {
            BookChapter bookChapter = catalogueManager.getChapterById(chapterId);
            if (bookChapter == null) {//没找到章节关闭加载框
                getView().dismissLoading();
                return;
            }
            bookSetting.setChapter(bookChapter);
            cacheChapterById(bookChapter.getChapterId());
        } else {
            getView().dismissLoading();
        }
    }


    /**
     * Annotation type used just to group string constants; with SOURCE retention it is absent at
     * runtime, and values are compared with equals.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CatalogueRequestState {
        String startRequest = "startRequest";
        String succeedRequest = "succeedRequest";
        String errorRequest = "errorRequest";
    }

    /**
     * 更新章节缓存
     */
    @Override
    public boolean startUpdateChapter(BookChapter bookChapter) {
        // Returns false for a null chapter or empty id; otherwise requests a load and returns
        // true.
        if (bookChapter == null || TextUtils.isEmpty(bookChapter.getChapterId())) {
            return false;
        }
        loadChapter(bookChapter.getChapterId());

        return true;
    }

    @Override
    public void settingEndPage() {
        // Unpins the position so the next setChapterPosition recomputes it.
        recordPage = false;
        this.chapterPosition = null;
    }

    @Override
    public void settingRecordPage() {
        // Pins the position from the shown page once; later calls do nothing until settingEndPage
        // resets the flag.
        if (recordPage) return;
        recordPage = true;
        computeChapterPosition(bookSetting);
    }

    @Override
    public boolean keyBack() {

        // On Android N and later, multi-window mode leaves back handling to the caller by
        // returning false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getView().isInMultiWindowMode()) {

            return false;
        }

        ReaderServices.ReaderController readerController = ReaderServices.getReaderController();
        if (readerController == null) {
            // 阅读器未初始化，禁止继续
            return false;
        }
        int chapterIndex = getChapterIndex(bookSetting.getChapterId());

        String bookId = bookSetting.getBookId();
        // Checks run in order: a valid page lets the controller check its chapter cache; a book
        // with no cache is opened at the current page offset and its settings shown; both consume
        // the key. Otherwise the base class decides.
        if (readerController.isValidPage(chapterIndex, bookId)) {
            readerController.isChapterCached(getView(), bookId);
            return true;
        }

        if (!readerController.hasBookCache(bookId)) {
            readerController.openBookAtOffset(getView(), bookSetting, getView().getPagePosition());

            ReaderServices.ReaderUi readerUi = ReaderServices.getReaderUi();
            if (readerUi != null) {
                readerUi.showBookSetting(bookSetting);
            }
            return true;
        }
        return super.keyBack();
    }

    private void updateDownloadStatus(String bookId) {
        // Runs on a pool thread. Counts the entries under the external files dir "books/<bookId>",
        // subtracts 2 with a floor of 0, and reports downloaded when the chapter list is non-empty
        // and no longer than that count: 12 entries give 10, so 10 chapters is true and 11 is
        // false.
        ThreadPoolManager.getInstance().execute(() -> {
            if (getView() == null || ((ReaderView2) getView()).isFinishing()) {
                return;
            }
            String downPath = ((Activity) getView()).getExternalFilesDir("").getAbsolutePath();
            String bookPath = downPath + "/books/" + bookId;
            File file = new File(bookPath);
            int len = 0;
            File[] files = file.listFiles();
            if (files != null) {
                len = Math.max(files.length - 2, 0);
            }
            boolean isDwonload = false;
            List<BookChapter> chapterList = getChapterList();
            if (len > 0 && chapterList != null && chapterList.size() > 0 && chapterList.size() <= len) {
                isDwonload = true;
            }
            ((ReaderView2) getView()).setDownloadStatus(isDwonload);
        });
    }


    @Override
    public void clearChapterPageCaches(ReaderBookSetting bookSetting) {

        try {
            // Chapter ids are read on the calling thread; pagination and redraw run on a pool
            // thread. Only exceptions thrown before the task is queued are logged here.
            List<String> chapterIds = ChapterCache.getInstance().getChapterIds();
            ThreadPoolManager.getInstance().execute(() -> {
                resizePages(chapterIds);
                //布局重新排列
                drawView();
            });
        } catch (Exception e) {
            WebViewLog.error("阅读器中异常", "1" + e.getMessage());
        }
    }

    private void resizePages(List<String> chapterIds) {

        // Each cached chapter gets the full reader width and height with zero offsets and is
        // re-paginated from its page cache; chapters lacking a view or paint context are skipped.
        Pair<Integer, Integer> readerWh = ((ReaderView2) getView()).getReaderWh();

        for (String chapterId : chapterIds) {
            FBView fbView = (FBView) ChapterCache.getInstance().getView(chapterId);
            if (fbView != null && fbView.getPaintContext() != null) {
                fbView.getPaintContext().setGeometry(new ZLAndroidPaintContext.Geometry(
                        readerWh.first, readerWh.second, readerWh.first, readerWh.second, 0, 0));
                fbView.setChapterToPage(ChapterCache.getInstance().getPageCache(chapterId), null);
            }
        }
    }


    @Override
    public boolean isAddBookmark(ReaderBookSetting currentBookSetting, String chapterId, ZLTextPage textPage) {
        String bookId = currentBookSetting.getBookId();
        BookChapter bookChapter = currentBookSetting.getChapter();
        if (bookChapter == null) return false;
        String volumeId = "";
        // If the given id differs from the current chapter, only the previous or next chapter is
        // accepted and its volume id used; any other id keeps an empty volume id. An empty or
        // matching id uses the current chapter.
        if (!TextUtils.isEmpty(chapterId) && !chapterId.equals(bookChapter.getChapterId())) {
            //章节错乱的情况
            BookChapter preChapter = bookChapter.getPreChapter();
            BookChapter nextChapter = bookChapter.getNextChapter();
            if (preChapter != null && chapterId.equals(preChapter.getChapterId())) {
                volumeId = preChapter.getVolumeId();
                chapterId = preChapter.getChapterId();
            } else if (nextChapter != null && chapterId.equals(nextChapter.getChapterId())) {
                volumeId = nextChapter.getVolumeId();
                chapterId = nextChapter.getChapterId();
            }
        } else {
            volumeId = bookChapter.getVolumeId();
            chapterId = bookChapter.getChapterId();
        }
        if (TextUtils.isEmpty(chapterId)) return false;
        //这一页 开始的段落
        int paragraphIndex =textPage.mStartCursor.getParagraphIndex();
        return BookDatabase.getInstance().getBookmark(bookId, volumeId, chapterId, "" + paragraphIndex) != null;
    }


    /**
     * 判断当前页是否添加过书签
     */
    @Override
    public boolean isAddBookmark(ReaderBookSetting currentBookSetting, String chapterId, int pageIndex) {
        // Returns false when the page is not cached or has no start cursor.
        ZLTextPage textPage = ChapterCache.getInstance().getPage(chapterId, pageIndex);
        if (textPage != null && textPage.mStartCursor != null) {
            return isAddBookmark(currentBookSetting, chapterId, textPage);
        }
        return false;
    }

    public String getChapterIdByIndex(int index) {
        String path = "";
        // Index 0 returns an empty string without asking the catalogue, as does a missing
        // catalogue.
        if (index == 0) {
            return path;
        }
        if (catalogueManager != null) {
            return catalogueManager.getProgress(index);
        }

        return path;
    }

    @Override
    public List<BookChapter> getChapterList() {
        // Needs initData first, since the catalogue is only created there.
        return catalogueManager.getChapters();
    }

    public int getChapterCount() {
        // Returns 0 before initData.
        if (catalogueManager != null) {
            return catalogueManager.getChapterCount();
        }
        return 0;
    }
}
