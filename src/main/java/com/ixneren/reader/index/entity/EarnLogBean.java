package com.ixneren.reader.index.entity;

/** A logged earning action. */
public class EarnLogBean {
    private String earnApkName;
    private int earnType;
    private long earnTime;

    public String getEarnApkName() {
        return earnApkName;
    }

    public void setEarnApkName(String earnApkName) {
        this.earnApkName = earnApkName;
    }

    public int getEarnType() {
        return earnType;
    }

    public void setEarnType(int earnType) {
        this.earnType = earnType;
    }

    public long getEarnTime() {
        return earnTime;
    }

    public void setEarnTime(long earnTime) {
        this.earnTime = earnTime;
    }

}
