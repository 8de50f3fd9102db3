/*
 * Holds one page's load parameters and, once the page reports its size, passes them with that size
 * to the controller's loadPageContent.
 */
package com.obsalio.bookreader.readView.icon;

import org.geometerplus.zlibrary.core.view.ZLViewEnums;

class PageEndRelay implements app.reader.base.listener.PageEndListener {
    final PagerController controller;
    private int mode;
    private PagerController.PageHolder holder;
    private String chapterId;
    private ZLViewEnums.PageIndex index;
    private int extra;

    PageEndRelay(PagerController controller) {
        this.controller = controller;
    }

    @Override
    public void setup(int mode, PagerController.PageHolder holder, String cid, ZLViewEnums.PageIndex pi, int extra) {
        this.mode = mode;
        this.holder = holder;
        this.chapterId = cid;
        this.index = pi;
        this.extra = extra;
    }

    @Override
    public void onPageSize(int w, int h) {
        controller.loadPageContent(mode, holder, chapterId, index, extra, w, h);
    }
}
