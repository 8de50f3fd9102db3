/*
 * Handles taps on an idea view by opening one of two reader facade windows, chosen by the text the
 * view shows, then logs a comment event to the reader UI.
 */
package com.obsalio.bookreader.readView;

import android.content.Context;
import android.view.View;

import com.obsalio.bookreader.manager.external.ReaderFacade;
import com.obsalio.bookreaderlibrary.R;

import app.reader.listener.ClickListener;
import app.reader.manager.ReaderServices;

class IdeaClickListener extends ClickListener {
    final IdeaView view;
    final Context context;

    IdeaClickListener(IdeaView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        String content = view.getText().toString();
        // The branch follows the label shown at tap time: the publish-chapter-comment text opens
        // review input, and any other text opens the idea window with the view's count.
        if (content.equals(context.getResources().getString(R.string.publish_chapter_comment))) {
            ReaderFacade.getInstance().openReviewInputDialog2(2);
        } else {
            ReaderFacade.getInstance().openIdeaWindow2(1, view.count);
        }
        // Logged after either branch, so every tap is recorded whichever window opened.
        ReaderServices.getReaderUi().logEvent("", "发表评论");
    }
}
