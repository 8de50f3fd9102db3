package com.ixneren.dbservice.aidl;

import java.io.Serializable;

/** A shelf change to sync to the cloud shelf: the book, its group and the operation. */
public class OperateShelfInfo implements Serializable {
    private String bookId;
    private String groupId;
    private String groupName;
    private String operate;
    private long operateTime;

    public OperateShelfInfo(String bookId, String groupId, String groupName, String operate, long operateTime) {
        this.bookId = bookId;
        this.groupId = groupId;
        this.groupName = groupName;
        this.operate = operate;
        this.operateTime = operateTime;
    }

    public String getBookId() {
        return bookId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getOperate() {
        return operate;
    }

    public long getOperateTime() {
        return operateTime;
    }
}
