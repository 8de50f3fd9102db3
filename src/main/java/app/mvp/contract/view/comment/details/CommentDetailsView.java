package app.mvp.contract.view.comment.details;

import com.cysanor.freebook.mvpbase.base.mvp.MvpView;
import com.ixneren.dbservice.entity.comment.CommentItem;

/** The comment details screen: replies loaded and a posted reply's outcome. */
public interface CommentDetailsView extends MvpView {
    void resultComments(CommentItem item);

    void resultLoadMoreComments(CommentItem item);

    void replyComment(boolean success, long commentId, String message, String topicId, String content,
                      String replyUserName, String replyContent, String parentCommentId);
}
