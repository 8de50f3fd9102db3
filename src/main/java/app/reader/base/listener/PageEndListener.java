package app.reader.base.listener;

import com.obsalio.bookreader.readView.icon.PagerController;

import org.geometerplus.zlibrary.core.view.ZLViewEnums;

/**
 * Told the page size once a page painted by index turns out to be the chapter's last page.
 */
public interface PageEndListener {
    void setup(int mode, PagerController.PageHolder holder, String chapterId, ZLViewEnums.PageIndex index, int extra);

    void onPageSize(int width, int height);
}
