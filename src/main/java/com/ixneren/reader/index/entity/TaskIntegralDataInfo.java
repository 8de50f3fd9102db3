package com.ixneren.reader.index.entity;

/** A points task of the task list. */
public class TaskIntegralDataInfo {
    private int id;
    private int myTaskId;
    private int num;
    private int status;
    private int targetType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMyTaskId() {
        return myTaskId;
    }

    public void setMyTaskId(int myTaskId) {
        this.myTaskId = myTaskId;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    /** Target type 1: a reading-time task. */
    public static boolean isReadTask(int targetType) {
        return targetType == 1;
    }

    /** Target type 2: a live-watching task. */
    public static boolean isLiveTask(int targetType) {
        return targetType == 2;
    }

}
