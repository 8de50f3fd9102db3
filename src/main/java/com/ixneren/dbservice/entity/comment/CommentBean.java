package com.ixneren.dbservice.entity.comment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** A comment (on a book, chapter or paragraph) with its author and counts; statuses are 1 for yes. */
public class CommentBean implements Serializable {
    private long id;
    private long commentId;
    private String topicId;
    private int commentType;
    private String content;
    @SerializedName(value = "createTime", alternate = {"time"})
    private String createTime;
    private String commentTime;
    private String commentUser;
    private UserBean user;
    private List<CommentBooksBean> books;
    private int isEssence;
    private int isTop;
    private int replyCount;
    @SerializedName(value = "thumbupCount", alternate = {"thumbUpCount", "likeCount", "praiseCount"})
    private int thumbupCount;
    @SerializedName(value = "thumbupStatus", alternate = {"thumbUpStatus", "likeState"})
    private int thumbupStatus;
    private int userType;
    private int vipLevel;

    public long getId() {
        return id;
    }

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public int getCommentType() {
        return commentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setTime(String time) {
        this.createTime = time;
    }

    public String getCommentTime() {
        return commentTime != null ? commentTime : createTime;
    }

    public String getCommentUser() {
        return commentUser;
    }

    /** Sets the author from the signed-in account (id, nick name, logo); null clears it. */
    public void setUser(com.ixneren.dbservice.entity.AccountData account) {
        if (account == null) {
            user = null;
            return;
        }
        user = new UserBean();
        user.id = account.getId();
        user.nickName = account.getNickName();
        user.logo = account.getLogo();
    }

    public UserBean getUser() {
        return user;
    }

    public List<CommentBooksBean> getBooks() {
        return books;
    }

    public int getIsEssence() {
        return isEssence;
    }

    public int getIsTop() {
        return isTop;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getThumbupCount() {
        return thumbupCount;
    }

    public void setThumbupCount(int thumbupCount) {
        this.thumbupCount = thumbupCount;
    }

    public int getThumbUpCount() {
        return thumbupCount;
    }

    public void setThumbUpCount(int thumbUpCount) {
        this.thumbupCount = thumbUpCount;
    }

    public int getLikeCount() {
        return thumbupCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.thumbupCount = praiseCount;
    }

    public int getThumbupStatus() {
        return thumbupStatus;
    }

    public void setThumbupStatus(int thumbupStatus) {
        this.thumbupStatus = thumbupStatus;
    }

    public int getThumbUpStatus() {
        return thumbupStatus;
    }

    public void setThumbUpStatus(int thumbUpStatus) {
        this.thumbupStatus = thumbUpStatus;
    }

    public int getLikeState() {
        return thumbupStatus;
    }

    public int getUserType() {
        return userType;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    /** The comment's author. */
    public static class UserBean implements Serializable {
        private int id;
        private String nickName;
        private String logo;

        public int getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public String getLogo() {
            return logo;
        }
    }
}
