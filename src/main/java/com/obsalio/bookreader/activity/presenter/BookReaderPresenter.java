/*
 * Reads a local text book: initData builds a ChapterLoader for chapter content, a LocalCatalogue
 * that it also registers with the ChapterCache singleton, and a TxtChapterParser that reports back
 * through a Handler. Parser messages flow through dispatchMessage: one reports a parse error, one
 * hands the parsed volumes to the catalogue, and one loads a chapter by id. The navigation methods
 * share one pattern. They compare the target with the current chapter, set the inherited isNext
 * flag for the direction, store the chapter and position in bookSetting, and pass chapter ids to
 * loadChapters. initData must run first, because every other method uses the objects it creates.
 */
package com.obsalio.bookreader.activity.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.reader.manager.ReaderServices;
import app.reader.parse.TxtChapterParser;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.common.BookFileUtils;
import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.bean.BookVolume;
import com.obsalio.bookreader.bean.ChapterPosition;
import com.obsalio.bookreader.bean.PagerInfo;
import com.obsalio.bookreader.bean.ReaderBookSetting;
import com.obsalio.bookreader.bean.ReaderRecordInfo;
import com.obsalio.bookreader.constant.FileConstant;
import com.obsalio.bookreader.constant.ReaderEnum;
import com.obsalio.bookreader.db.BookDatabase;
import com.obsalio.bookreader.manager.catalogue.LocalCatalogue;
import com.obsalio.bookreader.manager.chapter.ChapterCache;
import com.obsalio.bookreader.manager.chapter.ChapterLoader;
import com.obsalio.bookreader.utils.BookInfoLoader;
import com.obsalio.bookreader.utils.PageUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BookReaderPresenter extends ReaderIksPresenter {
    /**
     * Loads chapter content; it is given either one id or a list of ids before each startLoading.
     */
    private ChapterLoader chapterManager;
    /**
     * Parser over the book file; it is released and replaced on every initData and released again
     * in destroyView.
     */
    TxtChapterParser chapterNavigator;

    /**
     * Holds the volumes and chapters, answers ordering and neighbour queries, and is shared with
     * ChapterCache.
     */
    private LocalCatalogue catalogue;

    @Override
    public void initData(ReaderBookSetting initBean) {
        bookSetting = initBean;
        ShelfBook bookInfo = bookSetting.getBookInfo();
        // From here on the shelf entry's path is the book id itself.
        bookInfo.setBookPath(bookInfo.getBookId());
        // 初始化解析器
        this.chapterManager = new ChapterLoader(ReaderEnum.ReaderBookType.txt,initBean.getBookId(), getView());
        this.catalogue = new LocalCatalogue(initBean.getBookId());
        // ChapterCache is a singleton, so each initData replaces whatever catalogue an earlier
        // book registered there.
        ChapterCache.getInstance().setChapterIndexer(this.catalogue);
        // Any parser from an earlier initData is released before the new one is created.
        if (chapterNavigator != null) {
            chapterNavigator.release();
        }
        PresenterHandler presenterHandler = new PresenterHandler(this);
        chapterNavigator = new TxtChapterParser(initBean.getBookId(), presenterHandler);
        loadBookInfo();
        ReaderServices.getReaderController().init(getView(), initBean);
    }

    /**
     * Keeps only a weak reference to the presenter, so pending parser messages do not keep it
     * alive; a message that arrives after the presenter has been collected is dropped.
     */
    static class PresenterHandler extends Handler {
        private final WeakReference presenterRef;

        public PresenterHandler(BookReaderPresenter catalogueActivity) {
            presenterRef = new WeakReference(catalogueActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (presenterRef != null && presenterRef.get() != null) {
                ((BookReaderPresenter) presenterRef.get()).dispatchMessage(msg);
            }
        }
    }

    /**
     * Parser message codes: 1 means parsing failed, 2 means the volumes are ready, and 3 carries a
     * chapter id String in obj.
     */
    private void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 1:
                getView().error("数据解析出错", true);
                break;
            case 2:
                showVolumeList();
                break;
            case 3:
                loadChapterFromNavigator((String) msg.obj);
                break;
            default:
                break;
        }
    }

    /* 加载从数据库中获取的记录 */
    public void jumpToRecord(ReaderRecordInfo result) {
        String volId = result.getVolumeId();
        String chapId = result.getChapterId();
        int startPosition = result.getParagraphIndex();
        int leftSize = result.getElementIndex();

        List<BookChapter> needCacheChapterList = catalogue.getChapterRange(volId, chapId);
        if (needCacheChapterList != null && needCacheChapterList.size() > 0) {
            if (needCacheChapterList.get(0).getChapterId().equals(chapId)) {
                bookSetting.setChapter(needCacheChapterList.get(0));
            } else if (needCacheChapterList.size() > 1 && needCacheChapterList.get(1).getChapterId().equals(chapId)) {
                bookSetting.setChapter(needCacheChapterList.get(1));
            }
            List<String> needCacheChapterIdList = new ArrayList<String>();
            needCacheChapterIdList.clear();

            for (int i = 0; i < needCacheChapterList.size(); i++) {
                needCacheChapterIdList.add(needCacheChapterList.get(i).getChapterId());
            }
            // The paragraph and element indexes from the record become the start position for the
            // loaded chapter.
            bookSetting.setChapterPosition(new ChapterPosition(volId, chapId, startPosition, leftSize));
            loadChapters(needCacheChapterIdList, "");
        } else {
            getView().error("数据解析出错", true);
        }
    }

    /**
     * A null list means "load only cacheChapterId"; with a list, cacheChapterId is ignored.
     * Nothing is loaded once the view is gone or finishing. Each call starts the loader again with
     * a new callback.
     */
    public void loadChapters(List<String> needCacheChapterList, String cacheChapterId) {
        if (getView() == null || getView().isFinishing()) {
            return;
        }
        if (needCacheChapterList == null) {
            chapterManager.setChapter(cacheChapterId);
        }else {
            chapterManager.setChapters(needCacheChapterList);
        }
        chapterManager.startLoading(new ChapterLoadCallback(this));
    }

    @Override
    public boolean startUpdateChapter(BookChapter cacheChapter) {
        if (cacheChapter == null) {
            return false;
        }
        List<String> chapters = new ArrayList<String>();
        List<BookChapter> needCacheChapterList = catalogue.getNearbyChapters(cacheChapter);
        if(needCacheChapterList == null || needCacheChapterList.size() == 0){
            return false;
        }
        boolean clear = true;
        for(BookChapter chapter : needCacheChapterList){
            if (ChapterCache.getInstance().containsChapter(chapter.getChapterId())) {
                clear = false;
            }
            chapters.add(chapter.getChapterId());
        }
        if (clear) {
            ChapterCache.getInstance().clearChapters();
        }
        loadChapters(chapters, "");
        return true;
    }
    /* 加载从数据库中获取的记录 */
    final void loadCatalogueForRecord(ReaderRecordInfo readerInfo) {
        catalogue.loadChapters(true,new CatalogueResultCallback(this,readerInfo));
    }

    /**
     * Handles parser message 3. With no current chapter, the parser's first chapter becomes
     * current and lastChapterId is loaded on its own. Otherwise the id is loaded only if the
     * parser says it directly follows the current chapter.
     */
    private void loadChapterFromNavigator(String lastChapterId) {
        BookChapter chapter = bookSetting.getChapter();
        if (chapter == null) {
            chapter = chapterNavigator.getFirstChapter();
            if (chapter != null) {
                bookSetting.setChapter(chapter);
                // 起始章节未加载时，直接加载该章节
                loadChapters(null,lastChapterId);
            }
        } else {
            // 判断是否加载下一章
            if (chapterNavigator.isNextChapter(chapter.getChapterId(), lastChapterId)) {
                isNext = true;
                loadChapters(null,lastChapterId);
            }
        }
    }

    private void loadBookInfo() {
        BookInfoLoader.load(false,bookSetting.getBookId(), new BookReaderRecordCallback(this));
    }

    /**
     * Accepts the parse only if there is at least one volume and the first volume has chapters;
     * later volumes are not checked.
     */
    private void showVolumeList() {
        List<BookVolume> list = chapterNavigator.getVolumes();
        if (list == null || list.size() == 0 || list.get(0).getChapters()==null || list.get(0).getChapters().size() == 0) {
            getView().error("请检查文件",true);
            return;
        }
        catalogue.loadVolumes(true ,list);
    }

    @Override
    public void startBookToMarks(ReaderBookSetting initBean, Object backObj, PagerInfo pagerInfo) {
        int currentPage = 0;
        if (pagerInfo != null) {
            currentPage = pagerInfo.getPageNumber();
            if (currentPage > 0) {
                currentPage--;
            }
        }
        if (backObj instanceof ReaderRecordInfo) {
            ReaderRecordInfo result = (ReaderRecordInfo) backObj;
            if (initBean.getChapterId().equals(result.getChapterId())) {
                if (PageUtils.isSamePosition(ChapterCache.getInstance().getPage(initBean.getChapterId(), currentPage), result.getParagraphIndex(), result.getElementIndex())) {
                    getView().dismissLoading();
                    return;
                } else {
                    initBean.setChapterPosition(new ChapterPosition(result.getVolumeId(), result.getChapterId(), result.getParagraphIndex(), result.getElementIndex()));
                    drawView();
                }
            } else {
                // A result of -1 means the target lies after the current chapter, so pages load
                // forward; any other non-zero result means backward.
                int compare = catalogue.compareChapters(initBean.getChapterId(), result.getChapterId());
                if (compare == 0) {
                    getView().dismissLoading();
                    return;
                }
                if (compare == -1) {
                    isNext = true;
                } else {
                    isNext = false;
                }
                boolean clear = true;
                BookChapter secondChapter = null;
                List<String> needCacheChapterIds = new ArrayList<>();
                List<BookChapter> chapters = catalogue.getChapterRange(result.getVolumeId(), result.getChapterId());
                if(chapters == null || chapters.size() == 0){
                    getView().dismissLoading();
                    return;
                }
                for(BookChapter chapter : chapters){
                    if (ChapterCache.getInstance().containsChapter(chapter.getChapterId())) {
                        clear = false;
                    }
                    if(result.getChapterId().equals(chapter.getChapterId())){
                        secondChapter = chapter;
                    }
                    needCacheChapterIds.add(chapter.getChapterId());
                }
                if (clear) {
                    ChapterCache.getInstance().clearChapters();
                }
                // This is null if the target id is missing from the returned range.
                initBean.setChapter(secondChapter);
                initBean.setChapterPosition(new ChapterPosition(result.getVolumeId(), result.getChapterId(), result.getParagraphIndex(), result.getElementIndex()));
                loadChapters(needCacheChapterIds, "");
            }
        }
    }

    @Override
    public void updateCatalogueList(String currChapterId) {
        List<BookVolume> volumes = catalogue.getVolumes();
        ((ReaderView2)getView()).setChapterPositionToList(volumes);
    }

    @Override
    public List<BookChapter> getChapterList() {
        return catalogue.getChapters();
    }

    @Override
    public boolean getVolumeSucceed() {
        if(catalogue != null){
            return catalogue.isLoading();
        }
        return super.getVolumeSucceed();
    }

    @Override
    public BookChapter getCurrtChapter(String currChapterId) {
        if(catalogue != null){
            return catalogue.getChapterById(currChapterId);
        }
        return super.getCurrtChapter(currChapterId);
    }

    @Override
    public void onlyChapterCacheOrTrun(String currChapterId) {
        BookChapter currChapter = catalogue.getChapterById(currChapterId);
        if(currChapter == null){
            return;
        }
        int compare = catalogue.compareChapters(bookSetting.getChapterId(), currChapter.getChapterId());
        if (compare == 0) {
            getView().dismissLoading();
            return;
        }
        if (compare == -1) {
            isNext = true;
        } else {
            isNext = false;
        }
        bookSetting.setChapter(currChapter);
        bookSetting.setChapterPosition(null);
        startUpdateChapter(currChapter);
    }

    @Override
    public void jumpChapter(ChapterPosition cp) {
        BookChapter firstChapter = catalogue.findChapter(cp.getVolumeId(),cp.getChapterId());
        if(firstChapter != null){
            int compare = catalogue.compareChapters(bookSetting.getChapterId(), firstChapter.getChapterId());
            if (compare == 0) {
                getView().dismissLoading();
                return;
            }
            if (compare == -1) {
                isNext = true;
            } else {
                isNext = false;
            }
            bookSetting.setChapter(firstChapter);
            bookSetting.setChapterPosition(cp);
            startUpdateChapter(firstChapter);
        }
    }

    @Override
    public void jumpChapter(BookChapter position) {
        if(position == null){
            getView().dismissLoading();
            return;
        }
        int compare = catalogue.compareChapters(bookSetting.getChapterId(),position.getChapterId());
        if (compare == 0) {
            getView().dismissLoading();
            return;
        }
        if (compare == -1) {
            isNext = true;
        } else {
            isNext = false;
        }
        bookSetting.setChapter(position);
        bookSetting.setChapterPosition(null);
        startUpdateChapter(position);
    }

    @Override
    public void startBookToCatalogue(ReaderBookSetting initBean, Object backObj) {
        BookChapter firstChapter = (BookChapter) backObj;
        if (initBean.getChapterId().equals(firstChapter.getChapterId())) {
            getView().dismissLoading();
            return;
        }
        int compare = catalogue.compareChapters(initBean.getChapterId(), firstChapter.getChapterId());
        if (compare == 0) {
            getView().dismissLoading();
            return;
        }
        if (compare == -1) {
            isNext = true;
        } else {
            isNext = false;
        }
        initBean.setChapter(firstChapter);
        initBean.setChapterPosition(new ChapterPosition(firstChapter.getVolumeId(), firstChapter.getChapterId(), 0, 0));
        startUpdateChapter(firstChapter);
    }


    @Override
    public boolean keyBack() {
        return false;
    }

    @Override
    public void destroyView() {
        if(catalogue != null && !catalogue.isLoading()){
             BookFileUtils.deleteFile(FileConstant.booksDir + "/" + bookSetting.getBookId());
             BookDatabase.getInstance().deleteRecord(bookSetting.getBookId());
        }
        if (chapterNavigator != null) {
            chapterNavigator.release();
        }
        super.destroyView();
    }

    @Override
    public boolean cachePreChapter(String preChapterId) {
        if(!TextUtils.isEmpty(preChapterId)){
            isNext = false;
            loadChapters(null,preChapterId);
            return true;
        }
        return false;
    }

    @Override
    public boolean cacheNextChapter(String nextChapterId) {
        if(!TextUtils.isEmpty(nextChapterId)){

            isNext = true;
            loadChapters(null,nextChapterId);
            return true;
        }
        return false;
    }

    @Override
    public Object getPreChapter(String preChapterId) {
        if(catalogue.isLoading()){
            if(catalogue != null){
                return catalogue.getPreviousChapterById(preChapterId);
            }
        } else {
            if(chapterNavigator != null)
                return chapterNavigator.getPreviousChapter(preChapterId);
        }
        return null;
    }

    @Override
    public Object getNextChapter(String nextChapterId) {
        if(catalogue.isLoading()){
            if(catalogue != null){
                return catalogue.getNextChapterById(nextChapterId);
            }
        } else {
            if(chapterNavigator != null)
                return chapterNavigator.getNextChapter(nextChapterId);
        }
        return null;
    }
}
