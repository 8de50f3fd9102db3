/*
 * Handles the reply to a user-center request for more comments by parsing the body into a
 * CommentItem and passing it to the view's load-more method.
 */
package com.ixneren.mvp.presenter;

import android.text.TextUtils;

import com.ixneren.dbservice.entity.comment.CommentItem;
import com.ixneren.reader.util.CommentParser;
import com.common.util.Logger;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

class LoadMoreUserInfoCommentCallback extends StringCallback {
    final UserCenterPresenter presenter;
    final String topicId;

    LoadMoreUserInfoCommentCallback(UserCenterPresenter presenter, String topicId) {
        this.presenter = presenter;
        this.topicId = topicId;
    }

    @Override
    public void onSuccess(Response<String> response) {
        // A null response produces no view call at all. An empty or null body still reaches the
        // view, with a null item.
        if (response != null) {
            String result = response.body();
            // The log line reuses the UserCenterPresenter tag so these replies appear with the
            // presenter's own output.
            Logger.log("UserCenterPresenter", " requestComments topicId = " + topicId + ", result = " + result);
            CommentItem socketComment = null;
            if (null != result && !TextUtils.isEmpty(result)) {
                socketComment = CommentParser.parse(result);
            }
            if (presenter.mRootView!=null) {
                presenter.mRootView.resultLoadMoreUserInfoAndComment(socketComment);
            }
        }
    }

}
