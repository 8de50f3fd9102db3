/*
 * Handles the first load of a user's comments for the user-center presenter. On success it parses
 * the body and passes the result to the view, and when the request finishes it hides the view's
 * loading indicator.
 */
package com.ixneren.mvp.presenter;

import android.text.TextUtils;

import com.ixneren.dbservice.entity.comment.CommentItem;
import com.ixneren.reader.util.CommentParser;
import com.common.util.Logger;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

class UserInfoCommentCallback extends StringCallback {
    final UserCenterPresenter presenter;
    final String topicId;

    UserInfoCommentCallback(UserCenterPresenter presenter, String topicId) {
        this.presenter = presenter;
        this.topicId = topicId;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The loading indicator is hidden here rather than in onSuccess, so hiding it does not
        // depend on whether a response arrived or its body parsed.
        if (presenter.mRootView!=null) {
            presenter.mRootView.hideLoading();
        }
    }

    @Override
    public void onSuccess(Response<String> response) {
        // A null response skips the view call, leaving onFinish as the only update to the view.
        if (response != null) {
            String result = response.body();
            Logger.log("UserCenterPresenter", " requestComments topicId = " + topicId + ", result = " + result);
            CommentItem socketComment = null;
            // A null or empty body passes null to resultUserInfoAndComment rather than skipping
            // the call.
            if (null != result && !TextUtils.isEmpty(result)) {
                socketComment = CommentParser.parse(result);
            }
            if (presenter.mRootView!=null) {
                presenter.mRootView.resultUserInfoAndComment(socketComment);
            }
        }
    }
}
