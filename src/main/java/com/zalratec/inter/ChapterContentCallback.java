/*
 * Passes the string body of a successful chapter content response to
 * CarouselController.handleActivityAd, together with the book and chapter ids it was requested
 * for. Only the success case is overridden.
 */
package com.zalratec.inter;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

class ChapterContentCallback extends StringCallback {

    final CarouselController owner;
    final String bookId;
    final String chapterId;

    ChapterContentCallback(CarouselController owner, String bookId, String chapterId) {
        this.owner = owner;
        this.bookId = bookId;
        this.chapterId = chapterId;
    }

    @Override
    public void onSuccess(Response<String> response) {
        String content = response.body();
        owner.handleActivityAd(content, bookId, chapterId);
    }
}
