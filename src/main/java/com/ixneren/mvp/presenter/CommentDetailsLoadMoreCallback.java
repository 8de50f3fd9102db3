/*
 * Loads a further page of comments for a topic on the comment details screen. It parses the body
 * with CommentParser and passes the item, or null, to the view's resultLoadMoreComments. There is
 * no onFinish override, so this callback never touches the loading indicator.
 */
package com.ixneren.mvp.presenter;

import android.text.TextUtils;

import com.ixneren.dbservice.entity.comment.CommentItem;
import com.ixneren.reader.util.CommentParser;
import com.common.util.Logger;
import com.cysanor.base.okutil.callback.StringCallback;

import app.mvp.contract.view.comment.details.CommentDetailsView;

class CommentDetailsLoadMoreCallback extends StringCallback {

    final CommentDetailsPresenter presenter;
    final String topicId;

    CommentDetailsLoadMoreCallback(CommentDetailsPresenter presenter, String topicId ) {
        this.presenter = presenter;
        this.topicId = topicId;
    }

    @Override
    public void onSuccess(com.cysanor.base.okutil.model.Response<String> response) {
        if(response != null){
            String result = response.body();
            Logger.log(CommentDetailsPresenter.class.getSimpleName()," requestComments topicId = "+topicId+", result = "+ result);
            CommentItem item = null;
            // A null or empty body sends a null item to resultLoadMoreComments.
            if (result != null && !TextUtils.isEmpty(result)) {
                item = CommentParser.parse(result);
            }
            if(presenter.mRootView != null){
                ((CommentDetailsView) presenter.mRootView).resultLoadMoreComments(item);
            }
        }
    }
}
