/*
 * Menu callback for the comment button. When onFinished runs, it records two tracking events and
 * then opens the review input dialog through the reader facade.
 */
package com.obsalio.bookreader.readView.menu;

import app.reader.manager.ReaderServices;

import com.obsalio.bookreader.manager.menu.MenuManager;

class CommentActionCallback implements MenuManager.MenuCallback {
    final TopMenuView topMenuView;

    CommentActionCallback(TopMenuView topMenuView) {
        this.topMenuView = topMenuView;
    }

    @Override
    public void onFinished() {
        ReaderServices.getReaderUi().trackEvent("2004", "4-150");
        ReaderServices.getReaderUi().trackButtonClick("", "评论");
        com.obsalio.bookreader.manager.external.ReaderFacade.getInstance().openReviewInputDialog2(2);
    }
}
