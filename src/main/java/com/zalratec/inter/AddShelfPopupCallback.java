/*
 * Handles the buttons of the add-to-shelf popup that appears when the reader is being left. Each
 * button sends a click event to SensorsTracker, and the add and close buttons also finish the
 * ReaderView2 screen. Adding passes the book setting to the owning CarouselController and saves
 * the reading position through BookInfoLoader before finishing. Closing clears the book's cache
 * and finishes without saving a position.
 */
package com.zalratec.inter;

import com.ixneren.reader.ui.dialog.ReadAddPopup;
import com.ixneren.reader.util.SensorsTracker;
import com.obsalio.bookreader.activity.presenter.ReaderView2;
import com.obsalio.bookreader.bean.ReaderBookSetting;
import com.obsalio.bookreader.utils.BookCacheUtils;
import com.obsalio.bookreader.utils.BookInfoLoader;

class AddShelfPopupCallback implements ReadAddPopup.AddPopupListener {

    final CarouselController owner;
    final ReaderView2 activity;
    final ReaderBookSetting setting;
    /**
     * Passed unchanged as the last argument of BookInfoLoader.updateBookInfo.
     */
    final int position;

    AddShelfPopupCallback(CarouselController owner, ReaderView2 activity, ReaderBookSetting setting, int position) {
        this.owner = owner;
        this.activity = activity;
        this.setting = setting;
        this.position = position;
    }

    @Override
    public void onAddToShelf() {
        SensorsTracker.getInstance().trackButtonClick("window_addshelf_buttonclick", "加入书架");
        if (activity != null) {
            owner.loadBookSetting(setting);
            // A setting with no chapter sends an empty volume id, so a missing chapter does not
            // throw here.
            BookInfoLoader.updateBookInfo(setting.getBookId(),
                    setting.getChapter() != null ? setting.getChapter().getVolumeId() : "", setting.getChapterId(), position);
            activity.finish();
        }
    }

    @Override
    public void onCancel() {
        SensorsTracker.getInstance().trackButtonClick("window_addshelf_buttonclick", "关闭");
    }

    @Override
    public void onClose() {
        // If the activity is missing or already finishing, nothing is tracked and the cache is
        // left alone, so a repeated close has no effect.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        SensorsTracker.getInstance().trackButtonClick("window_addshelf_buttonclick", "退出");
        BookCacheUtils.clearBookCache(setting.getBookId());
        activity.finish();
    }

    @Override
    public void onDismiss() {
    }
}
