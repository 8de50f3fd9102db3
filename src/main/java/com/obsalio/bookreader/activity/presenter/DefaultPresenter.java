/*
 * Drives reading of a book rendered through an FBView. initData stores the setting and loads the
 * saved record, jumpToRecord turns that record into a ChapterPosition on the setting, and
 * startRecordRead consumes that position once to move the view there. Moves go through
 * gotoPosition, which posts a GotoPositionTask to the UI thread that repositions the cached view
 * and then redraws. Bookmarks are read from the current page's start cursor and saved, deleted or
 * looked up in BookDatabase, and the table of contents comes from the BookModel held in
 * ChapterCache.
 */
package com.obsalio.bookreader.activity.presenter;

import app.reader.manager.ReaderServices;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.obsalio.bookreader.bean.ChapterPosition;
import com.obsalio.bookreader.bean.PagerInfo;
import com.obsalio.bookreader.bean.ReaderBookSetting;
import com.obsalio.bookreader.bean.ReaderRecordInfo;
import com.obsalio.bookreader.db.BookDatabase;
import com.obsalio.bookreader.manager.chapter.ChapterCache;
import com.obsalio.bookreader.utils.BookInfoLoader;

import java.util.List;

import org.geometerplus.fbreader.bookmodel.BookModel;
import org.geometerplus.fbreader.bookmodel.TOCTree;
import org.geometerplus.fbreader.fbreader.FBView;
import org.geometerplus.zlibrary.core.view.ZLViewEnums;
import org.geometerplus.zlibrary.text.view.ZLTextPage;
import org.geometerplus.zlibrary.text.view.ZLTextWordCursor;

public class DefaultPresenter extends ReaderPresenter {
    public ReaderBookSetting bookSetting;
    /**
     * Top-level table-of-contents entries cached by loadTocTrees; stays null until a model with a
     * TOC is found.
     */
    private List<TOCTree> tocTrees;
    /**
     * Set by initData and cleared by the first startRecordRead, so the saved position is applied
     * only once per initData.
     */
    private boolean pendingRecordRead = false;

    @Override
    public void startBookToCatalogue(ReaderBookSetting bookSetting, Object tree) {
        // The tree's reference gives the paragraph to open; element index 0 starts at that
        // paragraph's beginning.
        gotoPosition(bookSetting, ((TOCTree) tree).getReference().ParagraphIndex, 0);

    }

    public void gotoPosition(ReaderBookSetting bookSetting, int paragraphIndex, int elementIndex) {
        // The view is moved on the UI thread; the task looks up the view by the setting's chapter
        // id when it runs, then redraws.
        getView().runOnUiThread(new GotoPositionTask(this, bookSetting, paragraphIndex, elementIndex));
    }

    @Override
    public void clearChapterPageCaches(ReaderBookSetting readerBookSetting) {
        drawView();
    }

    @Override
    public void drawView() {
        getView().drawFBView();
    }

    @Override
    public void startBookToMarks(ReaderBookSetting bookSetting, Object object, PagerInfo pageInfo) {
        if (object instanceof ReaderRecordInfo) {
            ReaderRecordInfo readerRecordInfo = (ReaderRecordInfo) object;
            gotoPosition(bookSetting, readerRecordInfo.getParagraphIndex(), readerRecordInfo.getElementIndex());
        }
    }

    @Override
    public void addBookMark(ReaderBookSetting readerBookSetting, PagerInfo pagerInfo) {
        // The FBView for the current chapter comes from ChapterCache; the bookmark is anchored at
        // the start cursor of the page currently shown.
        FBView view = (FBView) ChapterCache.getInstance().getView(readerBookSetting.getChapterId());
        ZLTextPage pages = view.getTextpager(ZLViewEnums.PageIndex.current);
        if (pages != null) {
            ZLTextWordCursor recordState = pages.mStartCursor;
            if (recordState != null) {
                // The stored text is a snippet of at most BookMarkSize (80) characters taken from
                // the page start.
                String marksText = createBookmarkContent(BookMarkSize, recordState);
                int paragraphIndex = pages.mStartCursor.getParagraphIndex();
                int elementIndex = pages.mStartCursor.getElementIndex();

                String bookId = readerBookSetting.getBookId();// 书籍ID
                String volumeId = readerBookSetting.getVolumeId(); //卷ID
                String chapterId = readerBookSetting.getChapterId(); //章节ID
                String chapterName = readerBookSetting.getChapterName();// 章节名称
                // Paragraph and element indexes are stored as decimal strings, e.g. paragraph 12,
                // element 3 becomes "12" and "3".
                BookDatabase.getInstance().saveBookmark(bookId, volumeId, chapterId, chapterName, marksText, String.valueOf(paragraphIndex), String.valueOf(elementIndex));

                getView().Toast("添加书签成功！");
                if (readerBookSetting != null && readerBookSetting.getBookInfo() != null) {
                    ReaderServices.getReaderUi().onBookmarkAdded(readerBookSetting);
                }
                return;
            }
        }
        getView().Toast("添加书签失败！");
    }

    @Override
    public void deleteBookMark(ReaderBookSetting bookSetting, PagerInfo pageInfo) {
        FBView view = (FBView) ChapterCache.getInstance().getView(bookSetting.getChapterId());
        ZLTextPage pages = view.getTextpager(ZLViewEnums.PageIndex.current);
        if (pages != null) {
            ZLTextWordCursor recordState = pages.mStartCursor;
            if (recordState != null) {

                int paragraphIndex = pages.mStartCursor.getParagraphIndex();

                String bookId = bookSetting.getBookId();   //书籍ID
                String volumeId = bookSetting.getVolumeId();  //卷ID
                String chapterId = bookSetting.getChapterId();  //章节ID

                // The delete key is book, volume, chapter and the page's start paragraph index;
                // the element index is not passed.
                BookDatabase.getInstance().deleteBookmark(bookId, volumeId, chapterId, paragraphIndex + "");

                getView().Toast("删除书签成功！");
                return;
            }
        }
        getView().Toast("删除书签失败！");
    }

    @Override
    public void initData(ReaderBookSetting bookSetting) {
        this.bookSetting = bookSetting;
        // Arms startRecordRead so the position from the loaded record is applied when the reader
        // asks for it.
        pendingRecordRead = true;
        ShelfBook bookInfo = bookSetting.getBookInfo();
        bookInfo.setBookPath(bookInfo.getBookId());
        loadRecord();
    }

    private void loadRecord() {

        // The RecordCallback hands the result to jumpToRecord, which stores it as a
        // ChapterPosition on the setting.
        BookInfoLoader.loadRecord(true, bookSetting.getBookId(), new RecordCallback(this));
    }

    @Override
    public void startRecordRead(ReaderBookSetting readerBookSetting) {
        // Only the first call after initData does anything; later calls find the flag cleared.
        if (pendingRecordRead) {
            pendingRecordRead = false;
            ChapterPosition chapterPosition = readerBookSetting.getChapterPosition();
            if (chapterPosition != null) {
                gotoPosition(readerBookSetting, chapterPosition.getParagraphIndex(), chapterPosition.getElementIndex());
                readerBookSetting.setChapterPosition(null);
            } else if (readerBookSetting.getEpub()) {
                List<TOCTree> trees = loadTocTrees(readerBookSetting.getChapterId());
                if (trees != null && trees.size() > 0) {
                    gotoPosition(readerBookSetting, trees.get(0).getReference().ParagraphIndex, 0);
                }
            }
        }
    }

    @Override
    public void updateCatalogueList(String bookId) {
        List<TOCTree> trees = loadTocTrees(bookId);
        TOCTree currt = getView().getTxtOrEpubCurrtChapter(ZLViewEnums.PageIndex.current);
        getView().setChapterPositionToList(currt, trees);
    }

    public void onRecordChanged(String bookId, String chapterId) {

    }

    @Override
    public boolean isAddBookmark(ReaderBookSetting readerBookSetting, String chapterId, int paragraphIndex) {
        // The paragraph index looked up comes from the current page's start cursor; a bookmark
        // counts as present when the database returns any non-null entry for that key.
        FBView view = (FBView) ChapterCache.getInstance().getView(readerBookSetting.getChapterId());
        ZLTextPage pages = view.getTextpager(ZLViewEnums.PageIndex.current);
        if (pages != null && pages.mStartCursor != null) {
            boolean contains = false;
            String bookId = readerBookSetting.getBookId(); //书籍ID
            String volumeId = readerBookSetting.getVolumeId(); //卷ID
            int paragraphIndex1 = pages.mStartCursor.getParagraphIndex();
            Object marksText = BookDatabase.getInstance().getBookmark(bookId, volumeId, chapterId, paragraphIndex1 + "");
            if (marksText != null) {
                contains = true;
            }
            return contains;
        }
        return false;
    }

    public void jumpToRecord(ReaderRecordInfo readerRecordInfo) {

        if (readerRecordInfo != null) {
            // The position combines the setting's current book, volume and chapter ids with the
            // record's paragraph and element indexes; a null record leaves any earlier position in
            // place.
            ChapterPosition recordPosition = new ChapterPosition(bookSetting.getBookId(), bookSetting.getVolumeId(), bookSetting.getChapterId(), readerRecordInfo.getParagraphIndex(), readerRecordInfo.getElementIndex());
            //重置跳转
            bookSetting.setChapterPosition(recordPosition);

        }
        onRecordChanged(bookSetting.getBookId(), bookSetting.getChapterId());

    }

    public void onBookLoaded(String bookId, BookModel model) {
        loadTocTrees(bookId);
        drawView();
    }

    public List<TOCTree> loadTocTrees(String bookId) {
        // The cache is filled only while empty; once filled, later calls return the same list
        // whatever bookId is given.
        if (tocTrees == null || tocTrees.size() <= 0) {
            BookModel model = (BookModel) ChapterCache.getInstance().getBookModels().get(bookId);
            TOCTree catalog = model.TOCTree;
            if (catalog != null) {
                tocTrees = catalog.subtrees();
                return tocTrees;
            } else {
                return null;
            }
        }
        return tocTrees;
    }
}
