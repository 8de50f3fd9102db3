package com.ixneren.dbservice.entity.comment;

/** The event posted when a comment is liked or unliked (a CommentThumbupBean) or posted (its CommentBean). */
public class RxObject {
    private Object bean;

    public Object getBean() {
        return bean;
    }

    public void setBean(Object bean) {
        this.bean = bean;
    }
}
