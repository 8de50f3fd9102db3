/*
 * Handles the first comment request for a topic. The body is logged with the topic id, parsed by
 * TopicPresenter.analyzeBookComments, and the result, which may be null, is sent to the view's
 * resultComments. Errors show a message through errorData, and onFinish hides loading.
 */
package com.ixneren.mvp.presenter;

import android.text.TextUtils;

import com.ixneren.dbservice.entity.comment.CommentItem;
import com.common.util.Logger;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

class TopicCommentCallback extends StringCallback {
    /**
     * topicId is used only to label the log line.
     */
    final String topicId;
    final TopicPresenter topicPresenter;

    TopicCommentCallback(TopicPresenter topicPresenter, String topicId) {
        this.topicPresenter = topicPresenter;
        this.topicId = topicId;
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        if (topicPresenter.mRootView != null) {
            topicPresenter.mRootView.errorData("网络异常");
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (topicPresenter.mRootView != null) {
            topicPresenter.mRootView.hideLoading();
        }
    }

    @Override
    public void onSuccess(Response<String> response) {
        if (response != null) {
            String result = response.body();
            Logger.log("TopicPresenter", " requestComments topicId = "
                    + topicId + ", result = " + result);
            CommentItem data = null;
            // An empty or null body skips parsing, so the view receives null and must handle that
            // case.
            if (result != null && !TextUtils.isEmpty(result)) {
                data = TopicPresenter.analyzeBookComments(result);
            }
            if (topicPresenter.mRootView != null) {
                // The result is delivered even when it is null, so the view always hears back
                // after a non-null response.
                topicPresenter.mRootView.resultComments(data);
            }
        }
    }
}
