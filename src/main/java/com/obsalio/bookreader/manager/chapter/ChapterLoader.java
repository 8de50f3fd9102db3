/*
 * Loads one or more chapters of an iks or txt book and reports each through ChapterLoadListener.
 * Ids set by setChapter or setChapters are checked against ChapterCache, and a chapter already
 * laid out is reported as cached. Any other chapter is posted as a ChapterDispatchTask to the
 * thread pool, which runs fetch (iks only), FB analysis through LoaderFbCallback, then
 * renderChapter and ChapterFbResultCallback. In batch mode the first id is loaded alone, and the
 * rest follow after it succeeds.
 */
package com.obsalio.bookreader.manager.chapter;

import android.text.TextUtils;

import com.obsalio.bookreader.activity.presenter.ReaderView2;
import com.obsalio.bookreader.constant.ReaderEnum;
import com.obsalio.bookreader.manager.fb.EFBAnalysisManmager;
import com.obsalio.bookreader.utils.BookPathUtils;
import com.obsalio.bookreader.utils.ChapterFetcher;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.fbreader.Paths;
import org.geometerplus.fbreader.bookmodel.BookModel;
import org.geometerplus.fbreader.fbreader.FBView;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidPaintContext;

import app.reader.executor.ThreadPoolManager;

public class ChapterLoader {
    final ReaderEnum.ReaderBookType bookType;
    final String bookId;
    /**
     * chapterIds and batchMode are shared with ChapterFbResultCallback, which removes the first id
     * and switches batch mode off.
     */
    List<String> chapterIds = new ArrayList<>();
    boolean batchMode = false;
    ChapterLoadListener listener;
    private final ReaderView2 activity;
    private EFBAnalysisManmager analysisManager;

    public ChapterLoader(ReaderEnum.ReaderBookType bookType, String bookId, ReaderView2 activity) {
        this.bookType = bookType;
        chapterIds.clear();
        this.bookId = bookId;
        this.activity = activity;
        analysisManager = new EFBAnalysisManmager();
    }

    /**
     * Reads the chapter's state string from the cache and stores "none" when there is none, so
     * every checked id gets an entry. The states written in this package are "none",
     * "end_fb_analysis" and "error_fb_analysis".
     */
    private String loadChapterState(String chapterId) {
        String text = ChapterCache.getInstance().getText(chapterId);
        if (text == null) {
            text = "none";
        }
        ChapterCache.getInstance().putText(chapterId, text);
        return text;
    }

    final void loadIksChapter(String chapterId) {
        ChapterFetcher.fetchChapter(
            bookId,
            chapterId,
            new IksChapterCallback(this)
        );
    }

    /**
     * For an iks book the path is the iks chapter path, even though the method is named for txt,
     * because resolveChapterPath follows bookType.
     */
    final synchronized void analyzeTxtChapter(String chapterId) {
        // 调用FB解析书籍
        analysisManager.analyze(bookId, chapterId, resolveChapterPath(chapterId), new LoaderFbCallback(this));
    }

    private void postChapterTask(final String chapterId) {
        ChapterDispatchTask task = new ChapterDispatchTask(this, chapterId);
        ThreadPoolManager.getInstance().execute(task);
    }

    /**
     * Batch mode loads only chapterIds[0]. If that chapter is already cached, onChapterCached
     * fires and no further id is processed here.
     */
    private void processNextChapter() {
        if (batchMode) {
            String chapterId = chapterIds.get(0);
            String text = loadChapterState(chapterId);
            if (ChapterCache.getInstance().containsChapter(chapterId) && text.equals("end_fb_analysis")) {
                if (listener != null) {
                    listener.onChapterCached(chapterId);
                }
            } else {
                postChapterTask(chapterId);
            }
        } else {
            processAllChapters();
        }
    }

    /**
     * 设置单个chapter id
     */
    public ChapterLoader setChapter(String chapterId) {
        // Single mode processes its one id through processAllChapters.
        batchMode = false;
        chapterIds.clear();
        chapterIds.add(chapterId);
        return this;
    }

    /**
     * 设置要加载的多个chapter id
     */
    public ChapterLoader setChapters(List<String> chapterIdList) {
        // Batch mode defers all but the first id until that first chapter's layout succeeds.
        batchMode = true;
        chapterIds.clear();
        chapterIds.addAll(chapterIdList);
        return this;
    }

    private String resolveChapterPath(String chapterId) {
        if (bookType == ReaderEnum.ReaderBookType.iks) {
            return BookPathUtils.getIksChapterPath(bookId, chapterId);
        } else {
            return BookPathUtils.getTxtChapterPath(bookId, chapterId);
        }
    }

    public void startLoading(ChapterLoadListener listener) {
        // With no ids, the listener receives an error with an empty chapter id and is not stored,
        // so nothing else happens.
        if (chapterIds.size() == 0) {
            if (listener != null) {
                listener.onChapterError("", null, null, "请添加需要解析的章节");
            }
            return;
        }
        this.listener = listener;
        processNextChapter();
    }

    /**
     * Each non-empty id is handled independently: it is either reported as cached or posted to the
     * pool. Posted tasks may run concurrently, and their results can arrive in any order.
     */
    final void processAllChapters() {
        int page = chapterIds.size();

        for (int i = 0; i < page; i++) {
            String chapterId = chapterIds.get(i);
            if (!TextUtils.isEmpty(chapterId)) {
                String text = loadChapterState(chapterId);

                // A chapter counts as cached only when ChapterCache holds it and its state is
                // "end_fb_analysis". A chapter in the "none" or "error" state is loaded again.
                if (ChapterCache.getInstance().containsChapter(chapterId) && text.equals("end_fb_analysis")) {
                    if (listener != null) {
                        listener.onChapterCached(chapterId);
                    }
                } else {
                    postChapterTask(chapterId);
                }
            }

        }
    }

    /**
     * 设置排版参数并开始排版
     */
    final synchronized void renderChapter(String chapterId, BookModel bookModel, String message) {
        // If the activity is finishing, the method returns without any listener callback for this
        // chapter.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        int[] hwArr = null;
        // 等待阅读视图测量出有效宽高
        do {
            // This loops until the view reports a positive width and height, and it holds this
            // loader's lock the whole time. Until then, another analyzeTxtChapter or renderChapter
            // call on the same loader waits.
            hwArr = activity.getBookReaderViewWh();
        } while (hwArr == null || hwArr[0] <= 0 || hwArr[1] <= 0);
        // The page set is not put into ChapterCache here. It reaches the listener only through
        // onChapterLoaded, and ChapterCache must already hold an FBView for this chapter id.
        final ChapterPages pages = new ChapterPages(chapterId);
        FBView fbView = (FBView) ChapterCache.getInstance().getView(chapterId);
        fbView.setPaintContext(new ZLAndroidPaintContext(Paths.getSystemInfo(bookId), hwArr[0], hwArr[1], hwArr[0], hwArr[1], 0, 0));
        fbView.setChapterToPage(pages, new ChapterFbResultCallback(this, chapterId, bookModel, pages, message));
    }

    /**
     * In the shown callers, the first argument is a chapter id and the last is a message, such as
     * the analysis message or an error text.
     */
    public interface ChapterLoadListener {
        void onChapterLoaded(String decryptContent, BookModel textModel, ChapterPages pages, String chapterResourcePath);

        void onChapterCached(String decryptContent);

        void onChapterError(String decryptContent, BookModel textModel, ChapterPages pages, String chapterResourcePath);
    }
}
