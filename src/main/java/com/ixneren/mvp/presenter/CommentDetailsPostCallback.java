/*
 * Reports the outcome of posting a reply on the comment details screen. The constructor captures
 * the reply's topic, text, reply target and parent comment. Both paths echo these back to the
 * view's replyComment, together with a success flag, the new comment id and a message. This lets
 * the view place the reply without tracking the pending request itself.
 */
package com.ixneren.mvp.presenter;

import android.text.TextUtils;

import com.common.libraries.log.WebViewLog;
import com.ixneren.reader.util.JsonFieldReader;
import com.cysanor.base.okutil.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import app.mvp.contract.view.comment.details.CommentDetailsView;

class CommentDetailsPostCallback extends StringCallback {

    final String content;
    final String topicId;
    final String replyUserName;
    final String replyContent;
    final String parentCommentId;

    final CommentDetailsPresenter presenter;

    CommentDetailsPostCallback(CommentDetailsPresenter presenter, String topicId,String content,String replyUserName,String replyContent,String parentCommentId ) {
        this.presenter = presenter;
        this.topicId = topicId;
        this.content = content;
        this.replyUserName = replyUserName;
        this.replyContent = replyContent;
        this.parentCommentId = parentCommentId;
    }

    /**
     * A network error reports failure with comment id 0 and a fixed retry message.
     */
    @Override
    public void onError(com.cysanor.base.okutil.model.Response<String> response) {
        super.onError(response);
        if(presenter.mRootView != null){
            ((CommentDetailsView) presenter.mRootView).replyComment(false,0,"服务器开小差了，请稍后重试～",topicId,content,replyUserName,replyContent,parentCommentId);
        }
    }
    @Override
    public void onSuccess(com.cysanor.base.okutil.model.Response<String> result) {
        WebViewLog. debug(CommentDetailsPresenter.class.getSimpleName()," postWriteCommentToNet result = " + result.body());
        // An empty body produces no call to the view at all.
        if(!TextUtils.isEmpty(result.body())){
            // The defaults hold if parsing fails partway. For example, code 0 with a non-numeric
            // commentId sets postSuccessful to true, then the NumberFormatException skips the
            // message read. The view then gets success, id 0 and an empty message.
            boolean postSuccessful = false;
            String message = "";
            long commendId = 0;
            try{
                JSONObject obj = new JSONObject(result.body());
                int code = JsonFieldReader.optInt(obj,"code");
                // Only code 0 counts as success; a missing code gives whatever optInt returns for
                // an absent field.
                if(code == 0){
                    postSuccessful = true;
                }
                if(obj.has("commentId")){
                    commendId = Long.parseLong(JsonFieldReader.optString(obj,"commentId"));
                }
                message = JsonFieldReader.optString(obj,"message");
            }catch(JSONException | NumberFormatException e){
                e.printStackTrace();
            }
            if(presenter.mRootView != null){
                ((CommentDetailsView) presenter.mRootView).replyComment(postSuccessful, commendId,message,topicId,content,replyUserName,replyContent,parentCommentId);
            }
        }
    }
}
