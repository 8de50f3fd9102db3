/*
 * Loads a topic's comment list from the comment-list endpoint for a comment view, either as a
 * first load or as a further page, each with its own callback type. Both methods check network
 * availability and skip the request when the topic or user id is empty. They also clamp the start
 * offset at zero and tag the request with the presenter. Offline, they pass an error to the view
 * if one is attached. Unlike the details presenter, no dataType parameter is sent.
 */
package com.ixneren.mvp.presenter;

import android.text.TextUtils;

import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.cysanor.base.okutil.request.GetRequest;
import com.cysanor.freebook.mvpbase.base.BasePresenter;

import ad.internal.HttpRequests;
import app.mvp.comment.contract.base.CommentContract;
import app.mvp.comment.contract.base.CommentContract.CommentView;

public class CommentPresenter extends BasePresenter<CommentView> implements CommentContract {

    private static final String TAG = "CommentPresenter";

    @Override
    protected String getHttpTag() {
        return CommentPresenter.class.getName();
    }

    @Override
    protected String getHttpUrl() {
        return "";
    }

    @Override
    public void requestComment(int what, String topicId, String userId, int start, int limit, int sortType) {
        boolean isConnected = NetworkUtils.isNetworkAvailable();
        if (isConnected) {
            // Empty ids end the call with no request and no view callback.
            if (TextUtils.isEmpty(topicId) || TextUtils.isEmpty(userId)) {
                return;
            }

            // For example, start = -1 becomes 0, while start = 40 is sent as is.
            int s = Math.max(start, 0);

            String url = UrlManager.ApiUrls.getCommentListUrl().toString();
            GetRequest request = HttpRequests.get(url)
                    .params("topicId", topicId)
                    .params("userId", userId)
                    .params("start", String.valueOf(s))
                    .params("sort", String.valueOf(sortType))
                    .tag(this);
            // CommentLoadCallback gets this presenter and topicId so it can report back to this
            // presenter's view.
            request.execute(new CommentLoadCallback(CommentPresenter.this, topicId));
        } else {
            if (mRootView!=null) {
                mRootView.errorData("网络异常");
            }
        }
    }

    @Override
    public void requestLoadMoreComment(int what, String topicId, String userId, int start, int limit, int sortType) {
        boolean isConnected = NetworkUtils.isNetworkAvailable();
        if (isConnected) {
            if (TextUtils.isEmpty(topicId) || TextUtils.isEmpty(userId)) {
                return;
            }

            int s = Math.max(start, 0);

            String url = UrlManager.ApiUrls.getCommentListUrl().toString();
            GetRequest request = HttpRequests.get(url)
                    .params("topicId", topicId)
                    .params("userId", userId)
                    .params("start", String.valueOf(s))
                    .params("sort", String.valueOf(sortType))
                    .tag(this);
            // The request is identical to requestComment; only the callback type differs, so the
            // two load paths can be handled separately.
            request.execute(new CommentLoadMoreCallback(CommentPresenter.this, topicId));
        } else {
            if (mRootView!=null) {
                mRootView.errorData("网络异常");
            }
        }
    }

}
