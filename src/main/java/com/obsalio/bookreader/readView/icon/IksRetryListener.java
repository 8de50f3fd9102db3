/*
 * Retries loading the book setting's current chapter from a page's load panel in iks books.
 */
package com.obsalio.bookreader.readView.icon;

import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.readView.LoadView;

class IksRetryListener implements LoadView.RetryListener {
    final IksPagerController controller;
    final PagerController.PageHolder holder;

    IksRetryListener(IksPagerController controller, PagerController.PageHolder holder) {
        this.controller = controller;
        this.holder = holder;
    }

    @Override
    public void onRetry() {
        holder.pageAdView.showLoading();
        // The panel shows loading first and falls back to the error state if startUpdateChapter
        // returns false.
        if (!((ReaderActivity) controller.context).startUpdateChapter(controller.bookSetting.getChapter())) {
            holder.pageAdView.showError();
        }
    }
}
