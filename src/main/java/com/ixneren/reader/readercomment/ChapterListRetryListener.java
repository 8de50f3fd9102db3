/*
 * Retry hook for the chapter list footer: each retry calls loadCachedComments with 0.
 */
package com.ixneren.reader.readercomment;

import com.ixneren.reader.readercomment.adapter.ReaderCommentFooter;

class ChapterListRetryListener implements ReaderCommentFooter.ReaderCommentAdapterListener {
    final ChapterListCommentDialog dialog;

    ChapterListRetryListener(ChapterListCommentDialog cChapterListCommentDialog) {
        this.dialog = cChapterListCommentDialog;
    }

    @Override // com.ixneren.reader.readercomment.adapter.ReaderCommentFooter.ReaderCommentAdapterListener
    public void onRetry() {
        this.dialog.loadCachedComments(0);
    }
}
