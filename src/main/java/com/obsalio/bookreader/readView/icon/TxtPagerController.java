/*
 * Fills pager pages for TXT books from ChapterCache: it sets a one-based page footer and binds the
 * cached page to the view. loadPageContent is empty, so no content driven by page size is added.
 */
package com.obsalio.bookreader.readView.icon;

import android.content.Context;

import com.obsalio.bookreader.bean.ReaderBookSetting;
import com.obsalio.bookreader.manager.chapter.ChapterCache;
import com.obsalio.bookreader.manager.chapter.ChapterPages;

import org.geometerplus.fbreader.fbreader.FBView;
import org.geometerplus.zlibrary.core.view.ZLViewEnums;
import org.geometerplus.zlibrary.text.view.ZLTextPage;

public class TxtPagerController extends PagerController {

    public TxtPagerController(Context context, ReaderBookSetting bookSetting) {
        super(context, bookSetting);
    }

    @Override
    public void loadPageContent(int adType, PagerController.PageHolder holder, String chapterId, ZLViewEnums.PageIndex index, int pagerIndex, int pageWidth, int pageHeight) {

    }

    @Override
    public void onLoadPage(PageHolder h, String cid, int pageIndex, ZLViewEnums.PageIndex index) {
        h.pageAdView.setRetryListener(new TxtRetryListener(this, h));
        h.pageAdView.hide();

        // With no page cache, count stays 1, so index 0 reads 1/1 and counts as the last page.
        int count = 1;
        ChapterPages pages = ChapterCache.getInstance().getPageCache(cid);
        if(pages != null){
            count = pages.getPageCount();
        }
        h.setFootText((pageIndex + 1) + "/" + count);
        ZLTextPage zlTextPage = ChapterCache.getInstance().getPage(cid, pageIndex);
        // The view is looked up by book id rather than chapter id; if either the view or the page
        // is missing, nothing is bound.
        FBView fbView = (FBView) ChapterCache.getInstance().getView(bookSetting.getBookId());
        if (zlTextPage != null && fbView != null) {
            boolean show = pageIndex == (count - 1);
            // On the last page, the callback is asked about a pager_number_insert ad.
            if(show){
                callback.shouldShowAd("pager_number_insert");
            }
            h.bindPage(fbView, zlTextPage);
        }
    }
}
