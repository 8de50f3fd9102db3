/*
 * Loads a further page of comments for a topic into a CommentView. It parses the body with
 * CommentParser and passes the item, or null, to resultLoadMore. There is no onFinish override, so
 * this callback never hides the loading indicator.
 */
package com.ixneren.mvp.presenter;

import android.text.TextUtils;

import com.ixneren.dbservice.entity.comment.CommentItem;
import com.ixneren.reader.util.CommentParser;
import com.common.util.Logger;
import com.cysanor.base.okutil.callback.StringCallback;

import app.mvp.comment.contract.base.CommentContract.CommentView;

class CommentLoadMoreCallback extends StringCallback {

    final CommentPresenter presenter;
    final String topicId;

    CommentLoadMoreCallback(CommentPresenter presenter, String topicId ) {
        this.presenter = presenter;
        this.topicId = topicId;
    }

    @Override
    public void onSuccess(com.cysanor.base.okutil.model.Response<String> response) {
        if(response != null){
            String result = response.body();
            Logger.log(CommentPresenter.class.getSimpleName()," requestComments topicId = "+topicId+", result = "+ result);
            CommentItem item = null;
            // A null or empty body sends a null item to resultLoadMore.
            if (result != null && !TextUtils.isEmpty(result)) {
                item = CommentParser.parse(result);
            }
            if(presenter.mRootView != null){
                ((CommentView) presenter.mRootView).resultLoadMore(item);
            }
        }
    }
}
