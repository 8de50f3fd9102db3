/*
 * Shows, in the stair menu's progress popup, the name and one-based position of the chapter at a
 * requested index.
 */
package com.obsalio.bookreader.readView.menu;

import com.obsalio.bookreader.bean.BookChapter;

class ChapterProgressRunnable implements Runnable {
    final StairMenuView view;
    final int index;

    ChapterProgressRunnable(StairMenuView stairMenuView, int index) {
        this.view = stairMenuView;
        this.index = index;
    }

    @Override
    public void run() {
        // With no chapters there is nothing to show, and returning here keeps the clamp below from
        // producing index -1.
        if (view.chapters == null || view.chapters.size() == 0) {
            return;
        }
        // Clamp the index into range: with 10 chapters, 12 becomes 9 and -3 becomes 0. The popup
        // gets a one-based position, so 9 shows as 10 of 10.
        int chapterIndex = index;
        if (chapterIndex >= view.chapters.size()) {
            chapterIndex = view.chapters.size() - 1;
        }
        if (chapterIndex < 0) {
            chapterIndex = 0;
        }
        BookChapter bookChapter = view.chapters.get(chapterIndex);
        view.readProgressPop.setProgressAsync(bookChapter.getChapterName(), chapterIndex + 1, view.chapters.size());
    }
}
