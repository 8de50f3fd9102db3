/*
 * Handles the submit tap of the reply dialog: it hides the soft keyboard, then posts the trimmed
 * input with the dialog's topicId, replyUserId and replyCommentId. Tracking is called last.
 */
package com.ixneren.reader.readercomment;

import android.view.View;

import com.cysanor.library.dialog.util.KeyboardUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ReaderCommentSubmitListener implements View.OnClickListener {
    final ReaderCommentReplyDialog dialog;

    ReaderCommentSubmitListener(ReaderCommentReplyDialog readerCommentReplyDialog) {
        this.dialog = readerCommentReplyDialog;
    }

    @Override 
    @SensorsDataInstrumented
    public void onClick(View view) {
        KeyboardUtil.hideSoftInput(view);
        // The input is trimmed, so leading and trailing spaces are never sent, and input made only
        // of spaces arrives as an empty string.
        this.dialog.postComment(this.dialog.topicId, this.dialog.replyUserId, this.dialog.inputEdit.getText().toString().trim(), this.dialog.replyCommentId);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
