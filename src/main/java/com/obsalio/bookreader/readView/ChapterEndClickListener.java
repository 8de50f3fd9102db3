/*
 * Routes a tap on the chapter-end comment view to one of two reader facade windows, chosen by the
 * view's content type.
 */
package com.obsalio.bookreader.readView;

import android.view.View;

import com.obsalio.bookreader.manager.external.ReaderFacade;

import app.reader.listener.ClickListener;

class ChapterEndClickListener extends ClickListener {
    final ChapterEndCommentView view;

    ChapterEndClickListener(ChapterEndCommentView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Content type 2 opens review input; any other value opens the idea window with the view's
        // current comment count.
        if (view.contentType == 2) {
            ReaderFacade.getInstance().openReviewInputDialog2(2);
        } else {
            ReaderFacade.getInstance().openIdeaWindow2(2, view.commentCount);
        }
    }
}
