/*
 * Reads a locally stored multi-chapter text book one chapter at a time for the reader view. The
 * constructor loads the chapter list once, and mReadIndex tracks the current chapter's position in
 * that list, so next and previous queries are just index checks. Reading by id, gotoChapter,
 * gotoNextChapter and gotoPreChapter all end in the private readChapter. It loads the chapter file
 * as character rows and hands them to the base reader. It then moves the text view to the
 * chapter's start or end and triggers repaints.
 */
package org.geometerplus.fbreader.formats.txt;

import com.ixneren.dbservice.common.FileUtils;
import com.ixneren.dbservice.entity.Chapter;
import com.ixneren.reader.ui.ReadActivity;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.readerapi.common.GlobalConstants;
import com.ixneren.readerapi.utils.ChapterCache;
import com.xiadu.book.R;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.fbreader.bookmodel.BookModel;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.formats.BasicChapterReader;

/**
 * <p>
 * 类描述：多章节阅读方式 *
 * </p>
 */
public class MTxtReader extends BasicChapterReader {

    /**
     * Position of the current chapter in mChapters. Only the private readChapter updates it, so it
     * stays at the first chapter until something is read.
     */
    private int mReadIndex = 0;
    private List<Chapter> mChapters = new ArrayList<>();

    MTxtReader(String bookPath, String bookId, BookModel model) {
        super(bookPath, bookId, model);
        // The parser is keyed by the hash of the book path, and its directory fills the list once
        // for the reader's lifetime.
        ChapterParser parser = new ChapterParser(bookPath.hashCode());
        mChapters.addAll(parser.loadDir());
    }

    public String getBookName() {
        return myBookName;
    }

    @Override
    public boolean hasNextChapter() {
        // With an empty chapter list size - 1 is -1, so this is false; otherwise the last index
        // has no successor.
        return mReadIndex < (mChapters.size() - 1);
    }

    @Override
    public Chapter getNextChapter() {
        return hasNextChapter() ? mChapters.get(mReadIndex + 1) : null;
    }

    @Override
    public boolean hasPreviousChapter() {
        return mReadIndex > 0;
    }

    @Override
    public Chapter getPreviousChapter() {
        return hasPreviousChapter() ? mChapters.get(mReadIndex - 1) : null;
    }

    /**
     * Always reports success, even when the id matches no chapter: the private readChapter then
     * ignores the null and the current chapter stays unchanged.
     */
    @Override
    public boolean readChapter(String bookId, String chapterId, boolean readLastPage, ReadActivity.Repaintable handler) {
        doReadChapter(bookId, chapterId, readLastPage, handler);
        return true;
    }

    /**
     * Linear search that returns the first chapter whose id equals the given one, or null; the id
     * must not be null because equals is called on it.
     */
    private Chapter getChapterById(String id) {
        for (Chapter chapter : mChapters) {
            if (id.equals(chapter.getId())) {
                return chapter;
            }
        }
        return null;
    }

    public Chapter getFirstChapter() {
        return !mChapters.isEmpty() ? mChapters.get(0) : null;
    }

    /**
     * Returns the chapter as rows of characters from ChapterCache.parse, or null when the chapter
     * is null, its file under BOOK_ROOT_PATH/bookId/chapterId does not exist, or ChapterReader
     * returns no text.
     */
    private char[][] loadChapterContent(Chapter chapter) {
        char[][] chapterContent = null;
        if (chapter == null) {
            return chapterContent;
        }

        String chapterFile = GlobalConstants.BOOK_ROOT_PATH + "/" + chapter.getBookId() + "/" + chapter.getId();
        if (FileUtils.exists(chapterFile)) {
            String content = ChapterReader.readContent(chapter);
            if (content != null) {
                chapterContent = ChapterCache.parse(content);
            }
        }
        return chapterContent;
    }

    @Override
    public void gotoChapter(Chapter chapter, boolean readLastPage, ReadActivity.Repaintable handler) {
        if (chapter != null) {
            readChapter(chapter, readLastPage, handler);
        }
    }

    /*
    * 参数说明：
    *
    * bookId: 书籍编号
    *
    * chapterId: 章节id
    *
    * readLastPage： 是否定位到章节最后一页
    *
    * handler：重绘回调
    *
    * */
    @Override
    protected void doReadChapter(String bookId, String chapterId, boolean readLastPage, ReadActivity.Repaintable handler) {
        // Resolving the id against the loaded list hands readChapter one of the list's own
        // entries, so the indexOf there can locate it.
        readChapter(getChapterById(chapterId), readLastPage, handler);
    }

    private void readChapter(final Chapter chapter, final boolean readLastPage, final ReadActivity.Repaintable handler) {
        if (chapter != null) {
            // Set before any view work, so hasNextChapter and hasPreviousChapter reflect the new
            // chapter even if the method returns early below.
            mReadIndex = mChapters.indexOf(chapter);
            setReadChapter(chapter);
            String chapterName = chapter.getName();
            setChapterContent(chapterName, loadChapterContent(chapter));

            final FBReaderApp fbreader = (FBReaderApp) FBReaderApp.Instance();
            // Without a running app instance the chapter is still recorded and its content set,
            // but no positioning or repaint happens.
            if (null == fbreader) {
                return;
            }
            // For reading the last page, the end cursor goes to the end of the final paragraph and
            // the view is laid out so a page ends there; otherwise both cursors move to a
            // paragraph start and the view starts from the start cursor.
            if (readLastPage) {
                fbreader.BookTextView.getEndCursor().moveToParagraph(fbreader.BookTextView.getModel().getParagraphsNumber() - 1);
                fbreader.BookTextView.getEndCursor().moveToParagraphEnd();
                fbreader.BookTextView.gotoPositionByEnd(
                        fbreader.BookTextView.getEndCursor().getParagraphIndex(),
                        fbreader.BookTextView.getEndCursor().getElementIndex(),
                        fbreader.BookTextView.getEndCursor().getCharIndex());
            } else {
                fbreader.BookTextView.getStartCursor().moveToParagraphStart();
                fbreader.BookTextView.getEndCursor().moveToParagraphStart();
                fbreader.BookTextView.gotoPosition(fbreader.BookTextView.getStartCursor());
            }

            if (fbreader.getViewWidget() != null) {
                fbreader.getViewWidget().repaint();
            }

            if (handler != null) {
                // The handler callback runs on the UI thread through the app context, after the
                // widget repaint has been requested.
                fbreader.getAppContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handler.repaint();
                    }
                });
            }
            // The app context is cast to ReadActivity, and the listen state is refreshed only
            // while that activity is not finishing.
            ReadActivity readActivity = (ReadActivity) fbreader.getAppContext();
            if (readActivity != null && !readActivity.isFinishing()) {
                readActivity.refreshListenState(true);
            }
        }
    }

    @Override
    protected void doReadChapter4NetError(FBReaderApp fbreader, Chapter chapter) {

    }

    @Override
    public void gotoNextChapter(ReadActivity.Repaintable handler, boolean autoshop) {
        if (hasNextChapter()) {
            gotoChapter(this.getNextChapter(), false, handler);
        } else {
            // At the last chapter, autoshop chooses between the base class end handling in doEnd
            // and a toast from txt_book_end_chapter.
            if (autoshop) {
                doEnd(false, myBookId, myBookName);
            } else {
                ToastUtil.show(R.string.txt_book_end_chapter);
            }
        }

    }

    @Override
    public void gotoPreChapter(boolean readLastPage, ReadActivity.Repaintable handler) {
        // With readLastPage true the previous chapter opens on its final page, matching a backward
        // page turn across a chapter boundary.
        if (hasPreviousChapter()) {
            gotoChapter(getPreviousChapter(), readLastPage, handler);
        } else {
            ToastUtil.show(R.string.txt_book_first_chapter);
        }
    }

    @Override
    public void destory() {
        super.destory();
        if (mChapters != null) {
            mChapters.clear();
            mChapters = null;
        }
    }
}
