package app.mvp.contract.module.comment.details;

/** Requests of the comment details presenter. */
public interface CommentDetailsContract {
    void requestDetailsComment(int what, String topicId, String userId, int start, int limit, int sortType);

    void requestLoadMoreDetailsComment(int what, String topicId, String userId, int start, int limit, int sortType);

    void writeComment(String userId, String topicId, String content, String commentID, String writeName);
}
