/*
 * Contract that the reader presenters and their callbacks use to drive the reading screen: drawing
 * per book format, catalogue lists, error and toast messages, size queries, and Activity
 * operations such as running work on the UI thread.
 */
package com.obsalio.bookreader.activity.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import android.view.Window;

import com.obsalio.bookreader.base.mvp.ReaderMvpView;
import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.bean.BookVolume;
import com.obsalio.bookreader.manager.external.BookReaderOuputManmage;
import com.obsalio.bookreader.manager.external.ReaderFacade;
import com.obsalio.bookreader.manager.style.StyleManager;

import java.util.List;

import org.geometerplus.fbreader.bookmodel.TOCTree;
import org.geometerplus.zlibrary.core.view.ZLViewEnums;

public interface ReaderView2 extends ReaderMvpView, ReaderFacade.ReaderCallback, BookReaderOuputManmage.OutputListener, StyleManager.StyleListener {

    void drawFBView();

    void drawEpubView();

    void drawIksView();

    void setBookName(String bookName);

    void setDownloadStatus(boolean startDown);

    void loadIdeaCount(String bookId, List<String> chapterIds);

    boolean getNext();

    /**
     * Width at [0], height at [1]; presenters keep calling it until both are positive.
     */
    int[] getBookReaderViewWh();

    String getBookId();

    void chapterAlreadySucceed(String chapterId);

    void chapterCacheError(String chapterId);

    void chapterCacheSucceed(BookChapter currentChapter);

    int getShowPageNumber();

    int getPagePosition();

    boolean isInMultiWindowMode();

    /**
     * Called with the empty flag true for catalogue and book parse failures; the int form is
     * called with code 1 when the current chapter fails to load.
     */
    void error(String message, boolean isEmpty);

    void setCatalogueListError(String message);

    void setChapterPositionToList(List<BookVolume> bookVolumes);

    void error(int code, String message);

    void Toast(String text);

    Pair<Integer, Integer> getReaderWh();

    /**
     * Callbacks check this, together with a null view, before touching the screen.
     */
    boolean isFinishing();

    void setChapterPositionToList(TOCTree chapter, List<TOCTree> datas);

    TOCTree getTxtOrEpubCurrtChapter(ZLViewEnums.PageIndex indexs);

    Context getContext();

    Activity getActivity();

    @Override
    void finish();

    void dismissLoading();

    void startActivity(Intent BrightnessActivity);

    void overridePendingTransition(int bc_entry, int bc_exit);

    void runOnUiThread(Runnable runnable);

    Window getWindow();
}
