/*
 * Specialises the default presenter for EPUB books, using a TocCatalogue registered with
 * ChapterCache as the chapter index. When the book model is loaded it picks the chapter to open
 * from the stored ChapterPosition or the first neighbour entry. It then waits for the reader view
 * to report a size, sets up the paint context with that size and paginates the neighbouring TOC
 * entries before drawing. Next and previous chapters come from the TocCatalogue, which exists only
 * after onBookLoaded has run.
 */
package com.obsalio.bookreader.activity.presenter;

import android.text.TextUtils;

import com.obsalio.bookreader.bean.ChapterPosition;
import com.obsalio.bookreader.bean.ReaderBookSetting;
import com.obsalio.bookreader.bean.ReaderRecordInfo;
import com.obsalio.bookreader.manager.catalogue.TocCatalogue;
import com.obsalio.bookreader.manager.chapter.ChapterCache;

import java.util.List;

import org.geometerplus.fbreader.Paths;
import org.geometerplus.fbreader.bookmodel.BookModel;
import org.geometerplus.fbreader.bookmodel.TOCTree;
import org.geometerplus.fbreader.fbreader.FBView;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidPaintContext;

public class EpubPresenter extends DefaultPresenter {
    TocCatalogue tocCatalogue;

    @Override
    public void jumpToRecord(ReaderRecordInfo readerRecordInfo) {
        if (readerRecordInfo != null) {
            ChapterPosition recordPosition = new ChapterPosition(bookSetting.getBookId(), bookSetting.getVolumeId(), bookSetting.getChapterId(), readerRecordInfo.getParagraphIndex(), readerRecordInfo.getElementIndex());
            //重置跳转
            bookSetting.setChapterPosition(recordPosition);
        }
        onRecordChanged(bookSetting.getBookId(), bookSetting.getBookId());


    }

    @Override
    public boolean cacheNextChapter(String rootChapterId) {
        if (!TextUtils.isEmpty(rootChapterId)) {
            // isNext records the direction of the request and is reported by getNext.
            isNext = true;

            requestChapter(rootChapterId);
            return true;
        }
        return false;
    }


    @Override
    public boolean cachePreChapter(String rootChapterId) {
        if (!TextUtils.isEmpty(rootChapterId)) {
            isNext = false;
            requestChapter(rootChapterId);
            return true;
        }
        return false;
    }

    @Override
    public void drawView() {
        getView().drawEpubView();
    }

    @Override
    public Object getNextChapter(String rootChapterId) {
        return tocCatalogue.getNextTree(rootChapterId);
    }

    @Override
    public Object getPreChapter(String rootChapterId) {
        return tocCatalogue.getPreviousTree(rootChapterId);
    }


    @Override
    public void initData(ReaderBookSetting bookSetting) {
        super.initData(bookSetting);
    }

    @Override
    public void onBookLoaded(String bookId, BookModel model) {
        ChapterCache.getInstance().putBookModel(bookId, model);
        // The catalogue is created and registered once per presenter; later loads reuse it.
        if (tocCatalogue == null) {
            tocCatalogue = new TocCatalogue(bookId);
            ChapterCache.getInstance().setChapterIndexer(tocCatalogue);
        }
        tocCatalogue.getTocTrees();
        String targetChapterId = "";
        // Set by jumpToRecord from the saved record; when present, its chapter id also becomes the
        // setting's current chapter.
        ChapterPosition chapterPosition = bookSetting.getChapterPosition();

        if (chapterPosition != null) {
            String rootChapterId = chapterPosition.getChapterId();
            targetChapterId = rootChapterId;
            bookSetting.setChapterId(rootChapterId);
        }
        // An empty target id is passed when there is no stored position.
        List<TOCTree> result = tocCatalogue.getNeighborTrees(targetChapterId);
        if (result != null && result.size() > 0) {
            // The labelled break leaves this block at the first TOC entry whose chapter id
            // matches; if none matches, the setting's EPUB chapter is left as it was.
            Line:
            if (!TextUtils.isEmpty(targetChapterId)) {
                for (TOCTree tree : result) {
                    if (tree.getChapterId().equals(targetChapterId)) {
                        bookSetting.setEpubChapter(tree);
                        break Line;
                    }
                }

            } else {
                TOCTree tree = result.get(0);
                bookSetting.setEpubChapter(tree);
            }
            FBView view = (FBView) ChapterCache.getInstance().getView(bookId);
            int[] size = null;
            // Loops until the view reports a non-null size with positive width and height, so
            // pagination gets real dimensions.
            do {
                size = getView().getBookReaderViewWh();
            } while (size == null || size[0] <= 0 || size[1] <= 0);
            view.setPaintContext(new ZLAndroidPaintContext(Paths.getSystemInfo(bookId), new ZLAndroidPaintContext.Geometry(size[0], size[1], size[0], size[1], 0, 0)));
            view.epubChapterToPager(result);

            drawView();
        } else {
            // Reached when getNeighborTrees returns null or an empty list.
            getView().error("书籍解析失败", true);
        }
    }

    private void requestChapter(String rootChapterId) {

    }


}
