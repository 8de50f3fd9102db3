/*
 * Fills pager pages for EPUB books from views held in ChapterCache. onLoadPage clears a page and
 * either turns it into an insert page (index -1) or binds the cached FBView with a page-end
 * listener primed with mode 2. loadPageContent then refreshes the footer position and header title
 * and starts read tracking, ignoring the ad type and size.
 */
package com.obsalio.bookreader.readView.icon;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.bean.ReaderBookSetting;
import com.obsalio.bookreader.manager.chapter.ChapterCache;
import com.obsalio.bookreader.readView.ReadLayout;

import org.geometerplus.fbreader.bookmodel.TOCTree;
import org.geometerplus.fbreader.fbreader.FBView;
import org.geometerplus.zlibrary.core.view.ZLViewEnums;
import org.geometerplus.zlibrary.text.view.ZLTextView;

public class EpubPagerController extends PagerController {
    public EpubPagerController(Context context, ReaderBookSetting bookSetting) {
        super(context, bookSetting);
    }

    private void recordRead() {
        ((ReaderActivity) context).getPresenter().startRecordRead(bookSetting);
    }

    @Override
    public void onLoadPage(PageHolder h, String cid, int pageIndex, ZLViewEnums.PageIndex index) {
        h.pageAdView.setRetryListener(new EpubRetryListener(this, h));
        h.pageAdView.hide();
        h.toggleSystemAd(false);
        h.clearPage();
        // -1 marks an insert page that shows the system ad instead of book text.
        if (pageIndex == -1) {
            h.setChapterAdType2("show_insert");
            h.toggleSystemAd(true);
        } else {
            h.batteryView.setElectric(pageCount);
            // The listener gets this page's data before bindSystemPage, which receives it along
            // with the view.
            pageEndListener.setup(2, h, cid, index, pageIndex);
            FBView fbView = (FBView) ChapterCache.getInstance().getView(cid);
            h.bindSystemPage(fbView, index, cid, pageEndListener);
        }

    }

    public void updatePageNumber(PageHolder h, ZLViewEnums.PageIndex pi) {
        // The position comes from the view cached for the book setting's chapter, not from the
        // page's own cid. The footer reads as Current/Total, for example 3/12.
        FBView fbView = (FBView) ChapterCache.getInstance().getView(bookSetting.getChapterId());
        ZLTextView.PagePosition pp = fbView.pagePosition(pi);
        h.setFootText(pp.Current + "/" + pp.Total);
    }

    public void releaseLayout(ReadLayout layout) {
        super.releasePage((View) layout);
    }

    @Override
    public void loadPageContent(int adType, PageHolder holder, String chapterId, ZLViewEnums.PageIndex index, int pageIndex, int pageWidth, int pageHeight) {
        updatePageNumber(holder, index);
        updateChapterTitle(holder, index);
        recordRead();
    }

    /**
     * Update chapter title
     */
    public void updateChapterTitle(PageHolder h, ZLViewEnums.PageIndex index) {
        ReaderActivity activity = (ReaderActivity) context;
        TOCTree w = activity.getTxtOrEpubCurrtChapter(index);
        String title;
        if (w == null) {
            title = chapterTitle;
        } else {
            //update book progress chapter name
            title = w.getText();
            // The TOC entry's text is stored as the chapter name even when it is empty. For
            // display, an empty name falls back to chapterTitle, and one longer than 10 chars is
            // cut to its first 11, so a 15-char name shows 11.
            bookSetting.setChapterName(title);
            if (TextUtils.isEmpty(title)) {
                title = chapterTitle;
            } else {
                if (title.length() > 10) {
                    title = title.substring(0, 11);
                }
            }
        }
        h.setHeadText(title);
    }

    @Override
    public void onPageChanged(ReadLayout pagerView, ZLViewEnums.PageIndex index) {
        getPageHolder((View) pagerView).bookView.setPageIndex(index);
    }
}
