package com.ixneren.reader.index.entity;

/** Whether a book offers listening, and how many prompts to show. */
public class ListenBookBean {
    private int type;
    private int totalNum;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    /** Type 1 means the book can be listened to. */
    public static boolean isListen(int type) {
        return type == 1;
    }

}
