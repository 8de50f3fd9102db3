/*
 * Adapts an HTTP string response to a ChapterCommentCountRequest. A success body is parsed and
 * then passed, with the request's bookId and chapterId, to notifyResult. A transport error, or any
 * exception thrown while parsing or notifying, reports count 0 with null instead.
 */
package com.zalratec.manager;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

class ChapterCommentCallback extends StringCallback {

    final ChapterCommentCountRequest commentRequest;

    ChapterCommentCallback(ChapterCommentCountRequest commentRequest) {
        this.commentRequest=commentRequest;
    }

    @Override
    public void onError(Response<String> response) {
        commentRequest.notifyCount(0, null);
    }

    @Override
    public void onSuccess(Response<String> response) {
        try {
            String result = response.body();
            commentRequest.parseResponse(result);
            commentRequest.notifyResult(commentRequest.bookId, commentRequest.chapterId, result);
        } catch (Exception e) {
            commentRequest.notifyCount(0, null);
        }
    }
}
