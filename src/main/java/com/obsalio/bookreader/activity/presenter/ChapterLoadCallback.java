/*
 * Receives chapter load outcomes for the presenter, storing each loaded chapter's book model and
 * pages in the shared ChapterCache and redrawing only when the chapter concerned is the one in the
 * book setting. Every callback first returns early if the view is missing or finishing.
 */
package com.obsalio.bookreader.activity.presenter;

import com.obsalio.bookreader.manager.chapter.ChapterCache;
import com.obsalio.bookreader.manager.chapter.ChapterLoader;
import com.obsalio.bookreader.manager.chapter.ChapterPages;

import org.geometerplus.fbreader.bookmodel.BookModel;

class ChapterLoadCallback implements ChapterLoader.ChapterLoadListener {

    final BookReaderPresenter presenter;

    ChapterLoadCallback(BookReaderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onChapterError(String chapterId, BookModel bookModel, ChapterPages pagers, String errorMsg) {
        if (presenter.getView() == null || presenter.getView().isFinishing()) {
            return;
        }
        // A failed chapter is still cached when both its model and pages came back, using the
        // presenter's isNext direction.
        if (bookModel != null && pagers != null) {
            //缓存进来
            ChapterCache.getInstance().addChapter(chapterId, bookModel, pagers, presenter.isNext);
        }

        // The error is shown when no chapter is set yet or the failing chapter is the current one;
        // failures of other chapters show nothing.
        if (presenter.bookSetting.getChapter() == null || presenter.bookSetting.getChapterId().equals(chapterId)) {
            presenter.getView().error(1, "解析失败，稍后重施");
        }
    }

    @Override
    public void onChapterLoaded(String chapterId, BookModel bookModel, ChapterPages pagers, String starChapter) {
        if (presenter.getView() == null || presenter.getView().isFinishing()) {
            return;
        }

        //缓存进来
        ChapterCache.getInstance().addChapter(chapterId, bookModel, pagers, presenter.isNext);

        //当前页面
        if (presenter.bookSetting.getChapterId().equals(chapterId)) {
            presenter.drawView();
        }

    }

    @Override
    public void onChapterCached(String chapterId) {
        if (presenter.getView() == null || presenter.getView().isFinishing()) {
            return;
        }
        //当前页面
        if (presenter.bookSetting.getChapterId().equals(chapterId)) {
            presenter.drawView();
        }
    }

}
