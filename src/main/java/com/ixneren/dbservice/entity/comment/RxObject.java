package com.ixneren.dbservice.entity.comment;

/** The event posted when a comment is liked or unliked. */
public class RxObject {
    private CommentThumbupBean bean;

    public CommentThumbupBean getBean() {
        return bean;
    }

    public void setBean(CommentThumbupBean bean) {
        this.bean = bean;
    }
}
