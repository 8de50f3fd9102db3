package com.ixneren.reader.index.entity;

/** An earn-points item of the task list. */
public class EarnIntegralDataInfo {
    private int earnType;
    private String unique;
    private String packageName;
    private int earnTimeLong;

    public int getEarnType() {
        return earnType;
    }

    public void setEarnType(int earnType) {
        this.earnType = earnType;
    }

    public String getUnique() {
        return unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getEarnTimeLong() {
        return earnTimeLong;
    }

    public void setEarnTimeLong(int earnTimeLong) {
        this.earnTimeLong = earnTimeLong;
    }

    /** Earn type 5: post a chapter comment. */
    public static boolean isPostComment(int earnType) {
        return earnType == 5;
    }

    /** Earn type 6: post a book comment. */
    public static boolean isPostBookComment(int earnType) {
        return earnType == 6;
    }

    /** Types 5 and 6 expire after earnTimeLong days. */
    public static boolean isSkip(int earnType) {
        return isPostComment(earnType) || isPostBookComment(earnType);
    }

}
