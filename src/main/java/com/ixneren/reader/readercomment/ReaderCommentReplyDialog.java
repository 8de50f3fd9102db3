package com.ixneren.reader.readercomment;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.cysanor.base.okutil.model.HttpParams;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.xiadu.book.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import ad.internal.HttpRequests;

/**
 * Bottom editor for a chapter or paragraph comment, or a reply to one (replyCommentId set). The
 * text is posted to the write-comment service; ReaderCommentPostCallback hands the new comment to
 * the ReplyCallback and closes the editor.
 */
public class ReaderCommentReplyDialog {
    /** mode: 1 reply to a comment, 2 a new comment. */
    public static final int MODE_REPLY = 1;
    public static final int MODE_COMMENT = 2;

    final Context context;
    final int mode;
    final int commentType;
    final String topicId;
    final String replyCommentId;
    final String replyUserId;
    final ReplyCallback replyCallback;

    String bookId;
    String bookName;
    String bookAuthor;
    String chapterId;
    int chapterTotalCount;
    String paraContent;
    int paraIndex;
    private String hint;

    private Dialog dialog;
    EditText inputEdit;
    PostingDialog loadingDialog;

    /**
     * Told of the posted comment. Callers implement either the reply names (onReplyAdded for a
     * chapter comment, onReplyCreated for a paragraph comment, onReplyError) or the comment names
     * (onChapterCommentAdded, onParagraphCommentAdded, onReplyFailed); the first set passes on to
     * the second.
     */
    public interface ReplyCallback {
        default void onReplyAdded(CommentBean commentBean) {
            onChapterCommentAdded(commentBean);
        }

        default void onReplyCreated(CommentBean commentBean) {
            onParagraphCommentAdded(commentBean);
        }

        default void onReplyError(String message) {
            onReplyFailed(message);
        }

        default void onChapterCommentAdded(CommentBean commentBean) {
        }

        default void onParagraphCommentAdded(CommentBean commentBean) {
        }

        default void onReplyFailed(String message) {
        }
    }

    public ReaderCommentReplyDialog(Context context, int mode, int commentType, String topicId,
                                    String replyCommentId, String replyUserId, ReplyCallback replyCallback) {
        this.context = context;
        this.mode = mode;
        this.commentType = commentType;
        this.topicId = topicId;
        this.replyCommentId = replyCommentId == null ? "" : replyCommentId;
        this.replyUserId = replyUserId == null ? "" : replyUserId;
        this.replyCallback = replyCallback;
    }

    public void setBookID(String bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setBookAuthor(String bookAuthor) {
        this.bookAuthor = bookAuthor;
    }

    public void setChapterID(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setChapterTotalCount(int chapterTotalCount) {
        this.chapterTotalCount = chapterTotalCount;
    }

    public void setParaContent(String paraContent) {
        this.paraContent = paraContent;
    }

    public void setParaIndex(int paraIndex) {
        this.paraIndex = paraIndex;
    }

    /** The hint shown in the empty editor. */
    public void setEditText(String hint) {
        this.hint = hint;
        if (inputEdit != null) {
            inputEdit.setHint(hint);
        }
    }

    public void showDialog() {
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_reader_comment_reply);
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
            inputEdit = (EditText) dialog.findViewById(R.id.et_reader_comment_reply);
            inputEdit.setHint(hint);
            dialog.findViewById(R.id.tv_reader_comment_submit).setOnClickListener(new ReaderCommentSubmitListener(this));
        }
        dialog.show();
        inputEdit.requestFocus();
    }

    public void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Posts the text as a comment on topicId, or as a reply to replyCommentId when that is set. */
    final void postComment(String topicId, String replyUserId, String content, String replyCommentId) {
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showText("请输入内容");
            return;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtil.showText("网络异常");
            return;
        }
        AccountData account = GlobalApp.getInstance().getAccountData();
        if (account == null) {
            ToastUtil.showText("请先登录！");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("userId", String.valueOf(account.getId()));
        params.put("topicId", topicId);
        try {
            params.put("content", URLEncoder.encode(content, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.put("parentId", TextUtils.isEmpty(replyCommentId) ? "0" : replyCommentId);
        params.put("replyUserId", replyUserId);
        params.put("commentType", String.valueOf(commentType));
        params.put("bookId", bookId == null ? "" : bookId);
        params.put("chapterId", chapterId == null ? "" : chapterId);
        params.put("paraIndex", String.valueOf(paraIndex));
        if (loadingDialog == null) {
            loadingDialog = new PostingDialog(context);
        }
        loadingDialog.show();
        HttpRequests.<String>post(UrlManager.ApiUrls.getWriteCommentUrl().toString())
                .params(params)
                .tag(this)
                .execute(new ReaderCommentPostCallback(this, topicId, content));
    }

    /** Small progress window shown while the text is posted. */
    static class PostingDialog extends Dialog {
        PostingDialog(Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(new ProgressBar(context));
            setCancelable(false);
        }

        void close() {
            if (isShowing()) {
                dismiss();
            }
        }
    }
}
