/*
 * Loads the first page of comments for a topic on the comment details screen. The body is parsed
 * with CommentParser, and the resulting item, or null, goes to the view's resultComments. onFinish
 * hides the loading indicator while a view is attached.
 */
package com.ixneren.mvp.presenter;

import android.text.TextUtils;

import com.ixneren.dbservice.entity.comment.CommentItem;
import com.ixneren.reader.util.CommentParser;
import com.common.util.Logger;
import com.cysanor.base.okutil.callback.StringCallback;

import app.mvp.contract.view.comment.details.CommentDetailsView;

class CommentDetailsLoadCallback extends StringCallback {

    final CommentDetailsPresenter presenter;
    /**
     * topicId is used only in the log line.
     */
    final String topicId;

    CommentDetailsLoadCallback(CommentDetailsPresenter presenter, String topicId ) {
        this.presenter = presenter;
        this.topicId = topicId;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if(presenter.mRootView != null){
            ((CommentDetailsView) presenter.mRootView).hideLoading();
        }
    }

    @Override
    public void onSuccess(com.cysanor.base.okutil.model.Response<String> response) {
        if(response != null){
            String result = response.body();
            Logger.log(CommentDetailsPresenter.class.getSimpleName()," requestComments topicId = "+topicId+", result = "+ result);
            CommentItem item = null;
            // A null or empty body leaves item null, and the view still receives that null, which
            // it must treat as no data.
            if (result != null && !TextUtils.isEmpty(result)) {
                item = CommentParser.parse(result);
            }
            if(presenter.mRootView != null){
                ((CommentDetailsView) presenter.mRootView).resultComments(item);
            }
        }
    }

}// CommentDetailsLoadCallback
