/*
 * Fetches and posts comment-thread data for a comment-details view. The two list methods send the
 * same GET to the comment-list endpoint with identical parameters and differ only in the callback
 * that receives the reply: one for the first load, one for a further page. writeComment sends a
 * reply by POST. Every request checks connectivity first. Offline list requests report an error to
 * the view if one is attached, and an offline post shows a toast instead. Each callback is built
 * with this presenter and the topic id so it can route its result back to the view.
 */
package com.ixneren.mvp.presenter;

import android.text.TextUtils;

import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.cysanor.base.okutil.model.HttpParams;
import com.cysanor.base.okutil.request.GetRequest;
import com.cysanor.base.okutil.request.PostRequest;
import com.cysanor.freebook.mvpbase.base.BasePresenter;

import ad.internal.HttpRequests;
import app.mvp.contract.module.comment.details.CommentDetailsContract;
import app.mvp.contract.view.comment.details.CommentDetailsView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CommentDetailsPresenter extends BasePresenter<CommentDetailsView> implements CommentDetailsContract {

    private static final String TAG = "CommentDetailsPresenter";

    @Override
    protected String getHttpTag() {
        return CommentDetailsPresenter.class.getName();
    }

    @Override
    protected String getHttpUrl() {
        return "";
    }

    @Override
    public void requestDetailsComment(int what, String topicId, String userId, int start, int limit, int sortType) {
        boolean isConnected = NetworkUtils.isNetworkAvailable();
        if (isConnected) {
            // Missing topic or user id ends the call silently: no request is made, and the view
            // receives neither data nor an error.
            if (TextUtils.isEmpty(topicId) || TextUtils.isEmpty(userId)) {
                return;
            }

            // Negative offsets are clamped to zero, so start = -5 sends start=0, while start = 20
            // passes through unchanged.
            int s = Math.max(start, 0);

            String url = UrlManager.ApiUrls.getCommentListUrl().toString();
            GetRequest request = HttpRequests.get(url)
                    .params("topicId", topicId)
                    .params("userId", userId)
                    .params("start", String.valueOf(s))
                    .params("sort", String.valueOf(sortType))
                    .params("dataType", String.valueOf(2))
                    .tag(this);
            // The reply goes to CommentDetailsLoadCallback. requestLoadMoreDetailsComment builds
            // the identical request and swaps only this callback.
            request.execute(new CommentDetailsLoadCallback(CommentDetailsPresenter.this, topicId));
        } else {
            // mRootView can be null once the view has gone, so every call on it is guarded.
            if (mRootView!=null) {
                mRootView.errorData("网络异常");
            }
        }
    }

    @Override
    public void requestLoadMoreDetailsComment(int what, String topicId, String userId, int start, int limit, int sortType) {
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
                    .params("dataType", String.valueOf(2))
                    .tag(this);
            request.execute(new CommentDetailsLoadMoreCallback(CommentDetailsPresenter.this, topicId));
        } else {
            if (mRootView!=null) {
                mRootView.errorData("网络异常");
            }
        }
    }

    @Override
    public void writeComment(String userId, String topicId, String content, String commentID, String writeName) {
        // Empty content is rejected before the connectivity check, so an offline user with an
        // empty reply sees the empty-content toast, not the network one.
        if (TextUtils.isEmpty(content)){
            ToastUtil.showToast("回复内容不能为空");
            return;
        }

        boolean isConnected = NetworkUtils.isNetworkAvailable();
        if (isConnected) {
            HttpParams params = new HttpParams();
            params.put("userId", userId);
            params.put("topicId", topicId);
            try {
                // Content is URL-encoded as UTF-8 before it goes into the form parameters. UTF-8
                // is a charset every Java platform must support, so the catch branch is not
                // expected to run. If it did, the request would still be sent without a content
                // parameter.
                params.put("content", URLEncoder.encode(content,"UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // String.valueOf turns a null commentID into the text "null" instead of leaving
            // parentId out.
            params.put("parentId", String.valueOf(commentID));
            PostRequest request = HttpRequests.post(UrlManager.ApiUrls.getWriteCommentUrl().toString())
                    .params(params);
            // The callback receives the raw, unencoded content and writeName, which is not sent to
            // the server, so both are available to it when the reply arrives.
            request.execute(new CommentDetailsPostCallback(CommentDetailsPresenter.this, userId, topicId, content, commentID, writeName));
        } else {
            // Offline posting is reported by toast, not through the view.
            ToastUtil.showToast("网络异常");
        }
    }

}
