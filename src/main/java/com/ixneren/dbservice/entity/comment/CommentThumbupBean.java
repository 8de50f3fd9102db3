package com.ixneren.dbservice.entity.comment;

/** A like (thumb true) or unlike of a comment. */
public class CommentThumbupBean {
    private final String commentId;
    private final boolean thumb;

    public CommentThumbupBean(String commentId, boolean thumb) {
        this.commentId = commentId;
        this.thumb = thumb;
    }

    public String getCommentId() {
        return commentId;
    }

    public boolean isThumb() {
        return thumb;
    }
}
