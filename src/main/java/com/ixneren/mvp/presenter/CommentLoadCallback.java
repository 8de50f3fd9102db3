/*
 * Loads the first page of comments for a topic into a CommentView. It parses the body with
 * CommentParser and hands the item, or null, to resultComments. onFinish hides the loading
 * indicator while a view is attached.
 */
package com.ixneren.mvp.presenter;

import android.text.TextUtils;

import com.ixneren.dbservice.entity.comment.CommentItem;
import com.ixneren.reader.util.CommentParser;
import com.common.util.Logger;
import com.cysanor.base.okutil.callback.StringCallback;

import app.mvp.comment.contract.base.CommentContract.CommentView;

class CommentLoadCallback extends StringCallback {

    final CommentPresenter presenter;
    /**
     * topicId is used only in the log line.
     */
    final String topicId;

    CommentLoadCallback(CommentPresenter presenter, String topicId ) {
        this.presenter = presenter;
        this.topicId = topicId;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if(presenter.mRootView != null){
            ((CommentView) presenter.mRootView).hideLoading();
        }
    }

    @Override
    public void onSuccess(com.cysanor.base.okutil.model.Response<String> response) {
        if(response != null){
            String result = response.body();
            Logger.log(CommentPresenter.class.getSimpleName()," requestComments topicId = "+topicId+", result = "+ result);
            CommentItem item = null;
            // A null or empty body leaves item null, and the view still receives that null, which
            // it must treat as no data.
            if (result != null && !TextUtils.isEmpty(result)) {
                item = CommentParser.parse(result);
            }
            if(presenter.mRootView != null){
                ((CommentView) presenter.mRootView).resultComments(item);
            }
        }
    }

}// CommentLoadCallback
