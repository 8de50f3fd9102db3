/*
 * Handles the next page of a topic's comments. It logs and parses the body the same way as the
 * first-page handler but sends the result to resultLoadMore. No error or finish handling is
 * defined here, so a failed load-more does not reach the view through this class.
 */
package com.ixneren.mvp.presenter;

import android.text.TextUtils;

import com.ixneren.dbservice.entity.comment.CommentItem;
import com.common.util.Logger;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

class TopicLoadMoreCallback extends StringCallback {
    final String topicId;
    final TopicPresenter topicPresenter;

    TopicLoadMoreCallback(TopicPresenter topicPresenter, String topicId) {
        this.topicPresenter = topicPresenter;
        this.topicId = topicId;
    }
    @Override
    public void onSuccess(Response<String> response) {
        if (response != null) {
            String result = response.body();
            Logger.log("TopicPresenter", " requestComments topicId = "
                    + topicId + ", result = " + result);
            CommentItem data = null;
            if (result != null && !TextUtils.isEmpty(result)) {
                // A null or empty body leaves data null, and the view then receives null.
                data = TopicPresenter.analyzeBookComments(result);
            }
            if (topicPresenter.mRootView != null) {
                topicPresenter.mRootView.resultLoadMore(data);
            }
        }
    }
}
