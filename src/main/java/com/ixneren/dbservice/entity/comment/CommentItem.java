package com.ixneren.dbservice.entity.comment;

import java.util.List;

/** A page of comments: {"code":0,"count":n,"data":[CommentBean...]}. */
public class CommentItem {
    private int code;
    private int count;
    private List<CommentBean> data;

    public int getCode() {
        return code;
    }

    public int getCount() {
        return count;
    }

    public List<CommentBean> getData() {
        return data;
    }
}
