/*
 * Retry hook for the detail dialog's footer: each retry calls loadCachedComments with 0, not with
 * the page that failed.
 */
package com.ixneren.reader.readercomment;

import com.ixneren.reader.readercomment.adapter.ReaderCommentFooter;

class ChapterDetailRetryListener implements ReaderCommentFooter.ReaderCommentAdapterListener {
    final ChapterDetailCommentDialog dialog;

    ChapterDetailRetryListener(ChapterDetailCommentDialog cChapterDetailCommentDialog) {
        this.dialog = cChapterDetailCommentDialog;
    }

    @Override // com.ixneren.reader.readercomment.adapter.ReaderCommentFooter.ReaderCommentAdapterListener
    public void onRetry() {
        this.dialog.loadCachedComments(0);
    }
}
