/*
 * Moves the cached view for a chapter to a paragraph and element on the thread that runs it. It
 * then asks the presenter to clear chapter page caches, which in DefaultPresenter simply redraws.
 */
package com.obsalio.bookreader.activity.presenter;

import com.obsalio.bookreader.bean.ReaderBookSetting;
import com.obsalio.bookreader.manager.chapter.ChapterCache;

import org.geometerplus.fbreader.fbreader.FBView;

class GotoPositionTask implements Runnable {
    final DefaultPresenter presenter;
    final ReaderBookSetting setting;
    final int paragraphIndex;
    final int elementIndex;


    GotoPositionTask(DefaultPresenter presenter, ReaderBookSetting setting, int paragraphIndex, int elementIndex) {
        this.presenter = presenter;
        this.setting = setting;
        this.paragraphIndex = paragraphIndex;
        this.elementIndex = elementIndex;
    }

    @Override
    public void run() {

        FBView view = (FBView) ChapterCache.getInstance().getView(setting.getChapterId());
        // The third argument is always 0 here; only the paragraph and element come from the
        // caller.
        view.gotoPosition(paragraphIndex, elementIndex, 0);
        presenter.clearChapterPageCaches(setting);
    }
}
