// Stand-in for the text engine's reader view: the text view of one chapter, laid out into the
// chapter's page cache, or painted page by page around the reading position.
package org.geometerplus.fbreader.fbreader;

import com.obsalio.bookreader.manager.chapter.ChapterPages;

import org.geometerplus.fbreader.bookmodel.TOCTree;
import org.geometerplus.zlibrary.text.view.ZLTextPage;
import org.geometerplus.zlibrary.text.view.ZLTextView;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidPaintContext;

import java.util.List;

import app.reader.base.listener.PageEndListener;
import app.reader.core.fb.FbAnalysisCallback;

public class FBView extends ZLTextView {
    /** Content of a chapter whose text is missing: one empty paragraph. */
    public static final char[][] emptyContents = new char[][]{new char[0]};

    /**
     * Lays the model out for the paint context and puts the pages into chapterPages (replacing
     * what it held); callback may be null.
     */
    public void setChapterToPage(ChapterPages chapterPages, FbAnalysisCallback callback) {
        try {
            List<ZLTextPage> pages;
            synchronized (this) {
                if (myModel == null) {
                    if (callback != null) {
                        callback.onError("no text model");
                    }
                    return;
                }
                pages = layout();
                myPages.clear();
                myPages.addAll(pages);
                myCurrentPage = 0;
            }
            if (chapterPages != null) {
                chapterPages.getPages().clear();
                chapterPages.getPages().addAll(pages);
            }
            if (callback != null) {
                if (pages.isEmpty()) {
                    callback.onError("no pages");
                } else {
                    callback.onSuccess();
                }
            }
        } catch (RuntimeException e) {
            if (callback != null) {
                callback.onError(String.valueOf(e.getMessage()));
            }
        }
    }

    /** Lays out the book's pages and opens the first of the given table-of-contents entries. */
    public synchronized void epubChapterToPager(List<TOCTree> trees) {
        clearCaches();
        if (trees != null && !trees.isEmpty() && trees.get(0).getReference() != null) {
            gotoPosition(trees.get(0).getReference().ParagraphIndex, 0, 0);
        } else {
            gotoPosition(0, 0, 0);
        }
    }

    /**
     * Paints the page at index around the reading position with the given context (laying out
     * for its area first when needed); tells the listener the page size (getPageSize: height, text bottom) when the
     * painted page is the last one.
     */
    public void paint(ZLAndroidPaintContext context, PageIndex index, PageEndListener listener) {
        ZLTextPage page;
        int[] size = null;
        synchronized (this) {
            ZLAndroidPaintContext own = getPaintContext();
            if (own.getWidth() != context.getWidth() || own.getHeight() != context.getHeight()) {
                own.setGeometry(context.getGeometry());
                clearCaches();
            }
            own.setCanvas(context.getCanvas());
            page = getTextpager(index);
            if (page == null) {
                return;
            }
            paint(page);
            int i = myPages.indexOf(page);
            if (i == myPages.size() - 1) {
                size = getPageSize(page);
            }
        }
        if (listener != null && size != null) {
            listener.onPageSize(size[0], size[1]);
        }
    }
}
