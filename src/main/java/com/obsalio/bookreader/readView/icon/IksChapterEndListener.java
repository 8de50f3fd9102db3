/*
 * Receives the chapter-end ad result for one page and records it as that page's show type and
 * pager info.
 */
package com.obsalio.bookreader.readView.icon;

import com.obsalio.bookreader.readView.ad.ChapterEndAdManager;

import org.geometerplus.zlibrary.core.view.ZLViewEnums;

class IksChapterEndListener implements ChapterEndAdManager.ChapterEndAdListener {
    final IksPagerController controller;
    final PagerController.PageHolder holder;
    final ZLViewEnums.PageIndex index;
    final String chapterId;
    final int pageIndex;

    IksChapterEndListener(IksPagerController controller, PagerController.PageHolder holder, ZLViewEnums.PageIndex index, String chapterId, int pageIndex) {
        this.controller = controller;
        this.holder = holder;
        this.index = index;
        this.chapterId = chapterId;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onAdReady(boolean realReady) {
        // A real ad gives chapter_end, otherwise show_end. pageIndex + 1 makes the stored number
        // one-based, so the last page at index 4 is stored as 5.
        final String pageType = realReady ? "chapter_end" : "show_end";
        holder.setChapterAdType2(pageType);
        controller.updatePagerInfo(index, chapterId, pageType, pageIndex + 1);
    }

    @Override
    public void onAdEmpty() {
        // No ad leaves the page marked as a plain chapter end.
        final String pageType = "chapter_end";
        holder.setChapterAdType2(pageType);
        controller.updatePagerInfo(index, chapterId, pageType, pageIndex + 1);
    }
}
