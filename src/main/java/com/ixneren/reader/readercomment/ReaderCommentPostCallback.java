/*
 * Handles the server's answer to a posted comment or reply. Its success path reads the JSON code,
 * where 0 means success, and builds a local CommentBean from the returned commentId. It hands that
 * bean to the dialog's replyCallback, choosing the hook by commentType, and sends an analytics
 * event. It then shows the server's message and closes the dialog. A network error only shows a
 * toast, and onFinish closes the loading dialog.
 */
package com.ixneren.reader.readercomment;

import android.text.TextUtils;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.util.JsonFieldReader;
import com.ixneren.reader.util.SensorsTracker;
import com.ixneren.readerapi.common.CommentConstants;
import com.common.util.Logger;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

class ReaderCommentPostCallback extends StringCallback {
    final ReaderCommentReplyDialog dialog;
    final String topicId;
    final String replyContent;

    ReaderCommentPostCallback(ReaderCommentReplyDialog readerCommentReplyDialog, String topicId, String replyContent) {
        this.dialog = readerCommentReplyDialog;
        this.topicId = topicId;
        this.replyContent = replyContent;
    }

    @Override
    public void onError(Response<String> response) {
        // The toast says the server is having trouble and asks the user to try again later. The
        // reply dialog stays open, because closeDialog is only called from onSuccess.
        super.onError(response);
        ToastUtil.showText("服务器开小差了，请稍后重试～");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // loadingDialog is closed only if one exists.
        if (this.dialog.loadingDialog != null) {
            this.dialog.loadingDialog.close();
        }
    }

    @Override 
    public void onSuccess(Response<String> response) {
        // j holds the new comment's id and stays 0 when the response has no commentId.
        long j = 0;
        // z means the post succeeded. It starts true and becomes false for any code other than 0.
        boolean z = true;
        Logger.info("ReaderCommentReplyDialo", new Object[]{" postWriteCommentToNet result = " + response.body()});
        // An empty body does nothing at all: there is no callback, no toast, and the dialog stays
        // open.
        if (!TextUtils.isEmpty(response.body())) {
            String str = "";
            try {
                JSONObject jSONObject = new JSONObject(response.body());
                if (JsonFieldReader.getInt(jSONObject, "code") != 0) {
                    z = false;
                }
                if (jSONObject.has("commentId")) {
                    // commentId is read as a string and parsed to a long. A value that is not a
                    // number throws NumberFormatException, which is caught below. That skips the
                    // callback and the message, but the dialog still closes.
                    j = Long.parseLong(JsonFieldReader.getString(jSONObject, "commentId"));
                }
                // The local bean is built only when the post succeeded and someone is listening.
                if (z && this.dialog.replyCallback != null) {
                    CommentBean commentBean = new CommentBean();
                    commentBean.setTopicId(this.topicId);
                    commentBean.setCommentId(j);
                    commentBean.setContent(this.replyContent);
                    // The display time reads "just now".
                    commentBean.setTime("刚刚");
                    commentBean.setPraiseCount(0);
                    commentBean.setUser(GlobalApp.getInstance().getAccountData());
                    boolean cowCardVip = GlobalApp.getInstance().getAccountData().isCowCardVip();
                    boolean validityVip = GlobalApp.getInstance().getAccountData().isValidityVip();
                    // VIP level is 100 for a cowCardVip account, 1 for a validityVip account and 0
                    // otherwise. When both flags are set, cowCardVip wins.
                    commentBean.setVipLevel(cowCardVip ? 100 : validityVip ? 1 : 0);
                    // The label starts as chapter comment (章评) and becomes paragraph comment (段评)
                    // for the paragraph type. Any other type gets no callback but keeps the
                    // chapter label.
                    String str2 = "章评";
                    if (this.dialog.commentType == CommentConstants.COMMENT_TYPE.CHAPTR_TYPE.value) {
                        this.dialog.replyCallback.onReplyAdded(commentBean);
                    } else if (this.dialog.commentType == CommentConstants.COMMENT_TYPE.PARAGRAPH_TYPE.value) {
                        this.dialog.replyCallback.onReplyCreated(commentBean);
                        str2 = "段评";
                    }
                    // A non-empty replyCommentId marks the post as a reply, tracked as
                    // book_comment_reply. Otherwise it is tracked as contentComment.
                    if (!TextUtils.isEmpty(this.dialog.replyCommentId)) {
                        String valueOf = "book_comment_reply";
                        SensorsTracker.getInstance().trackComment(valueOf, this.dialog.bookId, "", "", "reader", this.topicId, "", str2, this.dialog.bookName, this.dialog.chapterId, String.valueOf(j));
                    } else {
                        SensorsTracker.getInstance().trackComment("contentComment", this.dialog.bookId, "", "", "reader", this.topicId, "", str2, this.dialog.bookName, this.dialog.chapterId, String.valueOf(j));
                    }
                }
                // message is read after the success handling, so a failure code still shows the
                // server's message.
                str = JsonFieldReader.getString(jSONObject, "message");
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(str)) {
                ToastUtil.showText(str);
            }
            // Closes the dialog after success, after a failure code and after a parse error.
            this.dialog.closeDialog();
        }
    }
}
