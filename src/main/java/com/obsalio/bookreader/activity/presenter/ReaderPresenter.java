/*
 * Base presenter for the reader screen. It declares the drawing, setup and catalogue hooks each
 * book format must supply, and gives empty or neutral defaults (null, -1, false) for optional
 * navigation, caching and bookmark hooks. It also provides shared helpers for the reader page
 * size, bookmark snippets and the eye-care overlay colour. isNext holds the direction of the
 * latest chapter request and is read through getNext.
 */
package com.obsalio.bookreader.activity.presenter;

import android.graphics.Color;
import android.os.Build;
import android.util.Pair;

import app.reader.manager.ReaderServices;

import com.obsalio.bookreader.base.mvp.BaseMvpPresenter;
import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.bean.ChapterPosition;
import com.obsalio.bookreader.bean.PagerInfo;
import com.obsalio.bookreader.bean.ReaderBookSetting;

import java.util.List;

import org.geometerplus.fbreader.util.AutoTextSnippet;
import org.geometerplus.zlibrary.text.view.ZLTextPage;
import org.geometerplus.zlibrary.text.view.ZLTextWordCursor;

public abstract class ReaderPresenter extends BaseMvpPresenter<ReaderView2> {
    //是否是下一个
    public boolean isNext = true;
    /**
     * 书签内容截取长度
     **/
    public static int BookMarkSize = 80;

    //显示
    public abstract void drawView();

    public abstract void initData(ReaderBookSetting readerBookSetting);

    public abstract void startBookToCatalogue(ReaderBookSetting bookSetting, Object object);

    public abstract void clearChapterPageCaches(ReaderBookSetting readerBookSetting);

    public void startBookToMarks(ReaderBookSetting bookSetting, Object object, PagerInfo pageInfo) {
    }

    public void addBookMark(ReaderBookSetting bookSetting, PagerInfo pageInfo) {
    }

    public void deleteBookMark(ReaderBookSetting bookSetting, PagerInfo pageInfo) {
    }

    public void settingEndPage() {

    }

    public void settingRecordPage() {

    }

    public void startRecordRead(ReaderBookSetting readerBookSetting) {

    }

    public void onlyChapterCacheOrTrun(String chapterId) {
    }

    public BookChapter getCurrtChapter(String chapterNow) {
        return null;
    }

    public Object getPreChapter(String rootChapterId) {
        return null;
    }

    public Object getNextChapter(String rootChapterId) {
        return null;
    }

    public int getChapterIndex(String chapterId) {
        return -1;
    }

    public void jumpChapter(BookChapter chapter) {
    }

    /**
     * Formats without chapter prefetching keep this default and return false, reporting that
     * nothing was requested.
     */
    public boolean cacheNextChapter(String rootChapterId) {
        return false;
    }

    public boolean cachePreChapter(String rootChapterId) {
        return false;
    }

    public void chapterCacheSucceed(BookChapter bookChapter) {
    }

    public void chapterCacheError(String chapterId) {
    }

    public void chapterAlreadySucceed(String chapterId) {
    }

    public List<BookChapter> getChapterList() {
        return null;
    }

    public boolean getVolumeSucceed() {
        return false;
    }

    public boolean startUpdateChapter(BookChapter chapters) {
        return false;
    }

    public void updateCatalogueList(String bookId) {

    }

    public void setChapterPosition(ReaderBookSetting mSetting) {
    }

    public void jumpChapter(ChapterPosition position) {
    }

    public boolean getNext() {
        return isNext;
    }

    public Pair<Integer, Integer> getReaderWh() {
        int[] widthAndHeight;
        // Multi-window mode can only be queried from API 24 (N); on older systems it counts as
        // off.
        boolean isInMultiWindowMode = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            isInMultiWindowMode = getView().isInMultiWindowMode();
        }
        // In multi-window mode the measured view size is always used; otherwise a page size from
        // the reader controller takes priority when both the controller and its size are present.
        if (isInMultiWindowMode) {
            // Re-queries the view until it returns a non-null array with a positive width at [0]
            // and height at [1]; the method does not return before then.
            do {
                widthAndHeight = getView().getBookReaderViewWh();
            } while (widthAndHeight == null || widthAndHeight[0] <= 0 || widthAndHeight[1] <= 0);
            return Pair.create(widthAndHeight[0], widthAndHeight[1]);
        } else {

            ReaderServices.ReaderController readerController = ReaderServices.getReaderController();
            if (readerController != null) {
                Pair<Integer, Integer> readerWidthAndHeight = readerController.getPageSize();
                if (readerWidthAndHeight != null) {
                    return readerWidthAndHeight;
                }
            }
            do {
                widthAndHeight = getView().getBookReaderViewWh();
            } while (widthAndHeight == null || widthAndHeight[0] <= 0 || widthAndHeight[1] <= 0);
            return Pair.create(widthAndHeight[0], widthAndHeight[1]);
        }

    }

    /**
     * 创建书签内容，开始和尾的内容截取最大长度为buffLen的字符串
     *
     * @param buffLen
     * @param textElementCursor 段落游标
     * @return 创建好的书签内容
     */
    public String createBookmarkContent(int buffLen, ZLTextWordCursor textElementCursor) {
        String bookMarkCotent = null;
        // A null cursor yields null content instead of a snippet.
        if (!textElementCursor.isNull()) {
            // The snippet text is bounded by buffLen, e.g. BookMarkSize 80 for bookmarks.
            final AutoTextSnippet snippet = new AutoTextSnippet(textElementCursor, buffLen);
            bookMarkCotent = snippet.getText();
        }
        return bookMarkCotent;
    }

    public boolean keyBack() {
        return false;
    }

    public boolean isAddBookmark(ReaderBookSetting bookSetting, String chapterId, ZLTextPage pages) {
        return false;
    }

    public boolean isAddBookmark(ReaderBookSetting bookSetting, String chapterId, int paragraphIndex) {
        return false;
    }

    /**
     * 护眼模式颜色透明度API
     */
    public int getColors(int progressJ) {
        // The level is clamped to 10..80, so percent runs from 0.125 to 1.0; higher levels give
        // lower channel values and a higher alpha.
        if (progressJ < 10) {
            progressJ = 10;
        } else if (progressJ > 80) {
            progressJ = 80;
        }

        // For 30 (getEyecareColor): percent 0.375, b 128.75, g 116.25, r 37.5, a 67.5, truncated
        // by the int casts to Color.argb(67, 128, 116, 37).
        float percent = (float) progressJ / 80.0f;
        float b = 200 - 190.0f * percent;//200>10
        float g = 180 - 170.0f * percent;//180>10
        float r = 60 - 60.0f * percent;//60>0
        float a = 180 * percent;//0>180

        return Color.argb((int) a, (int) b, (int) g, (int) r);
    }

    public int getEyecareColor() {
        // Fixed level 30, giving the colour traced in getColors.
        return getColors(30);
    }
}
